/*
 * Keeps alarms in one SQLite table and returns them as Item objects: an enabled flag, a time in
 * seconds since midnight and a weekday bit mask. One shared instance comes from getInstance; each
 * query opens the database, does its work and closes it, under the instance lock. The id column is
 * not read back, so remove and update find rows by time and weekday mask. selectForAlarm returns
 * the enabled alarms that fall due in a window after a previous check.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AlarmDatabase extends SQLiteOpenHelper {
	static AlarmDatabase single_object = null;
	static Object single_mutex = new Object();

	static final String table_name = "alarm";
	static final String db_filename = "alarm.db";
	static final int db_version = 1;
		
	/**
	 * The context from the first call is the one kept; contexts passed in later calls are ignored.
	 */
	static public AlarmDatabase getInstance(Context context) {
		synchronized (single_mutex) {
			if (single_object == null) {
				single_object = new AlarmDatabase(context);
			}
			return single_object;
		}
	}

	protected AlarmDatabase(Context context) {
		super(context, db_filename, null, db_version);
	}
	
    @Override
	synchronized public void onCreate(SQLiteDatabase db) { 
		// Bit 0 of weekmask is Sunday through bit 6 for Saturday, the same order the dialog check
		// boxes use.
		db.execSQL(
				"create table " +  table_name + " (" +
						"id integer primary key autoincrement, " +
						"enable integer, " + 
						"time integer, " +
						"weekmask integer" + 
				");");
	}

	@Override
	synchronized public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	static public class Item {
		final static String day_of_week_list = "日月火水木金土";
		boolean enable; 
		int time; 
		int weekmask;
		
		public Item() {
			this.enable = true;
		}
		public Item(boolean enable, int time, int weekmask) {
			this.enable = enable;
			this.time = time;
			this.setWeekMask(weekmask);
		}
		public Item(Item src) {
			this.enable = src.enable;
			this.time = src.time;
			this.weekmask = src.weekmask;
		}

		/**
		 * Pads with a leading "0" and keeps the last two characters: 7 gives "07", 12 gives "012"
		 * and then "12".
		 */
		String get_hour_string() {
			String hour = "0" + getHour(); 
			hour = hour.substring(hour.length() - 2);
			String min = "0" + getMinute(); 
			min = min.substring(min.length() - 2);
			return hour + ":" + min;
		}
		String get_week_string() {
			String week_str = "";
			if (weekmask != 0) {
				week_str = "(";
				for (int i = 0; i < day_of_week_list.length(); i ++) {
					if ((weekmask & (1 << i)) != 0) {
						week_str += day_of_week_list.substring(i, i + 1); 
					}
				}
				week_str += ")";
			}
			return week_str;
		}
		
		public boolean getEnable() { return enable; }
		public int getTime() { return time; }
		public int getHour() { 
			return (time / 3600) % 24; 
		}
		public int getMinute() { return (time / 60) % 60; }
		public int getWeekMask() {
			return weekmask != 0 ? weekmask : 0x7f; 			
		}

		public void setEnable(boolean en) { enable = en; }
		/**
		 * 7:30 gives (7*60+30)*60 = 27000; getHour then gives 27000/3600 = 7 and getMinute gives
		 * (27000/60)%60 = 30.
		 */
		public void setTime(int hour, int minute) { time = (hour*60 + minute)*60; }
		/**
		 * Drops bits above Saturday and folds all seven days, 0x7f, to 0, so in memory 0 means
		 * every day.
		 */
		public void setWeekMask(int mask) { 
			weekmask = mask & 0x7f;
			if (weekmask == 0x7f) {
				weekmask = 0; 
			}
		}
		
		/**
		 * getWeekMask turns 0 back into 0x7f, so every-day alarms are stored as 0x7f, which is
		 * what remove and update look up.
		 */
		public ContentValues getContentValues() {
			ContentValues values = new ContentValues();
			values.put("enable", getEnable() ? 1 : 0);
			values.put("time", getTime());
			values.put("weekmask", getWeekMask());
			return values;
		}
	}

	/**
	 * An empty result gives a zero-length array, not null.
	 */
	private synchronized Item[] select(String query) {
		SQLiteDatabase db = getReadableDatabase();

		Cursor cur = db.rawQuery(query, null);
		
		int len = cur.getCount();
		Item[] item_list = new Item[len];
		if (len > 0) {
			int item_id = 0;
			while (cur.moveToNext()) {
				item_list[item_id++] = new Item(
						cur.getInt(cur.getColumnIndex("enable")) != 0, 
						cur.getInt(cur.getColumnIndex("time")),
						cur.getInt(cur.getColumnIndex("weekmask")));
			}
		}
		
		cur.close();
		db.close();
		return item_list;
	}

	synchronized public Item[] selectAll() {
		return select(
				"select * from " + table_name + " order by time");
	}

	synchronized public Item[] selectForAlarm(int pre_time, int now_time, int day_of_week) {
		Item[] items; 
		// Crossing midnight, e.g. pre_time 86340 and now_time 60, searches 86340 < time <= 86460
		// on the previous day plus -60 < time <= 60 on today, previous day first.
		if (pre_time > now_time) {
			Item[] before = selectForAlarm(pre_time, now_time + 86400, (day_of_week + 6) % 7); 
			Item[] after = selectForAlarm(pre_time - 86400, now_time, day_of_week); 
			items = new Item[before.length + after.length];
			System.arraycopy(before, 0, items, 0, before.length);
			System.arraycopy(after, 0, items, before.length, after.length);
		} else {
			// A stored weekmask of 0 matches any day.
			items = select(
					"select * from " + table_name + " where enable != 0 and " +
	        	       pre_time + "< time and time <= " + now_time +
	        	        " and (weekmask = 0 or (weekmask & (1<<" + day_of_week + ")) != 0) order by time");
		}
		return items;
	}
	
	synchronized public void add(Item item) {
		SQLiteDatabase db = getWritableDatabase();
         db.insert(table_name, null, item.getContentValues());
         db.close();
	}

	/**
	 * Deletes every row with this time and mask, so identical alarms are removed together.
	 */
	synchronized public void remove(Item item) {
		SQLiteDatabase db = getWritableDatabase();
         db.delete(table_name, "time=? and weekmask=?", 
        		 new String[] { "" + item.getTime(), "" + item.getWeekMask() });
         db.close();
	}
	
	synchronized public void update(Item item, Item org) {
		SQLiteDatabase db = getWritableDatabase();
         db.update(table_name, item.getContentValues(), "time=? and weekmask=?", 
        		 new String[] { "" + org.getTime(), "" + org.getWeekMask() });
         db.close();
	}
}
