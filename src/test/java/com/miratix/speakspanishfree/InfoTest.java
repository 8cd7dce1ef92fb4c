/*
 * Robolectric tests of the Info screen, each building the activity through setup and then reading
 * the moreApps container or clicking views. Clicks start nothing real: the shadow activity records
 * the intent, and the tests read it back to check the action and the store URI. One test checks
 * how apps are split into rows along with their labels, icons and links, and the other checks that
 * the rate link opens the URI in the pleaseRateUri string.
 */
package com.miratix.speakspanishfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void listsAppsInRowsOfTwoWithStoreLinks() {
		Activity info = Robolectric.buildActivity(Info.class).setup().get();
		ViewGroup moreApps = info.findViewById(R.id.moreApps);
		// Three apps: rows of 2 and 1.
		assertEquals(2, moreApps.getChildCount());
		// With three apps in rows of two, the first row holds apps 0 and 1, so index 1 below is
		// the second app.
		ViewGroup firstRow = (ViewGroup) moreApps.getChildAt(0);
		assertEquals(2, firstRow.getChildCount());
		assertEquals(1, ((ViewGroup) moreApps.getChildAt(1)).getChildCount());
		// Each app view is a group whose child 0 is the ImageButton icon and child 1 is the
		// TextView label.
		ViewGroup app = (ViewGroup) firstRow.getChildAt(1);
		assertEquals("Number Coach", ((TextView) app.getChildAt(1)).getText().toString());
		// The shadow drawable keeps the resource id it was made from, so the icon is checked by id
		// rather than by pixels.
		assertEquals(R.drawable.numbercoachicon,
				shadowOf(((ImageButton) app.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The click goes to the icon button, which is the view expected to start the store intent.
		app.getChildAt(0).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.numbercoach", intent.getDataString());
	}

	@Test
	public void pleaseRateOpensThisAppsPage() {
		Activity info = Robolectric.buildActivity(Info.class).setup().get();
		info.findViewById(R.id.pleaseRateLink).performClick();
		assertEquals(info.getString(R.string.pleaseRateUri),
				shadowOf(info).getNextStartedActivity().getDataString());
	}
}
