/*
 * Robolectric tests that drive MainActivity's alarm list and AlarmDetailDialog against a real
 * AlarmDatabase, then check both the rows shown and what selectAll returns. Each test seeds the
 * database before calling open, because the list reads alarms when the activity is set up. After
 * that, row, text and click address list positions, where the first and last positions are
 * MainActivity.AddItem rows around the alarms. The last two tests call Item and selectForAlarm
 * directly, with times in seconds since midnight and one mask bit per weekday.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import jp.solletro.hapymaherfd.appwidget.clock.AlarmDatabase.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {
	AlarmDatabase database;
	MainActivity activity;
	ListView list;

	@Before
	public void setUp() {
		// Clears the static instance so that getInstance builds one for this test's application
		// instead of reusing the one left by an earlier test.
		AlarmDatabase.single_object = null;
		database = AlarmDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.alarm_list);
		// Runs the work posted to the main looper during setup, so the rows exist before a test
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(int pos) {
		// getChildAt counts only the rows on screen, so the adapter position is shifted by the
		// first visible one; a row scrolled out of view would give null.
		return list.getChildAt(pos - list.getFirstVisiblePosition());
	}

	String text(int pos, int id) {
		return ((TextView) row(pos).findViewById(id)).getText().toString();
	}

	AlarmDetailDialog click(int pos) {
		list.performItemClick(row(pos), pos, 0);
		// The dialog that the click opened is taken as the latest dialog Robolectric has recorded.
		return (AlarmDetailDialog) ShadowDialog.getLatestDialog();
	}

	static Item item(boolean enable, int hour, int minute, int mask) {
		// setTime replaces the time argument 0, so only the hour and minute matter.
		Item item = new Item(enable, 0, mask);
		item.setTime(hour, minute);
		return item;
	}

	@Test
	public void listShowsAlarmsSortedBetweenPlusRows() {
		database.add(item(true, 8, 0, 0x3e));
		database.add(item(false, 6, 30, 0));
		open();

		// The list holds two alarms plus two AddItem rows. 06:30 comes first although it was added
		// second, so rows are ordered by time. Mask 0 shows an empty day text, while 0x3e (bits 1
		// to 5) lists five days.
		assertEquals(4, list.getCount());
		assertTrue(list.getItemAtPosition(0) instanceof MainActivity.AddItem);
		assertEquals("06:30", text(1, R.id.alarm_row_time));
		assertEquals("", text(1, R.id.alarm_row_day_of_week));
		assertFalse(((CheckBox) row(1).findViewById(R.id.alarm_row_checkbox)).isChecked());
		assertEquals("08:00", text(2, R.id.alarm_row_time));
		assertEquals("(月火水木金)", text(2, R.id.alarm_row_day_of_week));
		assertTrue(list.getItemAtPosition(3) instanceof MainActivity.AddItem);

		activity.findViewById(R.id.clock).performClick();
		Intent wakeup = shadowOf(activity).getNextStartedActivity();
		assertEquals(WakeupActivity.class.getName(), wakeup.getComponent().getClassName());
		// Opening from the clock passes no hour_min, unlike the context-menu test below.
		assertNull(wakeup.getIntArrayExtra("hour_min"));
		activity.findViewById(R.id.setting).performClick();
		assertEquals(Preference.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void plusRowAddsAlarmAndCancelStoresNothing() {
		open();
		// An empty database still shows one AddItem row, not two.
		assertEquals(1, list.getCount());

		AlarmDetailDialog dialog = click(0);
		Calendar now = Calendar.getInstance();
		// A new alarm starts at the current hour, with all seven day boxes checked, as the loop
		// below asserts.
		assertEquals(now.get(Calendar.HOUR_OF_DAY), dialog.hour.getCurrentItem());
		dialog.findViewById(R.id.cancel).performClick();
		assertEquals(0, database.selectAll().length);

		dialog = click(0);
		for (CheckBox box : dialog.week_check_box) {
			assertTrue(box.isChecked());
			box.setChecked(false);
		}
		// Boxes 1 and 3 give mask 0x0a, shown as two days, and the new alarm is stored enabled.
		dialog.week_check_box[1].setChecked(true);
		dialog.week_check_box[3].setChecked(true);
		dialog.hour.setCurrentItem(7);
		dialog.minute.setCurrentItem(5);
		dialog.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, list.getCount());
		assertEquals("07:05", text(1, R.id.alarm_row_time));
		assertEquals("(月水)", text(1, R.id.alarm_row_day_of_week));
		assertTrue(database.selectAll()[0].getEnable());
	}

	@Test
	public void alarmRowEditsAlarmAndKeepsItsFlag() {
		database.add(item(false, 8, 0, 0x02));
		open();

		AlarmDetailDialog dialog = click(1);
		// The edit dialog is filled from the stored alarm: 08:00, with only box 1 checked for mask
		// 0x02.
		assertEquals(8, dialog.hour.getCurrentItem());
		assertEquals(0, dialog.minute.getCurrentItem());
		assertTrue(dialog.week_check_box[1].isChecked());
		assertFalse(dialog.week_check_box[0].isChecked());
		dialog.minute.setCurrentItem(15);
		dialog.findViewById(R.id.ok).performClick();

		// OK updates the same record rather than adding one, so only the minute changes and the
		// mask and disabled flag stay as they were.
		Item[] stored = database.selectAll();
		assertEquals(1, stored.length);
		assertEquals("08:15", stored[0].get_hour_string());
		assertEquals(0x02, stored[0].getWeekMask());
		assertFalse(stored[0].getEnable());
	}

	@Test
	public void rowBoxSwitchesStoredFlag() {
		database.add(item(true, 8, 0, 0));
		open();
		((CheckBox) row(1).findViewById(R.id.alarm_row_checkbox)).performClick();
		// The row's box writes the flag straight to the database, without opening a dialog.
		assertFalse(database.selectAll()[0].getEnable());
	}

	@Test
	public void contextMenuTestsAndRemovesAlarm() {
		database.add(item(true, 8, 0, 0));
		database.add(item(true, 9, 30, 0));
		open();

		// Row 2 is 09:30 because rows are sorted; menu item 0 starts WakeupActivity with that
		// alarm's hour and minute.
		list.showContextMenuForChild(row(2));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Intent wakeup = shadowOf(activity).getNextStartedActivity();
		assertEquals(WakeupActivity.class.getName(), wakeup.getComponent().getClassName());
		assertArrayEquals(new int[] { 9, 30 }, wakeup.getIntArrayExtra("hour_min"));

		list.showContextMenuForChild(row(1));
		// Menu item 1 deletes the 08:00 alarm, so after idling the list holds one alarm between
		// the two AddItem rows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
		assertEquals("09:30", text(1, R.id.alarm_row_time));
		assertEquals(1, database.selectAll().length);
	}

	@Test
	public void noDaysAndAllDaysMeanEveryDay() {
		// Mask 0 and mask 0x7f both read back as every day, and 0x82 loses bit 7, so only the low
		// seven bits count.
		assertEquals(0x7f, new Item(true, 0, 0).getWeekMask());
		assertEquals(0x7f, new Item(true, 0, 0x7f).getWeekMask());
		assertEquals(0x02, new Item(true, 0, 0x82).getWeekMask());
	}

	@Test
	public void selectForAlarmSplitsAtMidnightByDayOfWeek() {
		// 86390 is ten seconds before midnight; its mask is bit 6 here and bit 0 in the next
		// record.
		database.add(new Item(true, 86390, 1 << 6));
		database.add(new Item(true, 86390, 1 << 0));
		database.add(new Item(true, 10, 1 << 0));
		database.add(new Item(false, 5, 0));
		database.add(new Item(true, 30, 0));
		// from Saturday 23:59:40 to Sunday 00:00:20
		Item[] due = database.selectForAlarm(86380, 20, 0);
		// The window wraps past midnight. 86390 is due only under the first day's bit 6, and 10
		// only under the next day's bit 0. The disabled record at 5 is left out, and 30 lies past
		// the window's end at 20. The hit before midnight comes first.
		assertEquals(2, due.length);
		assertEquals(86390, due[0].getTime());
		assertEquals(1 << 6, due[0].getWeekMask());
		assertEquals(10, due[1].getTime());
	}
}
