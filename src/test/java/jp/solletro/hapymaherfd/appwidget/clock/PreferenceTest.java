/*
 * Tests the Preference activity. Each summary shows the label of the stored list value, and
 * picking a background stores it and redraws the placed widget in that colour. An unknown stored
 * value falls back to the first label, and the info rows open a web page and LicenseInfoActivity.
 * Rows are addressed by list position with categories counted, so adding or moving a preference
 * shifts the indexes used here.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferenceTest {
	@Before
	public void setUp() {
		// Resets the cached database so that the widget service in the first test builds a new
		// one.
		AlarmDatabase.single_object = null;
	}

	static CharSequence summary(Preference activity, String key) {
		// Reads the summary directly from the preference found by its key.
		return activity.findPreference(key).getSummary();
	}

	@Test
	public void chosenBackgroundIsShownStoredAndDrawn() throws Exception {
		ServiceController<MainService> service = WidgetHost.placeWidget();
		Preference activity = Robolectric.setupActivity(Preference.class);
		assertEquals("ホワイト", summary(activity, "pref_clock_background"));
		assertEquals("9時の位置", summary(activity, "pref_clock_digital_position"));

		// the background list is the second row, below its category
		activity.getListView().performItemClick(null, 1, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The third entry is stored as the string "3", so stored values are not zero-based
		// indexes.
		shadowOf(dialog).clickOnItem(2);
		// ListPreference dismisses through a runnable posted to the dialog's window, which
		// Robolectric does not run
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ブルー", summary(activity, "pref_clock_background"));
		assertEquals("3", PreferenceManager.getDefaultSharedPreferences(activity)
				.getString("pref_clock_background", null));

		// waitFrame gives the service time to redraw, and the rim pixel, white before, now shows
		// the chosen blue.
		WidgetHost.waitFrame();
		assertEquals(Color.rgb(48, 96, 192), WidgetHost.clockBitmap().getPixel(256, 20));
		service.destroy();
	}

	@Test
	public void unknownStoredValueShowsFirstLabel() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_clock_background", "7").commit();
		Preference activity = Robolectric.setupActivity(Preference.class);
		// Value 7 matches no entry, and the summary shows the first label rather than staying
		// empty.
		assertEquals("ホワイト", summary(activity, "pref_clock_background"));
	}

	@Test
	public void infoEntriesOpenWebPageAndLicense() {
		Preference activity = Robolectric.setupActivity(Preference.class);
		// rows: clock category, three clock settings, info category, web page, version, license
		activity.getListView().performItemClick(null, 5, 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse("http://www.vendor.example/"), web.getData());

		// Row 7 is the license entry; the intent it produces then starts LicenseInfoActivity, and
		// the test checks that its layout loads.
		activity.getListView().performItemClick(null, 7, 0);
		Intent license = shadowOf(activity).getNextStartedActivity();
		assertEquals(LicenseInfoActivity.class.getName(), license.getComponent().getClassName());
		LicenseInfoActivity info = Robolectric.buildActivity(LicenseInfoActivity.class, license).setup().get();
		assertNotNull(info.findViewById(R.id.title));
	}
}
