/*
 * Robolectric tests of the launcher's Start screen, with clicks checked through the intents the
 * shadow activity records. The first test checks that tryFree starts SpeakSpanishFree. The second
 * walks a table of buttons and URIs and expects each button to start a VIEW intent for its own
 * URI.
 */
package com.miratix.speakspanishfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void tryFreeOpensPhrasebook() {
		Activity start = Robolectric.buildActivity(Start.class).setup().get();
		start.findViewById(R.id.tryFree).performClick();
		assertEquals(SpeakSpanishFree.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storeButtonsOpenTheirPages() {
		Activity start = Robolectric.buildActivity(Start.class).setup().get();
		// Each pair is a button id and the string resource holding its store URI.
		// getNextStartedActivity consumes intents one at a time, so each loop pass reads the
		// intent its own click started.
		int[][] links = { { R.id.getFull, R.string.fullVersionUri },
				{ R.id.getWordsFull, R.string.wordsfullVersionUri },
				{ R.id.tryWordsFree, R.string.wordsfreeVersionUri } };
		for (int[] link : links) {
			start.findViewById(link[0]).performClick();
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(start.getString(link[1]), intent.getDataString());
		}
	}
}
