/*
 * Stand-in for the 2D engine's frame-rate logger (the engine itself is not rebuilt): an update
 * handler that logs the frames per second once a second.
 */
package org.andengine.c.e;

import android.util.Log;

public class a implements org.andengine.b.b.c {
	private float seconds;
	private int frames;

	@Override
	public void a(float secondsElapsed) {
		seconds += secondsElapsed;
		frames++;
		if (seconds >= 1) {
			Log.d("FPSLogger", "FPS: " + frames / seconds);
			seconds = 0;
			frames = 0;
		}
	}
}
