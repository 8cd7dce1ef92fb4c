package com.miratix.speakspanishfree.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A click listener that takes users to a store page, such as an app in android market.
 */
public class GoToMarketListener implements View.OnClickListener {
	private Activity activity;
	private String uri;

	/**
	 * @param activity the activity that starts the store page
	 * @param uri the store URI, e.g. "market://details?id=..."
	 */
	public GoToMarketListener(Activity activity, String uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
