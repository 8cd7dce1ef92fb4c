/*
 * Shows a start screen of four buttons that share one click handler. onClick matches the clicked
 * view by reference against the stored buttons: three open a view intent on a URI string resource,
 * and tryFree starts the in-app phrase activity.
 */
package com.miratix.speakspanishfree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Start extends Activity implements View.OnClickListener {
	private Resources r;
	private Button getFull;
	private Button tryFree;
	private Button getWordsFull;
	private Button tryWordsFree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.start);

		r = getResources();

		// These fields must hold the layout's buttons before any click, because onClick compares
		// views by reference, and a click that matches none of them does nothing.
		getFull = (Button) findViewById(R.id.getFull);
		tryFree = (Button) findViewById(R.id.tryFree);
		getWordsFull = (Button) findViewById(R.id.getWordsFull);
		tryWordsFree = (Button) findViewById(R.id.tryWordsFree);

		getFull.setOnClickListener(this);
		tryFree.setOnClickListener(this);
		getWordsFull.setOnClickListener(this);
		tryWordsFree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == getFull) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r
					.getString(R.string.fullVersionUri))));
		} else if (v == tryFree) {
			startActivity(new Intent(this, SpeakSpanishFree.class));
		} else if (v == getWordsFull) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r
					.getString(R.string.wordsfullVersionUri))));
		} else if (v == tryWordsFree) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(r
					.getString(R.string.wordsfreeVersionUri))));
		}
	}

}
