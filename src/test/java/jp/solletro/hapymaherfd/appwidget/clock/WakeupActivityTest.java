/*
 * Tests WakeupActivity's spoken time announcement and its controls. start opens the activity with
 * an hour_min extra, as an alarm would. played then steps the main looper in 10 ms ticks and
 * records the head of media_sequence.shot_list. Since every file lasts 100 ms, each file appears
 * as one entry and the playback order is visible. Further tests cover a file that fails to load,
 * the morning greeting, the stop button, pause, ringer modes and the 12-hour text size.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WakeupActivityTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * The second MediaInfo argument is the preparation delay; at 0, the players are ready at once.
	 */
	@Before
	public void setUp() {
		// every voice file plays for 100 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	ActivityController<WakeupActivity> start(int hour, int minute) {
		Intent intent = new Intent(context, WakeupActivity.class);
		intent.putExtra("hour_min", new int[] { hour, minute });
		// setup runs create, start and resume, so the activity is resumed when the controller is
		// returned.
		return Robolectric.buildActivity(WakeupActivity.class, intent).setup();
	}

	/** The files in the order they play, as the main looper runs for the given time. */
	static List<String> played(WakeupActivity activity, int millis) {
		List<String> played = new ArrayList<String>();
		for (int t = 0; t < millis; t += 10) {
			// The head of shot_list is the file playing now. A change of head marks the next file,
			// and repeats of the same head are collapsed.
			String path = activity.media_sequence.shot_list.get(0).asset_path;
			if (played.isEmpty() || !played.get(played.size() - 1).equals(path)) {
				played.add(path);
			}
			// idleFor moves the looper clock forward 10 ms and runs whatever is due, which is what
			// advances playback.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return played;
	}

	@Test
	public void announcesTimeInOrderAndStartsOver() {
		WakeupActivity activity = start(14, 0).get();
		List<String> played = played(activity, 350);
		// 350 ms at 100 ms per file gives the intro at 0–100, hour/14 at 100–200 and the closing
		// at 200–300, then the intro again from 300, so the sequence loops.
		assertEquals(4, played.size());
		assertTrue(played.get(0), played.get(0).matches("clock-pre/0[0-2]"));
		assertEquals("hour/14", played.get(1));
		assertTrue(played.get(2), played.get(2).matches("clock-post/0[0-2]"));
		assertTrue(played.get(3), played.get(3).matches("clock-pre/0[0-2]"));
		List<Integer> time_images = Arrays.asList(R.drawable.chr_01, R.drawable.chr_02, R.drawable.chr_39);
		ImageView image = (ImageView) activity.findViewById(R.id.image);
		// The picture for 14:00 is one of three drawables.
		assertTrue(time_images.contains(shadowOf(image.getDrawable()).getCreatedFromResId()));
	}

	@Test
	public void nextSoundThatFailsToLoadIsSkipped() {
		WakeupActivity activity = start(14, 0).get();
		// Shot 1 is the hour file, which is still waiting behind the intro; its error listener
		// fires before anything has played.
		shadowOf(activity.media_sequence.shot_list.get(1).media_player)
				.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// Over 250 ms this gives the intro, the closing, then the intro again at 200 ms.
		List<String> played = played(activity, 250);
		// the playing intro stays the head and plays on; the hour is dropped
		assertEquals(3, played.size());
		assertTrue(played.get(0), played.get(0).matches("clock-pre/0[0-2]"));
		assertTrue(played.get(1), played.get(1).matches("clock-post/0[0-2]"));
	}

	@Test
	public void morningBeginsWithGreeting() {
		WakeupActivity activity = start(7, 30).get();
		// At 7:30 the first file is a greeting from morning/ instead of the clock intro.
		assertTrue(played(activity, 10).get(0).startsWith("morning/0"));
	}

	@Test
	public void buttonFinishesAndPauseStopsSound() {
		ActivityController<WakeupActivity> controller = start(14, 0);
		WakeupActivity activity = controller.get();
		assertEquals(context.getString(R.string.stop), ((Button) activity.findViewById(R.id.button)).getText());
		activity.findViewById(R.id.button).performClick();
		assertTrue(activity.isFinishing());

		controller.pause();
		// pause releases the sequence, and a further second on the looper does not bring it back.
		assertNull(activity.media_sequence);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(activity.media_sequence);
	}

	@Test
	public void silentModeMutesAndVibrateModeVibrates() {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		WakeupActivity activity = start(14, 0).get();
		// In silent mode the button reads muted and nothing vibrates. In vibrate mode the button
		// also reads muted, but the vibrator runs until pause.
		assertEquals(context.getString(R.string.muted), ((Button) activity.findViewById(R.id.button)).getText());
		assertFalse(shadowOf(vibrator).isVibrating());

		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		ActivityController<WakeupActivity> controller = start(14, 0);
		assertEquals(context.getString(R.string.muted), ((Button) controller.get().findViewById(R.id.button)).getText());
		assertTrue(shadowOf(vibrator).isVibrating());
		controller.pause();
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void twelveHourClockTextIsHalved() {
		// The 12-hour format halves the clock text, so the expected 64 px is half of 128 px. Here
		// the activity starts with no hour_min extra.
		Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
		TextView clock = (TextView) Robolectric.setupActivity(WakeupActivity.class).findViewById(R.id.clock);
		// 64sp at density 2 is 128 px
		assertEquals(64f, clock.getTextSize(), 0.01f);
	}
}
