package com.miratix.speakspanishfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.speakspanishfree.ui.ButtonRow;
import com.miratix.speakspanishfree.ui.GoToMarketListener;
import com.miratix.speakspanishfree.ui.PhraseButton;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Arrays;

/*
 * -----Main Class-----
 * The main class to connect all UI elements, media player, etc.
 */
public class SpeakSpanishFree extends Activity {
	// Globals
	private static final String TAG = "TalkSpanishFree";
	/**
	 * Each phrase row holds this many buttons; since every PhraseButton has weight 1, the buttons
	 * in a short last row share its full width.
	 */
	private static final int PHRASES_COLUMNS = 3; // Number of columns of phrases the main
												  // activity should display.
    private String[] categories = null; // Array to hold the different categories for
    									// phrases that the app supports.
    private String activeCategory = null; // Keep track of the active phrase category.
    /**
     * One player is shared by every PhraseButton so only one phrase sounds at a time; it is
     * released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null; // The mediaplayer that all phrases will use.
    private TextView phraseTextView = null; // A place to hold the most recently played phrase.
    private LinearLayout phrasesViewGroup = null; // The ViewGroup where Phrase buttons will be placed.
    private LinearLayout categoriesViewGroup = null; // The ViewGroup where Category buttons will be placed.
    private LocationListener locationListener = null; // Updates the ad's location; removed in onDestroy.
    /*
     * Getters and setters to make globals available to phraseButtons.
     */
    public String getActiveCategory() {
    	return activeCategory;
    }
    public void setActiveCategory(String activeCategory) {
    	this.activeCategory = activeCategory;
    }
    /**
     * PhraseButton copies the player and text view in its constructor, so these setters only
     * affect buttons created afterwards.
     */
    public MediaPlayer getMediaPlayer() {
    	return mediaPlayer;
    }
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
    	this.mediaPlayer = mediaPlayer;
    }
    public TextView getPhraseTextView() {
    	return phraseTextView;
    }
    public void setPhraseTextView(TextView phraseTextView) {
    	this.phraseTextView = phraseTextView;
    }
	   
    /**
     * The player, active category and phrase text view must be set before initPhraseButtons,
     * because each PhraseButton reads them when constructed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up the UI with the layout xml file.
        setContentView(R.layout.main);
        // Get the array of different phrase categories the app will support.
        categories = getResources().getStringArray(R.array.categories);
        // The active category is the first category.
        activeCategory = categories[0];
        // Get the phrase text box that indicates the most recently played phrase.
        phraseTextView = (TextView) findViewById(R.id.phraseTextView);
        // Set up a media player to be used by all phrases.
        initMediaPlayer();
        // Generate phrase buttons in the active category
        initPhraseButtons();
        // Generate category buttons
        initCategoryButtons();
        // Find a container in the xml layout file for admob ad.
        initAd();
    }
    
    private void initMediaPlayer() {
    	try {
    		mediaPlayer = new MediaPlayer(); // Create our one MediaPlayer
    		if (mediaPlayer == null) {
    			throw new RuntimeException("mediaplayer is null");
    		}
    	} catch (RuntimeException e) {
    		Log.d(TAG, "RuntimeException: " + e.getMessage());
    	}    	
    }
    
	/*
	 * Add phrase series of buttons to the app's UI. Each button will know enough
	 * to play an audio file when clicked.
	 */
	private void initPhraseButtons() {
		// These asserts are checked only when assertions are enabled, so they do not stop a null
		// at runtime.
		assert categories != null;
		assert activeCategory != null;
		// Need a ViewGroup to hold phrase rows.
		if (phrasesViewGroup == null) {
			// The container is looked up once and reused each time a category switch rebuilds the
			// buttons.
			phrasesViewGroup = (LinearLayout) findViewById(R.id.phrasesViewGroup);
		}
		// Remove child views if they exist (for refreshing the view)
		if (phrasesViewGroup.getChildCount() > 0) {
			phrasesViewGroup.removeAllViews();
		}
		// Get a collection of file names (phrases) once for each category.
		String[] phraseFiles = null;
		try {
			// Phrase files come from the asset folder named after the active category, so category
			// names must match asset folder names. Failures are only logged.
			phraseFiles = getAssets().list(activeCategory);
			if (phraseFiles == null || phraseFiles.length == 0) {
				throw new RuntimeException("no phrases found for category: " + activeCategory);
			}
		} catch (IOException e) {
			Log.d(TAG, "IOException: " + e.getMessage());
		} catch (RuntimeException e) {
			Log.d(TAG, "RuntimeException: " + e.getMessage());
		}
		// For each phrase, add part of a button to its own button row.
		Log.i(TAG, "initializing " + phraseFiles.length + " phrases in category "
				+ activeCategory);
		// Sorting makes the button order follow the file names rather than the listing order.
		Arrays.sort(phraseFiles); // Sort before display.
		// Set up the first row.
		LinearLayout row = new ButtonRow(this);
		// A new row starts every PHRASES_COLUMNS phrases, so seven phrases give rows of 3, 3 and
		// 1.
		for (int i = 0; i < phraseFiles.length; i++) {
			// Only put a certain number of phrases (buttons) in a row
			if (i != 0 && i % PHRASES_COLUMNS == 0) {
				// Add the current row to the rows ViewGroup
				phrasesViewGroup.addView(row);
				// Set up another row.
				row = new ButtonRow(this);
			}
			Log.i(TAG, phraseFiles[i]);
			// Set up a new button with a phraseTextBox and a file name.
			Button phraseButton = new PhraseButton(this, phraseFiles[i]);
			// Add the new button into the current row.
			row.addView(phraseButton);
		}
		// Make sure the last row is included in the view!
		if (row.getChildCount() > 0) {
			phrasesViewGroup.addView(row);
		}
	}
	
	/**
	 * Rebuilds all category buttons in a single row and disables the active one so it cannot be
	 * picked again.
	 */
	private void initCategoryButtons() {
		assert (categories != null && categories.length > 0);
		assert (activeCategory != null);
		// Need a ViewGroup to hold category rows.
        if (categoriesViewGroup == null) {
        	categoriesViewGroup = (LinearLayout) findViewById(R.id.categoriesViewGroup);
        }
        // Remove child views if they exist (for refreshing the view)
        if (categoriesViewGroup.getChildCount() > 0) {
        	categoriesViewGroup.removeAllViews();
        }
        // For each category, add in its own button
        LinearLayout categoryButtonRow = new ButtonRow(this);
        for (int i = 0; i < categories.length; i++) {
        	final String category = categories[i];
        	Button categoryButton = new Button(this);
        	categoryButton.setTextColor(Color.WHITE);
        	categoryButton.setText(category);
        	// FILL_PARENT with weight 1 gives every category button an equal share of the row
        	// width.
        	categoryButton.setLayoutParams(new LinearLayout.LayoutParams(
        			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
        	categoryButton.setBackgroundResource(R.drawable.category_button);
        	// A size in sp follows the user's font scale.
        	categoryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	// Disable the active category button
        	if (category.equals(activeCategory)) {
        		categoryButton.setEnabled(false);
        	}
        	categoryButton.setOnClickListener(new View.OnClickListener(){
        		@Override
        		public void onClick(View v) {
        			// Show the Info activity
					if (category.equals("info")) {
						// The "info" category opens the Info screen and never becomes the active
						// category.
						startActivity(new Intent(SpeakSpanishFree.this,
								Info.class));
					}
					// Switch categories
					else {
						activeCategory = category;
						/*
						 * Set the most recently played phrase to indicate the
						 * current active category.
						 */
						phraseTextView.setText("Category: " + category);
						// Both lists are rebuilt so the phrases match the new category and the
						// newly active button is the disabled one.
						initPhraseButtons();
						initCategoryButtons();
					}
        		}
        	});
        	categoryButtonRow.addView(categoryButton);
        }
        categoriesViewGroup.addView(categoryButtonRow);
        
        // Initialize the purchase links.
		Button fullVersionLink = (Button) findViewById(R.id.fullVersionLink);
		String uri = this.getResources().getString(R.string.fullVersionUri);
		// This runs on every rebuild; setOnClickListener replaces the earlier listener, so the
		// link keeps a single listener.
		fullVersionLink.setOnClickListener(new GoToMarketListener(this, uri));
	}
	
	/**
	 * Adds a banner ad and requests it with a location when an enabled provider exists, otherwise
	 * without one.
	 */
	private void initAd() {
		// Find a place to insert the ad.
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
		// Used to display promotion if ad fails
		final LinearLayout fullVersionViewGroup =
			(LinearLayout) findViewById(R.id.fullVersionViewGroup);
		// Create an ad.
		String admobID = getResources().getString(R.string.admobID);
		final AdView adView = new AdView(this, AdSize.BANNER, admobID);
		// Set up listener for ads.
		adView.setAdListener(new AdListener() {
			@Override
			public void onReceiveAd(Ad ad) {
				
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				// The full-version promotion is made visible only when an ad fails to load.
				fullVersionViewGroup.setVisibility(LinearLayout.VISIBLE);
			}

			@Override
			public void onPresentScreen(Ad ad) {
				
			}

			@Override
			public void onDismissScreen(Ad ad) {
				
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				
			}
			
		});
		// Add the ad to wherever it needs to go in the main layout.
		adContainer.addView(adView);
				
		// Set up the AdRequest that will be sent by the AdView. 
		final AdRequest adRequest = new AdRequest();
		// Add some geographic targeting to the ad request.
		final LocationManager locationManager =
			(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Set up criteria to be used for determining phone location
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// Create a criteria best provider
		String provider = locationManager.getBestProvider(criteria, true);
		// getBestProvider with enabledOnly true returns null when no matching provider is enabled,
		// so the ad is requested without a location.
		if (provider == null) {
			adView.loadAd(adRequest);
		} else {
			// Listen for changes in location
			locationManager.requestLocationUpdates(
					provider, 0, 0, locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Record the location in the AdRequest.
					adRequest.setLocation(location);
					// Send the AdRequest through the AdView.
					adView.loadAd(adRequest);
				}

				@Override
				public void onProviderDisabled(String provider) {
					
				}

				@Override
				public void onProviderEnabled(String provider) {
				
				}

				@Override
				public void onStatusChanged(String provider,
										    int status, Bundle extras) {
					
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared player; PhraseButtons must not use it after this.
		mediaPlayer.release();
		// Stop the location updates that initAd asked for, so they don't outlive the activity.
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.removeUpdates(locationListener);
		}
	}
}
