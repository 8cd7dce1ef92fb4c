/*
 * Robolectric tests of the SpeakSpanishFree phrasebook screen, each building a fresh activity and
 * reading its views by id. The helpers flatten the phrase grid into one "a|b|c" string per row and
 * fetch category buttons from the first row of categoriesViewGroup. The tests cover phrase order
 * and row size, playback through the shadow media player, category switching, and the Info
 * category. They also cover the ad flow, which depends on whether location is enabled, and the
 * release of the player and the location listener on destroy.
 */
package com.miratix.speakspanishfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeakSpanishFreeTest {

	private static SpeakSpanishFree open() {
		return Robolectric.buildActivity(SpeakSpanishFree.class).setup().get();
	}

	/** The labels of the phrase buttons, one string per row. */
	private static List<String> phraseRows(SpeakSpanishFree activity) {
		ViewGroup rows = activity.findViewById(R.id.phrasesViewGroup);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			StringBuilder line = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++) {
				// Only the first label gets no separator, so a row holding Hello and Please
				// becomes "Hello|Please".
				line.append(j == 0 ? "" : "|").append(((Button) row.getChildAt(j)).getText());
			}
			labels.add(line.toString());
		}
		return labels;
	}

	private static Button categoryButton(SpeakSpanishFree activity, int index) {
		ViewGroup categories = activity.findViewById(R.id.categoriesViewGroup);
		// Every category button is read from the first row, and index 2 is the one that opens
		// Info.
		return (Button) ((ViewGroup) categories.getChildAt(0)).getChildAt(index);
	}

	private static String phraseText(SpeakSpanishFree activity) {
		return ((TextView) activity.findViewById(R.id.phraseTextView)).getText().toString();
	}

	@Test
	public void showsFirstCategorysPhrasesSortedInRowsOfThree() {
		// The five greetings are sorted alphabetically and fill rows of three, giving three labels
		// and then two.
		assertEquals(List.of("Goodbye|Good morning|Thank you", "Hello|Please"), phraseRows(open()));
	}

	@Test
	public void phrasePlaysOnlyWhenItsSourceIsKnown() {
		SpeakSpanishFree activity = open();
		// Row 1, child 0 is "Hello" in the sorted layout checked above.
		View hello = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.phrasesViewGroup))
				.getChildAt(1)).getChildAt(0);
		// The media system knows no data source yet: the failure is only logged.
		hello.performClick();
		// A failed play leaves the phrase text empty and the player stopped.
		assertEquals("", phraseText(activity));
		assertFalse(activity.getMediaPlayer().isPlaying());

		// The provider gives every data source a 1500 ms duration and no preparation delay, so the
		// next click prepares and plays at once.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		hello.performClick();
		assertEquals("¡Hola!", phraseText(activity));
		assertTrue(activity.getMediaPlayer().isPlaying());
	}

	@Test
	public void categorySwitchRebuildsPhrasesAndDisablesOnlyTheActiveButton() {
		SpeakSpanishFree activity = open();
		assertFalse(categoryButton(activity, 0).isEnabled());
		categoryButton(activity, 1).performClick();
		// A category click writes its name into the phrase text view before the grid is rebuilt.
		assertEquals("Category: food", phraseText(activity));
		assertEquals(List.of("Water|A beer|The bill"), phraseRows(activity));
		assertTrue(categoryButton(activity, 0).isEnabled());
		assertFalse(categoryButton(activity, 1).isEnabled());
		assertTrue(categoryButton(activity, 2).isEnabled());
	}

	@Test
	public void infoCategoryOpensInfoAndNeverBecomesActive() {
		SpeakSpanishFree activity = open();
		categoryButton(activity, 2).performClick();
		assertEquals(Info.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Clicking Info only starts the Info activity, so the active category, the phrase text and
		// the Info button's enabled state all stay as they were.
		assertEquals("greetings", activity.getActiveCategory());
		assertEquals("", phraseText(activity));
		assertTrue(categoryButton(activity, 2).isEnabled());
	}

	@Test
	public void adFailsAtOnceWithoutProviderAndShowsFullVersionLink() {
		Context context = RuntimeEnvironment.getApplication();
		// Location is turned off before the activity is built, so the ad request goes out during
		// setup. AdView.loadAd reports failure at once, and the full version link is already
		// visible by the time setup returns.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLocationEnabled(false);
		SpeakSpanishFree activity = open();
		assertTrue(((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fullVersionViewGroup).getVisibility());
		activity.findViewById(R.id.fullVersionLink).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.fullVersionUri), intent.getDataString());
	}

	@Test
	public void adWaitsForLocationWhenProviderEnabled() {
		SpeakSpanishFree activity = open();
		View fullVersion = activity.findViewById(R.id.fullVersionViewGroup);
		// With the provider enabled, the ad waits for a fix and the link stays hidden until then.
		assertEquals(View.GONE, fullVersion.getVisibility());
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(40.4);
		location.setLongitude(-3.7);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
		// Idling the main looper runs the queued location callback, which lets the ad request go
		// out, fail and show the link.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, fullVersion.getVisibility());
	}

	@Test
	public void destroyReleasesPlayerAndLocationUpdates() {
		ActivityController<SpeakSpanishFree> controller =
				Robolectric.buildActivity(SpeakSpanishFree.class).setup();
		ShadowMediaPlayer player = shadowOf(controller.get().getMediaPlayer());
		ShadowLocationManager location = shadowOf((LocationManager)
				controller.get().getSystemService(Context.LOCATION_SERVICE));
		// Setup registers exactly one location listener, and destroy must remove it.
		assertEquals(1, location.getLocationUpdateListeners().size());
		controller.destroy();
		// END is the state the shadow player reaches after release(), so this proves the player
		// was released.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(location.getLocationUpdateListeners().isEmpty());
	}
}
