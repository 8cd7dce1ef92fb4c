package com.miratix.speakspanishfree.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A horizontal linear layout to display one or more buttons.
 */
public class ButtonRow extends LinearLayout {

	/**
	 * Each row fills the parent's width and wraps its height.
	 */
	public ButtonRow(Context context) {
		super(context);
		// This is a horizontal linear layout
		this.setOrientation(HORIZONTAL);
		this.setLayoutParams(
				new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
	}

}
