/*
 * A driver that runs as a JUnit test: it starts the manifest's launcher activity, replays taps
 * listed in the "taps" system property and saves a PNG of the final screen. Each tap name is
 * looked up as an id name first, then as a button's text. The view is clicked and the main looper
 * idled, and an intent aimed at this package replaces the current screen, while any other started
 * intent is only printed. Native graphics mode lets drawing the decor view produce real pixels.
 */
package com.miratix.speakspanishfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here: mvn test -Dtest=StartApp -Dtaps=tryFree,Hello
 * opens the manifest's launcher, taps each view named in -Dtaps (an id name or a button's text),
 * follows what each tap starts and saves a picture of the last screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The host's media system knows every data source, so phrases play.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		// The launch intent is resolved from the manifest, so the first screen is whatever
		// activity the launcher entry names.
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(pkg);
		Activity screen = open(intent);
		// An unset property splits to a single empty string, and "a,,b" yields an empty entry; the
		// check below skips both.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			View view = find(screen, tap);
			// An unknown tap name stops the run instead of silently tapping nothing.
			if (view == null) {
				throw new IllegalArgumentException("no view to tap: " + tap);
			}
			System.out.println("Tap: " + tap);
			view.performClick();
			// Work posted by the click runs before the started intent is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(screen).getNextStartedActivity();
			// Only components in this package can be loaded through Class.forName. Store links
			// carry no component and are printed instead.
			if (started != null && started.getComponent() != null
					&& started.getComponent().getPackageName().equals(pkg)) {
				screen = open(started);
			} else if (started != null) {
				System.out.println("Opened: " + started.getAction() + " " + started.getData());
			}
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		// This is null on screens whose layout has no phraseTextView, so the line is then skipped.
		TextView phraseTextView = screen.findViewById(R.id.phraseTextView);
		if (phraseTextView != null) {
			System.out.println("phraseTextView: " + phraseTextView.getText());
		}
		View decor = screen.getWindow().getDecorView();
		// The decor's size comes from the layout pass that setup already ran.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path is resolved against the working directory, which under Maven is the
		// project root.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The intent is passed along so the built activity receives its action and extras.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The view with the id name tap, else the first button whose text is tap. */
	private static View find(Activity screen, String tap) {
		// getIdentifier returns 0 when no id has that name. A tap such as "Hello" therefore falls
		// through to the button-text search.
		int id = screen.getResources().getIdentifier(tap, "id", screen.getPackageName());
		View view = id == 0 ? null : screen.findViewById(id);
		return view != null ? view : findButton(screen.getWindow().getDecorView(), tap);
	}

	private static View findButton(View view, String tap) {
		// contentEquals compares against any CharSequence, including styled text. The search is
		// depth-first and returns the first match in child order.
		if (view instanceof Button && tap.contentEquals(((Button) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findButton(((ViewGroup) view).getChildAt(i), tap);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
