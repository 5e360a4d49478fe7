/*
 * Loads 27 clips into one SoundPool and plays them by fixed index. load must run before play or
 * stop, which use soundPool, and it measures each clip's length with a temporary MediaPlayer. The
 * playing flag blocks restarting a clip; only stop, stopAll or expire() clear it, expire once the
 * measured duration has passed. Play and stop calls do nothing while GameState.soundEnabled is
 * off.
 */
package com.brimero.grumpyboopro;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager {

	private static SoundManager instance;
	/**
	 * Every array is indexed by the sound id passed to play and stop, 0 to 26.
	 */
	private int[] streamIds = new int[27];
	private int[] soundIds = new int[27];
	private int[] resIds = new int[27];
	private int[] durations = new int[27];
	private boolean[] playing = new boolean[27];
	private long[] startTimes = new long[27];
	private SoundPool soundPool;
	private Context context;

	private SoundManager() {}

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public void load(Context context) {
		this.context = context;
		//load resIds
		resIds[0] = R.raw.boo;
		resIds[1] = R.raw.burp01;
		resIds[2] = R.raw.extratalk_i_know_waht;
		resIds[3] = R.raw.extratalk_i_luv_ya;
		resIds[4] = R.raw.extratalk_oh_stop_that;
		resIds[5] = R.raw.extratalk_oukay;
		resIds[6] = R.raw.huh;
		resIds[7] = R.raw.jump01;
		resIds[8] = R.raw.pet_akward01;
		resIds[9] = R.raw.pet_good;
		resIds[10] = R.raw.pet_uu_uuu;
		resIds[11] = R.raw.sad;
		resIds[12] = R.raw.shake;
		resIds[13] = R.raw.show_tongue;
		resIds[14] = R.raw.talk_what;
		resIds[15] = R.raw.talk_i_love_monday;
		resIds[16] = R.raw.talk_bad_day;
		resIds[17] = R.raw.talk_ok_give_hug;
		resIds[18] = R.raw.talk_lets_get_grumpy;
		resIds[19] = R.raw.wake_up01;
		resIds[20] = R.raw.hmm;
		resIds[21] = R.raw.hey;
		resIds[22] = R.raw.duck;
		resIds[23] = R.raw.oooh;
		resIds[24] = R.raw.im_not_scared;
		resIds[25] = R.raw.now_trick_or_treat;
		resIds[26] = R.raw.snowing_again;

		//create soundPool
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < 27; i++) {
			soundIds[i] = -1;
			// The -1 written first is the value play and stop treat as not loaded; load's result
			// then replaces it.
			soundIds[i] = soundPool.load(context, resIds[i], 1);
			// Milliseconds from MediaPlayer.getDuration, compared against elapsed time in
			// expire().
			durations[i] = (int) (measureDuration(resIds[i]));
		}
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	public void play(int id) {
		if (GameState.getInstance().soundEnabled) {
			if (soundIds[id] != -1) {
				// A clip still flagged as playing is not restarted, so repeated calls while it
				// plays have no effect.
				if (playing[id] == false) {
					playing[id] = true;
					startTimes[id] = System.currentTimeMillis();
					streamIds[id] = soundPool.play(soundIds[id], 1.0f, 1.0f, 0, 0, 1.0f);
				}
			}
		}
	}

	public void stop(int id) {
		if (GameState.getInstance().soundEnabled) {
			if (soundIds[id] != -1) {
				playing[id] = false;
				soundPool.stop(streamIds[id]);
			}
		}
	}

	public void stopAll() {
		for (int i = 0; i < 27; i++) {
			// With sound disabled nothing is stopped and the playing flags stay set.
			if (GameState.getInstance().soundEnabled) {
				playing[i] = false;
				if (soundPool != null) {
					soundPool.stop(streamIds[i]);
				}
			}
		}
	}

	public void expire() {
		for (int i = 0; i < 27; i++) {
			if (playing[i] == true) {
				// A 1200 ms clip started at time t is cleared by the first expire() call after t +
				// 1200.
				if (System.currentTimeMillis() - startTimes[i] > durations[i]) {
					playing[i] = false;
				}
			}
		}
	}

	private long measureDuration(int resId) {
		MediaPlayer mp = MediaPlayer.create(context, resId);
		int duration = mp.getDuration();
		releasePlayer(mp);
		return duration;
	}

	private void releasePlayer(MediaPlayer mp) {
		if (mp != null) {
			if (!mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
	}


}
