/*
 * Runs a worker thread that, about once a second, asks AlarmDatabase for alarms due since its last
 * check and redraws an analog clock face, with an optional digital time and date panel, into one
 * bitmap sent to every placed instance of the widget classes. onStart reschedules the service
 * through AlarmManager at most 30 seconds ahead and wakes the thread with notifyAll; onDestroy
 * sets a stop flag and joins the thread. The thread, onStart, onDestroy and the preference
 * listener all share the service's monitor, so settings and the stop flag change only between
 * frames. The loop ends once no widget instance remains.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.Calendar;

@SuppressLint("Wakelock")
public class MainService extends Service implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener{
	/**
	 * Widget classes whose placed instances keep the service running; all of them receive the same
	 * RemoteViews.
	 */
	final Class<?>[] widget_class_list = {
		Widget2x2.class,
		Widget4x4.class
	};
	
	/**
	 * Index into background_resource_list; -1 means nothing is loaded yet, so the first valid
	 * stored value always causes a load.
	 */
	int pref_clock_background;
	boolean pref_clock_digital_enable;
	/**
	 * 9 puts the digital panel at the lower left; any other value centres it horizontally at y 320
	 * of the 512-unit canvas.
	 */
	int pref_clock_digital_position;
	PowerManager power_manager;
	Thread main_thread;
	boolean main_thread_stop_flag;
	AlarmDatabase database; 

	@Override
	public void onCreate() {
		Log.setDebugale(this);
		Log.d("Service", "onCreate");
		
		// The thread starts before any onStart call and does its own check_alive before loading
		// resources.
		main_thread = new Thread(this);
		main_thread.start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("Service", "onStart");

		// With no widget placed, check_alive has already called stopSelf, and returning here skips
		// setting the next alarm.
		if(!check_alive()){
			return;
		}
		
		// The intent and request code are the same on every call, so the new alarm replaces the
		// one still pending instead of adding another.
		PendingIntent i = PendingIntent.getService(
			this,
			0,
			new Intent(this, MainService.class),
			0);
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);

		//30秒後に再セット
		int next_sec = 30;
		Calendar cal = Calendar.getInstance();
		int now_time = get_time(cal);
		// The window may wrap past midnight, e.g. 23:59:50 gives now 86390 and next 20; the
		// weekday is read after the add, so it is the next day's.
		cal.add(Calendar.SECOND, next_sec);
		int next_time = get_time(cal);
		AlarmDatabase.Item[] item = AlarmDatabase.getInstance(this).selectForAlarm(
			now_time,
			next_time,
			cal.get(Calendar.DAY_OF_WEEK) - 1
			);
		if(item != null && item.length > 0){
			int s;
			// Seconds until the first returned item. An item after midnight gives a negative
			// value, e.g. item 10 with now 86390 is -86380, plus 86400 is 20, so the alarm fires
			// in 20 s.
			s = item[0].getTime() - now_time;
			if(s < 0)
				s += 60 * 60 * 24;
			if(s < next_sec)
				next_sec = s;
		}

		// RTC_WAKEUP restarts the service even while the device sleeps.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + next_sec * 1000, i);

		// Wakes the worker from its one-second wait so it checks and redraws at once.
		synchronized(this){
			notifyAll();
		}
	}

	@Override
	public void onDestroy() {
		Log.d("Service", "onDestroy");
		
		// The flag is set under the monitor so the worker sees it at its next locked check or when
		// notified out of wait; join then blocks until the loop exits and the listener is
		// unregistered.
		synchronized(this){
			main_thread_stop_flag = true;
			notifyAll();
		}
		try {
			main_thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Returns true at the first widget class with a placed instance; otherwise it requests
	 * stopSelf and returns false.
	 */
	protected boolean check_alive(){
		for(Class<?> i : widget_class_list){
			int[] id_list = 
				AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, i));
			if(id_list != null && id_list.length > 0){
				return true;
			}
		}
		stopSelf();
		return false;
	}

	/**
	 * Seconds since midnight, 0 to 86399; 13:05:07 gives (13*60+5)*60+7 = 47107.
	 */
	protected int get_time(Calendar cal) {
		return (cal.get(Calendar.HOUR_OF_DAY) * 60 
			+ cal.get(Calendar.MINUTE)) * 60
			+ cal.get(Calendar.SECOND);
	}
	
	/**
	 * Source rectangles {x, y, width, height} in clock_nums; digit d is a 52x128 cell at x d*52,
	 * and the colon follows at 520.
	 */
	final int[][] clock_nums_large = { 
			{0 * 52, 0, 52, 128},
			{1 * 52, 0, 52, 128},
			{2 * 52, 0, 52, 128},
			{3 * 52, 0, 52, 128},
			{4 * 52, 0, 52, 128},
			{5 * 52, 0, 52, 128},
			{6 * 52, 0, 52, 128},
			{7 * 52, 0, 52, 128},
			{8 * 52, 0, 52, 128},
			{9 * 52, 0, 52, 128},
	};
	final int[][] clock_colon = {
		{520, 0, 26, 128}
	};
	/**
	 * Small 16x32 digits at y 128; the fifth value 13 is the advance draw_num uses instead of the
	 * width, so neighbouring digits overlap by 3 px.
	 */
	final int[][] clock_nums_small = {
		{0 * 16, 128, 16, 32, 13},
		{1 * 16, 128, 16, 32, 13},
		{2 * 16, 128, 16, 32, 13},
		{3 * 16, 128, 16, 32, 13},
		{4 * 16, 128, 16, 32, 13},
		{5 * 16, 128, 16, 32, 13},
		{6 * 16, 128, 16, 32, 13},
		{7 * 16, 128, 16, 32, 13},
		{8 * 16, 128, 16, 32, 13},
		{9 * 16, 128, 16, 32, 13},
	};
	final int[][] clock_comma = {
		{10 * 16, 128, 16, 32, 13}
	};
	/**
	 * Month labels 48x32 stacked at x 0 from y 160, indexed 0 to 11.
	 */
	final int[][] clock_month = {
		{0, 160, 48, 32},
		{0, 192, 48, 32},
		{0, 224, 48, 32},
		{0, 256, 48, 32},
		{0, 288, 48, 32},
		{0, 320, 48, 32},
		{0, 352, 48, 32},
		{0, 384, 48, 32},
		{0, 416, 48, 32},
		{0, 448, 48, 32},
		{0, 480, 48, 32},
		{0, 512, 48, 32},
	};
	/**
	 * Weekday labels indexed from Sunday, with differing widths that decide where the comma goes.
	 */
	final int[][] clock_day_of_week = {
		{0, 544, 52, 32},
		{0, 576, 56, 32},
		{0, 608, 50, 32},
		{0, 640, 60, 32},
		{0, 672, 52, 32},
		{0, 704, 46, 32},
		{0, 736, 52, 32},
	};
	/**
	 * Copies the source rectangle to a same-size target with its left edge at x, or its right edge
	 * at x when right_align; the far source edges are rounded with +0.5. Returns the width.
	 */
	float draw_pat(Canvas canvas, float x, float y, 
		Bitmap bitmap, int pattern[], boolean right_align, Paint paint){
		float sx = pattern[0];
		float sy = pattern[1];
		float sw = pattern[2];
		float sh = pattern[3];
		canvas.drawBitmap(bitmap, 
			new Rect(
				(int)Math.floor(sx), 
				(int)Math.floor(sy), 
				(int)Math.floor(sx + sw + 0.5), 
				(int)Math.floor(sy + sh + 0.5)),
			right_align ? 
				new RectF(
					x - sw,
					y,
					x,
					y + sh)
				:
				new RectF(
					x,
					y,
					x + sw,
					y + sh),
			paint
		);
		return pattern[2];
	}
	/**
	 * Pads to figure digits with leading zeros, e.g. 7 with figure 2 gives "07". When
	 * right-aligned, digits are drawn last to first moving left, so x is the right edge of the
	 * final digit. Returns the sum of widths, not of advances.
	 */
	float draw_num(Canvas canvas, float x, float y,
		Bitmap bitmap, int pattern[][], int value, int figure, boolean right_align, Paint paint){
		String s = "" + (value > 999999999 ? 999999999 : value);
		while(s.length() < figure)
			s = "0" + s;
		float ret = 0;
		for(int i = 0; i < s.length(); i++){
			int l = right_align ? (s.length() - 1 - i) : i;
			int c = s.charAt(l) - '0';
			
			int p[] = pattern[c];
			float dx = draw_pat(canvas, x, y, bitmap, p, right_align, paint);
			ret += dx;
			int size;
			if(p.length < 5)
				size = p[2];
			else
				size = p[4];
			if(right_align)
				x -= size;
			else
				x += size;
		}
		return ret;
	}

	/**
	 * Fills the 234x160 buffer: hours, colon and minutes in 128 px digits, then at y+128 the
	 * month, day, weekday, comma and year.
	 */
	void draw_clock(Canvas canvas, float x, float y, Bitmap clock_nums, Calendar cal) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		//文字盤描画
		{
			Paint shadow_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Multiplies the red, green and blue channels by 0xA0, 0x20 and 0x20, giving the hour
			// digits a red tint.
			shadow_paint.setColorFilter(new LightingColorFilter(0xA02020, 0));
			shadow_paint.setAntiAlias(true);
			float mx;
			mx = 0;
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			draw_num(canvas, 
				x + mx, y, clock_nums, clock_nums_large, 
				hour, 2, false, shadow_paint);
			// 117 is the centre: the 26 px colon starts 13 px left of it, and the minutes are
			// right-aligned to end at 234, so they start at 130.
			mx += 234 / 2;
			draw_pat(canvas,
				x + mx - 13, y, clock_nums, clock_colon[0], false, paint);
			mx += 234 / 2;
			int minute = cal.get(Calendar.MINUTE);
			draw_num(canvas, 
				x + mx, y, clock_nums, clock_nums_large, 
				minute, 2, true, paint);
			
			float mx1 = 10;
			float mx2 = 234 - 10;
			// Calendar.JANUARY is 0, so this is the 0 to 11 row of clock_month.
			int month = cal.get(Calendar.MONTH) + Calendar.JANUARY;
			draw_pat(canvas,
				x + mx1,
				y + 128,
				clock_nums,
				clock_month[month],
				false,
				paint);

			// Day digits end at 10+48+26 = 84 and grow leftward toward the month label.
			mx1 += 48 + 26;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			draw_num(canvas,
				x + mx1,
				y + 128,
				clock_nums,
				clock_nums_small,
				day,
				1,
				true,
				paint);

			// SUNDAY is 1, giving 0 to 6.
			int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			int[] pat = clock_day_of_week[day_of_week];
			// A 13 px gap after the day; the comma is then placed just past the weekday label's
			// own width.
			mx1 += 13;
			draw_pat(canvas, 
				x + mx1, 
				y + 128,
				clock_nums,
				pat,
				false,
				paint);
			mx1 += pat[2];

			draw_pat(canvas,
				x + mx1,
				y + 128,
				clock_nums,
				clock_comma[0],
				false,
				paint);
			
			int year = cal.get(Calendar.YEAR);
			// Year is right-aligned 10 px from the buffer's right edge.
			draw_num(canvas,
				x + mx2,
				y + 128,
				clock_nums,
				clock_nums_small,
				year,
				1,
				true,
				paint);
		}
	}
	/**
	 * Replaced by get_preference and drawn by the worker, both under the monitor.
	 */
	BitmapDrawable clock_base;
	Bitmap clock_base_bitmap;
	public void run() {
		Log.d("Service", "start thread");
		
		if(!check_alive()){
			return;
		}
		
		long pre_time_rtc = -1, now_time_rtc;
		int pre_time = -1, now_time;
		int hour, minute;
		Calendar cal;
		
		power_manager = (PowerManager)getSystemService(POWER_SERVICE);
		database = AlarmDatabase.getInstance(this);

		// Defaults the stored preferences are compared against; the -1 forces the first background
		// load.
		pref_clock_background = -1;
		pref_clock_digital_enable = true;
		pref_clock_digital_position = 9;
		
		//クロック設定変更コールバック設定
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		pref.registerOnSharedPreferenceChangeListener(this);
		get_preference(pref);

		Bitmap clock_nums = BitmapFactory.decodeResource(
				getResources(), R.drawable.clock_nums);

		//時計針
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// ARGB_4444 stores the hand bitmaps at half the memory of ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap clock_minute_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock_minute, opt);
		BitmapDrawable clock_minute = new BitmapDrawable(clock_minute_bitmap);
		clock_minute.setBounds(0, 0, clock_minute_bitmap.getWidth(), clock_minute_bitmap.getHeight());
		Bitmap clock_hour_bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.clock_hour, opt);
		BitmapDrawable clock_hour = new BitmapDrawable(clock_hour_bitmap);
		clock_hour.setBounds(0, 0, clock_hour_bitmap.getWidth(), clock_hour_bitmap.getHeight());
		
		//クロックバッファ
		Bitmap clock_buffer_bitmap = Bitmap.createBitmap(
			234,
			160,
			Bitmap.Config.ARGB_8888);
		BitmapDrawable clock_buffer_drawable = new BitmapDrawable(clock_buffer_bitmap);
		clock_buffer_drawable.setBounds(0, 0,
			clock_buffer_bitmap.getWidth(), clock_buffer_bitmap.getHeight());
		Canvas clock_buffer_canvas = new Canvas(clock_buffer_bitmap);
		
		//SDKバージョンに応じて描画バッファのサイズとスケール率を設定する。
		int physical_size = 512;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			physical_size = 320;
		}
		float scale = (float)physical_size / 512;
		//描画バッファ
		Bitmap draw_buffer_bitmap = Bitmap.createBitmap(
			physical_size,
			physical_size,
			Bitmap.Config.ARGB_8888);
		Canvas draw_buffer_canvas = new Canvas(draw_buffer_bitmap);
		Matrix draw_buffer_matrix = new Matrix();
		draw_buffer_matrix.setScale(
			scale, 
			scale);
		
		Paint foreground_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_paint.setAntiAlias(true);
		
		Paint clock_clear_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clock_clear_paint.setAntiAlias(true);
		clock_clear_paint.setColorFilter(new LightingColorFilter(0, 0));

		// Eight offsets about 2 px around the centre; a black copy drawn at each makes an outline
		// behind the panel.
		int shadow_ofs_list[][] = new int[][]{
			new int[]{0, -2},
			new int[]{1, -1},
			new int[]{2, 0},
			new int[]{1, 1},
			new int[]{0, 2},
			new int[]{-1, 1},
			new int[]{-2, 0},
			new int[]{-1, -1},
		};

		while(true){
			if(!check_alive()){
				break;
			}
			
			synchronized(this){
				if(main_thread_stop_flag){
					break;
				}
				
				now_time_rtc = System.currentTimeMillis();
				// The wall clock moved backward, so the next check is handled like the first.
				if(now_time_rtc < pre_time_rtc){
					//時間が巻き戻っている
					pre_time = -1;
				}
				pre_time_rtc = now_time_rtc;
				
				cal = Calendar.getInstance();
				hour = cal.get(Calendar.HOUR_OF_DAY);
				minute = cal.get(Calendar.MINUTE);
				now_time = (hour * 60 + minute) * 60 + cal.get(Calendar.SECOND);

				// Alarms are checked once per new second over pre_time to now_time; the first
				// window reaches 60 s back, and just after midnight its start is negative, e.g.
				// 00:00:30 gives -30.
				if(pre_time != now_time){
					if(pre_time < 0){
						//初回は1分前に設定
						pre_time = now_time - 60;
					}
					AlarmDatabase.Item[] item = database.selectForAlarm(
						pre_time,
						now_time,
						cal.get(Calendar.DAY_OF_WEEK) - 1);
					if(item != null && item.length > 0){
						//アラーム
						{
							Log.d("MainService", "Wakeup");
							// These flags turn the screen on; the lock is released in finally
							// right after startActivity, and ON_AFTER_RELEASE keeps the screen lit
							// a little longer.
							PowerManager.WakeLock wake_lock = 
								power_manager.newWakeLock(
									PowerManager.ACQUIRE_CAUSES_WAKEUP
									| PowerManager.ON_AFTER_RELEASE
									| PowerManager.FULL_WAKE_LOCK,
									WakeupActivity.class.toString());
							try{
								wake_lock.acquire();
								Intent intent = new Intent(this, WakeupActivity.class);
								intent.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_NO_ANIMATION);
	
								startActivity(intent);
							}finally{
								if(wake_lock != null)
									wake_lock.release();
							}
						}
					}
					// Advanced whether or not an alarm fired, so each second is checked once.
					pre_time = now_time;
				}
				
				// While the screen is off, only the alarm check runs.
				if(power_manager.isScreenOn()){
					//スクリーンがONの場合だけ描画更新
					
					//バッファクリア
					draw_buffer_canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					// Every later draw on this canvas is scaled from 512 units to the buffer size.
					draw_buffer_canvas.setMatrix(draw_buffer_matrix);

					//背景描画
					if(clock_base != null)
						clock_base.draw(draw_buffer_canvas);
					
					//短針描画
					draw_buffer_canvas.save();
					// Integer degrees about the centre (256,256) plus 180; 15:30 gives 930*360/720
					// = 465, plus 180 is 645, the same as 285.
					draw_buffer_canvas.rotate(
						(hour * 60 + minute) * 360 / (60 * 12) + 180,
						256,
						256);
					clock_hour.draw(draw_buffer_canvas);
					draw_buffer_canvas.restore();
					
					//長針描画
					draw_buffer_canvas.save();
					draw_buffer_canvas.rotate(
						minute * 360 / 60,
						256,
						256);
					clock_minute.draw(draw_buffer_canvas);
					draw_buffer_canvas.restore();
					
					if(pref_clock_digital_enable){						
						//時計を別バッファに描画し、縮小して影付きで合成する。

						//時計描画
						{
							int shadow_depth = 8;
							clock_buffer_canvas.drawColor(0, PorterDuff.Mode.CLEAR);
							draw_clock(clock_buffer_canvas, 0, 0, clock_nums, cal);
    						Matrix clock_buffer_matrix = new Matrix();
    						int cbw = clock_buffer_bitmap.getWidth();
    						int cbh = clock_buffer_bitmap.getHeight();
    						// Scales by 0.8 and 0.6 about the buffer centre (117,80), so the panel
    						// spans x 23.4 to 210.6 and y 32 to 128; case 9 then moves it to x
    						// 39.4 to 226.6, y 220 to 316.
    						clock_buffer_matrix.setScale(
    							shadow_depth * 0.1f, 
    							shadow_depth * 0.075f,
    							cbw / 2,
    							cbh / 2);
							switch(pref_clock_digital_position){
							case 9:
								clock_buffer_matrix.postTranslate(
									16, 
									188); 
								break;
							default:
								clock_buffer_matrix.postTranslate(
									256 - cbw / 2, 
									320); 
								break;
							}

							//影描画
							clock_buffer_drawable.setColorFilter(new LightingColorFilter(0, 0));
							for(int i = 0; i < shadow_ofs_list.length; i++){
								Matrix shadow_matrix = new Matrix(clock_buffer_matrix); 
								shadow_matrix.postTranslate(shadow_ofs_list[i][0], shadow_ofs_list[i][1]);
								draw_buffer_canvas.save();
								draw_buffer_canvas.concat(shadow_matrix);
								clock_buffer_drawable.draw(draw_buffer_canvas);
								draw_buffer_canvas.restore();
							}

							clock_buffer_drawable.setColorFilter(null);							
							draw_buffer_canvas.save();
							draw_buffer_canvas.concat(clock_buffer_matrix);
							clock_buffer_drawable.draw(draw_buffer_canvas);
							draw_buffer_canvas.restore();
						}
					}

					{
						RemoteViews remote_views = 
							new RemoteViews(getPackageName(), R.layout.clock_widget);
							remote_views.setImageViewBitmap(R.id.clockimage, 
									draw_buffer_bitmap
									);
						Intent intent = new Intent(this, MainActivity.class);
						//ボタンにインテントを設定
						PendingIntent pending_intent = PendingIntent.getActivity(
							this, 0, intent, PendingIntent.FLAG_NO_CREATE);
						if(pending_intent == null)
							pending_intent = PendingIntent.getActivity(this, 0, intent, 0);
						remote_views.setOnClickPendingIntent(R.id.clockimage, pending_intent);
						for(Class<?> i : widget_class_list){
							AppWidgetManager.getInstance(this).updateAppWidget(
								new ComponentName(this, i),
								remote_views);
						}
					}
				}
			}
			
			// wait releases the monitor, so onStart, onDestroy and preference changes can wake the
			// thread early.
			synchronized(this){
				try {
					wait(1000);
				} catch(Throwable e){}
			}
		}
		pref.unregisterOnSharedPreferenceChangeListener(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		get_preference(sharedPreferences);
	}
	/**
	 * Synchronized, so a change never lands mid-frame; notifyAll asks for a redraw only when a
	 * value changed. A background outside 1 to 4 keeps the current one.
	 */
	protected synchronized void get_preference(SharedPreferences pref) {
		boolean notify_flag = false;
		//設定値取り出し
		int bg_id = Integer.parseInt(pref.getString("pref_clock_background", "1")) - 1;
		if(pref_clock_background != bg_id 
		&& bg_id >= 0 
		&& bg_id < background_resource_list.length
		){
			clock_base_bitmap = BitmapFactory.decodeResource(
					getResources(), background_resource_list[bg_id]);
			clock_base = new BitmapDrawable(clock_base_bitmap);
			clock_base.setBounds(0, 0, clock_base_bitmap.getWidth(), clock_base_bitmap.getHeight());
			pref_clock_background = bg_id;
			notify_flag = true;
		}

		boolean digi_en = pref.getBoolean("pref_clock_digital_enable", true);
		if(pref_clock_digital_enable != digi_en){
			pref_clock_digital_enable = digi_en;
			notify_flag = true;
		}

		int digi_pos = Integer.parseInt(pref.getString("pref_clock_digital_position", "9"));
		if(pref_clock_digital_position != digi_pos){
			pref_clock_digital_position = digi_pos;
			notify_flag = true;
		}

		if(notify_flag){
			notifyAll();
		}
	}

	/**
	 * Indexed by the stored value minus one, so stored "1" to "4" map to these four.
	 */
	final int background_resource_list[] = {
		R.drawable.clock_base_01,
		R.drawable.clock_base_02,
		R.drawable.clock_base_03,
		R.drawable.clock_base_04,
	};
}
