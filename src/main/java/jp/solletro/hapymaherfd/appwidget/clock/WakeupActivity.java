/*
 * Alarm screen that wakes the device, lifts the keyguard and repeats a spoken clip with a matching
 * character image until it is dismissed. onResume takes a wake lock and calls play(), which fills
 * a MediaSequence with clips chosen by the hour. When the sequence ends, its callback calls stop()
 * and then play() again, so the voice repeats, and pre_voice_is_time switches between a greeting
 * and the time announcement in hours that have a greeting. onPause stops sound and vibration and
 * gives back the keyguard and the wake lock.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.app.Activity;
import android.app.KeyguardManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Random;

public class WakeupActivity extends Activity {
	
	PowerManager power_manager;
	PowerManager.WakeLock wake_lock;
	KeyguardManager keyguard_manager;
	KeyguardManager.KeyguardLock key_lock;
	AudioManager audio_manager;
	Vibrator vibrator;
	
	MediaSequence media_sequence;
	/**
	 * True when the last round announced the time; onResume sets it, so the first round in a
	 * greeting hour plays the greeting.
	 */
	boolean pre_voice_is_time;

	Random random = new Random();

	/**
	 * Hour and minute passed in the intent; when present they replace the current time and the
	 * digital clock is hidden.
	 */
	int[] hour_min;

	/**
	 * Pairs of full and _low drawables; on older SDKs set_image swaps column 0 for column 1.
	 */
	final int[][] image_replace_list = {
			{ R.drawable.chr_01, R.drawable.chr_01_low },
			{ R.drawable.chr_02, R.drawable.chr_02_low },
			{ R.drawable.chr_13, R.drawable.chr_13_low },
			{ R.drawable.chr_22, R.drawable.chr_22_low },
			{ R.drawable.chr_29, R.drawable.chr_29_low },
			{ R.drawable.chr_34, R.drawable.chr_34_low },
			{ R.drawable.chr_39, R.drawable.chr_39_low },
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d("WakeupActivity", "onCreate()");
		
		setContentView(R.layout.wakeup_activity);

        if (! DateFormat.is24HourFormat(this)) {
			// 12時間表示の場合は時計の文字を小さくする
			TextView digital_clock = (TextView) findViewById(R.id.clock);
			digital_clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, digital_clock.getTextSize() * 0.5f);
        }
		
		Button button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hour_min = getIntent().getIntArrayExtra("hour_min");
		if (hour_min != null) {
			findViewById(R.id.clock).setVisibility(View.INVISIBLE);
		}

		power_manager = (PowerManager)getSystemService(POWER_SERVICE);
		keyguard_manager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		Log.d("WakeupActivity", "onResume()");

		wake_lock = power_manager.newWakeLock(
				 PowerManager.FULL_WAKE_LOCK // スクリーンをフルブライトにする
				| PowerManager.ACQUIRE_CAUSES_WAKEUP // 取得時に画面を点灯させる
				| PowerManager.ON_AFTER_RELEASE // 解放後もしばらく画面を点灯させておく
				, WakeupActivity.class.toString());
		// Taken on each resume and released in onPause, so the screen is held on only while this
		// screen is in front.
		wake_lock.acquire();

		// The keyguard is disabled only when it is showing; otherwise key_lock stays null and
		// onPause has nothing to re-enable.
		if (keyguard_manager.inKeyguardRestrictedInputMode()) {
			key_lock = keyguard_manager.newKeyguardLock(WakeupActivity.class.toString());
			key_lock.disableKeyguard();
		}
		
		pre_voice_is_time = true;
		play();
	}
	
	@Override
	public void onPause() {
		Log.d("WakeupActivity", "onPause()");

		stop();
		
		if (key_lock != null) {
			key_lock.reenableKeyguard();
			key_lock = null;
		}

		if (wake_lock != null) {
			wake_lock.release();
			wake_lock = null;
		}

		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("WakeupActivity", "onDestroy()");
	}
	
	int rnd(int range) {
		return random.nextInt(range);
	}
	
	/**
	 * Pads with leading zeros, then keeps the last col_count digits: (7, 2) gives "07" and (123,
	 * 2) gives "23".
	 */
	String get_num_string_with_zero(long n, int col_count) {
		String s = "" + n;
		while(s.length() < col_count) {
			s = "0" + s;
		}
		s = s.substring(s.length() - col_count, s.length());
		return s;
	}
	
	void play() {
		// Does nothing while a sequence exists, so stop() must clear media_sequence before a
		// repeat can build a new one.
		if (media_sequence == null) {
			int button_text_id = R.string.stop; // デフォルトは「ストップ」ボタン
			audio_manager = (AudioManager)getSystemService(AUDIO_SERVICE);
			vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			media_sequence = new MediaSequence(this);
			
			int hour, min;
			if (hour_min != null) {
				// 指定された時刻
				hour = hour_min[0];
				min = hour_min[1];
			} else {
				// 現在時刻
				Calendar cal = Calendar.getInstance();
				hour = cal.get(Calendar.HOUR_OF_DAY);
				min = cal.get(Calendar.MINUTE);
			}

			// Hours 5–10, 11–13, 15 and 23 have greeting clips; any other hour, 14 included, only
			// announces the time, with random opening and closing lines.
			switch (hour) {
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				// 朝
				if (pre_voice_is_time || rnd(2) == 0) {
					// Unlike the other greeting hours, which alternate strictly, a morning
					// greeting can follow a greeting: after one, rnd(2) picks a greeting again
					// half the time.
					VoiceAndImage[] list = {
							new VoiceAndImage("morning/00", R.drawable.chr_34),
							new VoiceAndImage("morning/01", R.drawable.chr_13),
							new VoiceAndImage("morning/02", R.drawable.chr_39),
							new VoiceAndImage("morning/03", R.drawable.chr_01),
							new VoiceAndImage("morning/04", R.drawable.chr_02),
							new VoiceAndImage("morning/05", R.drawable.chr_22),
							new VoiceAndImage("morning/06", R.drawable.chr_29),
					};
					// The clip and the image are picked together so the character shown matches
					// the voice.
					VoiceAndImage vai = list[rnd(list.length)];
					set_image(vai.res_id);
					media_sequence.add(vai.filename);
					pre_voice_is_time = false;
				} else {
					play_time(false, hour, min);
					pre_voice_is_time = true;
				}
				break;
			case 11:
			case 12:
			case 13:
				// 昼
				if (pre_voice_is_time) {
					VoiceAndImage[] list = {
							new VoiceAndImage("am/00", R.drawable.chr_13),
							new VoiceAndImage("am/01", R.drawable.chr_34),
					};
					VoiceAndImage vai = list[rnd(list.length)];
					set_image(vai.res_id);
					media_sequence.add(vai.filename);
					pre_voice_is_time = false;
				} else {
					play_time(false, hour, min);
					pre_voice_is_time = true;
				}
				break;
			case 15:
				// おやつ
				if (pre_voice_is_time) {
					set_image(new int[] { R.drawable.chr_01, R.drawable.chr_02, R.drawable.chr_34 });
					media_sequence.add("teatime/00");
					pre_voice_is_time = false;
				} else {
					play_time(false, hour, min);
					pre_voice_is_time = true;
				}
				break;
			case 23:
				// 夜
				if (pre_voice_is_time) {
					set_image(new int[] { R.drawable.chr_02, R.drawable.chr_22, R.drawable.chr_34 });
					media_sequence.add("night/00");
					pre_voice_is_time = false;
				} else {
					play_time(false, hour, min);
					pre_voice_is_time = true;
				}
				break;
			default:
				play_time(true, hour, min);
				pre_voice_is_time = true;
				break;
			}
			// Repeats: stop() discards this sequence and cancels vibration, then play() builds a
			// new one and switches between greeting and time where the hour allows.
			media_sequence.play(new MediaSequence.FinishCallback() {
				@Override
				public void OnFinishPlaying() {
					// 再生が完了したらリピートする
					stop();
					play();
				}
			});

			// Vibrate mode starts a pattern repeating from index 0 (0 ms wait, 1000 ms on, 1000 ms
			// off) and falls through to the muted label; silent mode only changes the label.
			switch (audio_manager.getRingerMode()) {
			case AudioManager.RINGER_MODE_VIBRATE:
				vibrator.vibrate(new long[] { 0, 1000, 1000 }, 0);
				// バイブレーション時もミュート表示にする
			case AudioManager.RINGER_MODE_SILENT:
				button_text_id = R.string.muted;
				break;
			}

			((android.widget.Button) findViewById(R.id.button)).setText(button_text_id);
		}	

	}
	
	void play_time(boolean pre_post_rnd, int hour, int min) {
		set_image(new int[] { R.drawable.chr_01, R.drawable.chr_02, R.drawable.chr_39 });
		// Random variants 0–2 of the opening and closing clips are used only in hours with no
		// greeting; otherwise both use variant 00.
		media_sequence.add("clock-pre/0" + (pre_post_rnd ? rnd(3) : 0));
		play_time_body(hour, min);
		media_sequence.add("clock-post/0" + (pre_post_rnd ? rnd(3) : 0));
	}
	
	/**
	 * At minute 0 only the hour clip plays: 7:00 gives hour/07, and 7:05 gives hour/07 followed by
	 * minutes/05.
	 */
	void play_time_body(int hour, int min) {
		// 時刻
		media_sequence.add("hour/" + get_num_string_with_zero(hour, 2));

		// 分
		if (min > 0) {
			media_sequence.add("minutes/" + get_num_string_with_zero(min, 2));
		}
		
	}

	void stop() {
		if (media_sequence != null) {
			media_sequence.stop();
			media_sequence = null;
		}
		vibrator.cancel();
	}
	
	void set_image(int[] res_list) {
		set_image(res_list[rnd(res_list.length)]);
	}
	
	void set_image(int res) {
		ImageView image_view = (ImageView) findViewById(R.id.image);
		image_view.setImageDrawable(null);
		// The old drawable is dropped and a collection is requested before the next image is
		// decoded, so the old one can be freed first.
		System.gc();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// SDK 11未満では _low の画像に置き換える
			for(int i = 0; i < image_replace_list.length; i++) {
				if (res == image_replace_list[i][0]) {
					res = image_replace_list[i][1];
					break;
				}
			}
		}
		image_view.setImageResource(res);
	}
	
	/**
	 * Name of a voice clip paired with the drawable shown while it plays.
	 */
	class VoiceAndImage {
		String filename;
		int res_id;

		VoiceAndImage(String filename, int res_id) {
			this.filename = filename;
			this.res_id = res_id;
		}
	}

}
