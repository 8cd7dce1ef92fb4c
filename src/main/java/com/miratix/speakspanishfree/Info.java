package com.miratix.speakspanishfree;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.speakspanishfree.ui.GoToMarketListener;

import java.util.Locale;

/**
 * Lists other apps in rows of two, each an icon above a title, with the icon linking to that app's
 * store page.
 */
public class Info extends Activity {
	private Resources r;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.info);
        
        r = getResources();
        
        initMoreApps();
        Button pleaseRateLink = (Button) findViewById(R.id.pleaseRateLink);
        pleaseRateLink.setOnClickListener(new GoToMarketListener(this, r.getString(R.string.pleaseRateUri)));
    }
	
	private void initMoreApps() {
		// Get a ViewGroup made of AppRow's
        LinearLayout moreAppsViewGroup = (LinearLayout) findViewById(R.id.moreApps);
        // Set up a new AppRow
        LinearLayout appRow = new AppRow(this);
        String[] moreApps = r.getStringArray(R.array.moreApps);
        for (int i = 0; i < moreApps.length; i++) {
        	// A new AppRow starts every two apps, so five entries give rows of 2, 2 and 1.
        	if (i != 0 && i % 2 == 0) {
    			// Put the current AppRow in the ViewGroup of moreApps
    			moreAppsViewGroup.addView(appRow);
    			// Set up a new AppRow
    			appRow = new AppRow(this);
    		}
            String appName = moreApps[i];
            // Each name in moreApps must also be the name of a string-array resource whose item 0
            // is the title and item 1 the store URI.
            String[] app = r.getStringArray(r.getIdentifier(appName, "array", getPackageName()));
            String title = app[0];
            String uri = app[1];
            // The drawable name is the entry lowercased plus "icon", e.g. "AppName" gives
            // "appnameicon".
            String icon = appName.toLowerCase(Locale.US) + "icon";
            Log.i("saf", appName + " " + title + " " + uri + " " + icon);
    		// Put an app view together and add it to the current AppRow
    		
    		// Set up a ViewGroup to hold the components of the app view
			LinearLayout appViewGroup = new LinearLayout(this);
			// It should lay out its components vertically
			appViewGroup.setOrientation(LinearLayout.VERTICAL);
			// The layout should center its contents
			appViewGroup.setGravity(Gravity.CENTER);
			// It should be the minimum size to contain its contents
			appViewGroup.setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// Set up the app button
			ImageButton iconView = new ImageButton(this);
			// It should be the minimum size to contain its contents
			iconView.setLayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// Pad the border around the icon
			iconView.setPadding(10, 10, 10, 10);
			// Make the background transparent
			iconView.setBackgroundResource(android.R.color.transparent);
			// Set the icon
			int iconID = r.getIdentifier(icon, "drawable", getPackageName());
			iconView.setImageResource(iconID);
			// Set the listener that takes users to the app in android market
			iconView.setOnClickListener(new GoToMarketListener(this, uri));
			// Set up the app title text view
			TextView titleView = new TextView(this);
			titleView.setLayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			titleView.setText(title);
			// Add icon and title to the app ViewGroup
			appViewGroup.addView(iconView);
			appViewGroup.addView(titleView);
			// Add the app Group the current AppRow
			appRow.addView(appViewGroup);
        }
        // Don't forget the last row if there's anything left in it
		if (appRow.getChildCount() > 0) {
			// Rows are only added once full, so the final partial row is added here; an empty
			// moreApps adds no row at all.
			moreAppsViewGroup.addView(appRow);
		}
	}
	
}
