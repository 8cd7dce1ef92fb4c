package com.miratix.speakspanishfree;

import android.content.Context;

import com.miratix.speakspanishfree.ui.ButtonRow;

/**
 * A horizontal row of app views on the Info screen.
 */
public class AppRow extends ButtonRow {

	public AppRow(Context context) {
		super(context);
	}

}
