package com.miratix.speakspanishfree.ui;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratix.speakspanishfree.R;
import com.miratix.speakspanishfree.SpeakSpanishFree;

import java.io.IOException;

/**
 * A button that reads it's phrase text and a file to tell it what to do when
 * it's clicked.
 */
public class PhraseButton extends Button implements View.OnClickListener {
	// Globals
	private static final String TAG = "PhraseButton";
	private MediaPlayer mediaPlayer;
	private String fileName;
	private TextView phraseTextView;
	private String phraseText;
	
	/**
	 * Create a phrase button using its phrase text and a file to play phrase.
	 * @param context the activity that owns the media player and phrase text view
	 * @param phraseFile file name of a phrase with a four character extension such as ".mp3"
	 */
	
	public PhraseButton(SpeakSpanishFree context, String phraseFile) {
		super(context);
		// Initialize variables.
		mediaPlayer = context.getMediaPlayer();
		// The asset path is the category folder plus the file, e.g. "food" and "agua.mp3" give
		// "food/agua.mp3".
		fileName = context.getActiveCategory()
					+ "/" + phraseFile;
		phraseTextView = context.getPhraseTextView();
		// Put the phrase text onto the button.
		// Get rid of the file extension.
		String phraseKey = phraseFile.substring(0, phraseFile.length() - 4);
		int id = this.getResources().getIdentifier(phraseKey, "array",
				context.getPackageName());
		// The key must name a string array whose item 0 is the button label and item 1 the text
		// shown once the phrase plays.
		String[] phraseValues = this.getResources().getStringArray(id);
		this.phraseText = phraseValues[1];
		this.setText(phraseValues[0]);
		// Set appearance attributes.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
		
		this.setBackgroundResource(R.drawable.phrase_button);
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		// Set the onClickListener to this class.
		this.setOnClickListener(this);
	}
	// Methods
	/**
	 * When the button is clicked, play back the file and update the phrase
	 * text box with the phrase text.
	 */
	@Override
	public void onClick(View v) {
		Log.i(TAG, "onPhraseClick: " + fileName);
		// Play back the phrase
		try {
			// Stop the previous phrase playing.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// reset returns the shared player to the idle state, which setDataSource requires.
			mediaPlayer.reset();
			AssetManager assets = v.getContext().getAssets();
			// openFd works only for assets stored uncompressed in the APK; others throw an
			// IOException here.
			AssetFileDescriptor afd = assets.openFd(fileName);
			// Offset and length select this file's bytes within the APK.
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
											afd.getLength());
			} finally {
				// The player keeps its own copy of the descriptor, so this one can go.
				afd.close();
			}
			// prepare is synchronous and blocks the UI thread until the audio is ready.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Update the text box with the newly played phrase's text.
			phraseTextView.setText(phraseText);
		} catch (IOException e) {
			// Failures are only logged, and the phrase text is then left unchanged.
			Log.d(TAG, "IOException: " + e.getMessage());
		} catch (IllegalStateException e) {
			 Log.d(TAG, "IllegalStateException: " + e.getMessage());
		} catch (IllegalArgumentException e) {
			 Log.d(TAG, "IllegalArgumentException: " + e.getMessage());
		}
	}
}
