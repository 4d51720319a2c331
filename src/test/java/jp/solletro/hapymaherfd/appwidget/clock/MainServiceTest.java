/*
 * Tests MainService through the WidgetHost shadow, where placing a widget starts the service. The
 * service draws the clock into the widget and opens MainActivity on a tap. It starts
 * WakeupActivity when an enabled alarm for today falls due, stops when no widget is left and arms
 * AlarmManager for its next run. Alarm records are built from now_seconds and today_mask so that
 * they line up with the real clock.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainServiceTest {
	Application app;

	@Before
	public void setUp() {
		// Drops the cached AlarmDatabase so each test starts from a new instance.
		AlarmDatabase.single_object = null;
		app = RuntimeEnvironment.getApplication();
	}

	static int now_seconds() {
		Calendar cal = Calendar.getInstance();
		// Seconds since local midnight with milliseconds dropped; for example, 14:05:09 gives
		// (14*60+5)*60+9 = 50709.
		return (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60 + cal.get(Calendar.SECOND);
	}

	static int today_mask(int add_days) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so bit 0 is Sunday. On a Saturday, add_days 1
		// gives (7-1+1)%7 = 0, the Sunday bit.
		return 1 << ((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + add_days) % 7);
	}

	@Test
	public void placedWidgetShowsClockFaceAndOpensList() throws Exception {
		ServiceController<MainService> service = WidgetHost.placeWidget();
		Bitmap face = WidgetHost.clockBitmap();
		// The face is 512 px wide, and (256, 20) lies near its top centre.
		assertEquals(512, face.getWidth());
		// clock_base_01 is white; the rim is clear of hands and the digital clock
		assertEquals(Color.rgb(240, 240, 240), face.getPixel(256, 20));

		WidgetHost.clockImage().performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void serviceStopsWhenNoWidgetIsLeft() {
		// With no widget placed, the disabled broadcast stops the service, and a service started
		// anyway stops itself.
		new Widget2x2().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(MainService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		ServiceController<MainService> service =
				Robolectric.buildService(MainService.class).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();

		// the last 2x2 widget goes while a 4x4 one stays
		WidgetHost.widgets().createWidget(Widget4x4.class, R.layout.clock_widget);
		new Widget2x2().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void dueAlarmStartsWakeupOnlyOnItsDay() throws Exception {
		AlarmDatabase database = AlarmDatabase.getInstance(app);
		// This alarm is due now but set on tomorrow's bit, so placing the widget must not start
		// WakeupActivity.
		database.add(new AlarmDatabase.Item(true, now_seconds(), today_mask(1)));
		ServiceController<MainService> service = WidgetHost.placeWidget();
		assertNull(shadowOf(app).getNextStartedActivity());

		// This alarm is one second ahead on today's bit, and waitFrame's two-second sleep lets it
		// fall due.
		database.add(new AlarmDatabase.Item(true, now_seconds() + 1, today_mask(0)));
		WidgetHost.waitFrame();
		Intent wakeup = shadowOf(app).getNextStartedActivity();
		assertEquals(WakeupActivity.class.getName(), wakeup.getComponent().getClassName());
		service.destroy();
	}

	/** Runs onStart and returns how far ahead AlarmManager was armed, within the call's time. */
	static long[] armed_ahead(ServiceController<MainService> service, AlarmManager alarm_manager) {
		long before = System.currentTimeMillis();
		// The two readings bracket the delay: the first subtracts a later clock reading and the
		// second an earlier one, so the true delay lies between them.
		service.startCommand(0, 2);
		long at = shadowOf(alarm_manager).getNextScheduledAlarm().triggerAtTime;
		return new long[] { at - System.currentTimeMillis(), at - before };
	}

	@Test
	public void onStartArmsAlarmManagerAtMostThirtySecondsAhead() throws Exception {
		ServiceController<MainService> service = WidgetHost.placeWidget();
		AlarmManager alarm_manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		long[] ahead = armed_ahead(service, alarm_manager);
		// With no alarm stored, the next run is armed 30 s ahead.
		assertTrue(ahead[0] <= 30000 && ahead[1] >= 30000);

		AlarmDatabase.getInstance(app).add(new AlarmDatabase.Item(true, now_seconds() + 10, 0));
		ahead = armed_ahead(service, alarm_manager);
		// now_seconds drops milliseconds, so the alarm is 9 to 10 s ahead. At 12:00:00.700 it is
		// set for 12:00:10, which is 9.3 s away, and the service arms for that instead of 30 s.
		assertTrue(ahead[0] <= 10000 && ahead[1] >= 9000);
		service.destroy();
	}
}
