/*
 * Plays a queue of sound clips from the app's assets one after another, loading the next clip
 * while the current one plays. MediaSequence keeps the queue in shot_list, whose head is the clip
 * playing now. Each MediaShot wraps one MediaPlayer and reports through a FinishCallback when its
 * clip ends or fails to load, which removes it from the queue and advances. Callers add every clip
 * first and then call play once; stop cancels all clips and silences the final callback.
 */
package jp.solletro.hapymaherfd.appwidget.clock;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class MediaSequence {

	Context context;
	/**
	 * Queue of pending clips: index 0 is playing or about to play, and index 1 is the one being
	 * loaded ahead of it.
	 */
	ArrayList<MediaShot> shot_list;
	/**
	 * Called once the queue runs empty; stop clears it, so a stopped sequence never reports
	 * finishing.
	 */
	FinishCallback finish_callback;
	AudioManager audio_manager;
	
	public MediaSequence(Context context) {
		this.context = context;
		this.shot_list = new ArrayList<MediaShot>();
		this.audio_manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * （同期）音声ファイルをリストに登録します
	 * @param asset_path 読み込む音声ファイルのassets内でのパス
	 */
	public synchronized void add(String asset_path) {
		shot_list.add(new MediaShot(asset_path));
	}
	
	/**
	 * 音声ファイルを順に再生します
	 * @param finish_callback すべての再生が終了した時に呼ばれる
	 */
	public synchronized void play(FinishCallback finish_callback) {
		this.finish_callback = finish_callback;
		// The head is prepared first so its player exists when play_next starts it; play_next then
		// prepares index 1. With an empty list both steps do nothing except that play_next calls
		// finish_callback at once.
		prepare(0);
		play_next();
	}

	/**
	 * 再生を中止します
	 */
	public synchronized void stop() {
		while(shot_list.size() > 0) {
			// A shot's stop releases its player and drops its callback, so a removed shot no
			// longer calls back into prepare or play_next.
			shot_list.get(0).stop();
			shot_list.remove(0);
		}
		
		finish_callback = null;
	}

	/**
	 * （再帰的に）音声データを準備します
	 * @param index
	 */
	protected synchronized void prepare(int index) {
		// An out-of-range index does nothing, e.g. prepare(1) with only the head left, so the last
		// clip plays with no successor.
		if (index < shot_list.size()) {
			final MediaShot media_shot = shot_list.get(index);
			// The head's finish drops it and advances, whether it ended normally or failed to load.
			// A shot behind the head that fails drops out, and the one after it is prepared instead.
			media_shot.prepare(new FinishCallback() {
				@Override
				public void OnFinishPlaying() {
					if (shot_list.indexOf(media_shot) > 0) {
						shot_list.remove(media_shot);
						prepare(1);
						return;
					}
					shot_list.remove(0);
					play_next();
				}
			});
		}
	}
	
	/**
	 * （再帰的に）音声データを再生します
	 */
	protected synchronized void play_next() {
		if (shot_list.size() > 0) {
			// まず次を準備し
			prepare(1);
			// その後、今のを再生する
			MediaShot media_shot = shot_list.get(0);
			media_shot.play();
		} else {
			// 再生終了
			if (finish_callback != null) {
				finish_callback.OnFinishPlaying();
			}
		}
	}

	/**
	 * イベントコールバックのためのインタフェース
	 */
	interface FinishCallback {
		void OnFinishPlaying();
	}

	/**
	 * One clip with its own MediaPlayer; prepared_state and play_state let play() and onPrepared
	 * happen in either order, and whichever comes second starts playback.
	 */
	class MediaShot implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

		MediaPlayer media_player;
		String asset_path;
		FinishCallback finish_callback;
		boolean prepared_state, play_state;
		
		public MediaShot(String asset_path) {
			this.asset_path = asset_path;
		}
		
		/**
		 * メディアファイルを準備する
		 * @param finish_callback
		 */
		public synchronized void prepare(FinishCallback finish_callback) {
			this.finish_callback = finish_callback;
			// A new player is made on each call; the callback is stored first so a load failure
			// below can report through it.
			this.media_player = new MediaPlayer();
			try {
				String path = "sound/" + this.asset_path;
				// Clip names come without an extension, so ".ogg" is appended: "hour/07" becomes
				// "sound/hour/07.ogg". Every path starts with "sound/", so a ".ogg" already
				// present is never at position 0 and is kept as is.
				if (path.indexOf(".ogg") <= 0) {
					path += ".ogg";
				}
				AssetFileDescriptor desc = context.getAssets().openFd(path);
				this.media_player.setDataSource(desc.getFileDescriptor(), desc.getStartOffset(), desc.getLength());
				desc.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				// finish releases the player, leaving media_player null, and calls the callback
				// right away, so the sequence drops this shot before prepare returns.
				finish();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				finish();
			} catch (IOException e) {
				e.printStackTrace();
				finish();
			}
			
			// Skipped after a load failure, because finish left media_player null.
			if (this.media_player != null) {
				prepared_state = false;
				play_state = false;
				// Only normal ringer mode follows the alarm stream volume: alarm volume 4 of a
				// maximum of 7 gives 4/7, about 0.57, on each channel. Silent and vibrate modes
				// play at volume 0, so the clip still runs and completes and the sequence still
				// advances.
				switch (audio_manager.getRingerMode()) {
				case AudioManager.RINGER_MODE_NORMAL:
					int max_volume = audio_manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
					int cur_volume = audio_manager.getStreamVolume(AudioManager.STREAM_ALARM);
					this.media_player.setVolume((float) cur_volume / max_volume, (float) cur_volume / max_volume);
					break;
				default:
					this.media_player.setVolume(0, 0);
					break;
				}
				this.media_player.setOnPreparedListener(this);
				this.media_player.setOnCompletionListener(this);
				// prepareAsync returns at once; onPrepared runs when loading is done.
				this.media_player.prepareAsync();
			}
		}

		/**
		 * 準備ができたら呼ばれる
		 */
		@Override
		public synchronized void onPrepared(MediaPlayer mp) {
			prepared_state = true;
			// Starts only if play() has already asked for it; otherwise play() will start it.
			if (play_state) {
				mp.start();
			}
		}

		/**
		 * 再生を開始する。prepareが完了していなければ、完了し次第、再生する。
		 */
		public synchronized void play() {
			// Ignored once the player is released or failed (null) and on a second call, so a
			// prepared clip starts at most once.
			if (this.media_player != null && !play_state) {
				play_state = true;
				if (prepared_state) {
					media_player.start();
				}
			}
		}
		
		/**
		 * 再生が終わったら呼ばれる
		 */
		@Override
		public synchronized void onCompletion(MediaPlayer mp) {
			finish();
		}
		
		/**
		 * リリースする
		 */
		protected synchronized void release() {
			if (this.media_player != null) {
				this.media_player.release();
			}
			this.media_player = null;			
		}
		
		/**
		 * 再生を終了する
		 */
		protected synchronized void finish() {
			// The player is released before the callback, because the callback removes this shot
			// and moves straight on to the next one.
			release();
			if (this.finish_callback != null) {
				this.finish_callback.OnFinishPlaying();
			}
		}
		
	    /**
		 * 停止する
		 */
		public synchronized void stop() {
			release();
			// Without a callback, a stopped shot can no longer advance the sequence.
			this.finish_callback = null;
		}

	}

}
