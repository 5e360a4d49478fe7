/*
 * Stand-in for the 2D engine itself (not rebuilt): once started it runs a frame every 16 ms on the
 * main looper and calls its update handlers, then its scene's, with the seconds elapsed. Nothing
 * is drawn.
 */
package org.andengine.b;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public class GameEngine {
	private static final long FRAME_MILLIS = 16;

	private final org.andengine.b.c.b options;
	private final org.andengine.opengl.c.TextureManager textureManager = new org.andengine.opengl.c.TextureManager(this);
	private final org.andengine.opengl.d.e vboManager = new org.andengine.opengl.d.e();
	private final ArrayList<org.andengine.b.b.c> updateHandlers = new ArrayList<org.andengine.b.b.c>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private org.andengine.c.b.e scene;
	private boolean running;
	private long lastFrameTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - lastFrameTime) / 1000f;
			lastFrameTime = now;
			for (org.andengine.b.b.c updateHandler : updateHandlers) {
				updateHandler.a(secondsElapsed);
			}
			if (scene != null)
				scene.update(secondsElapsed);
			if (running)
				handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public GameEngine(org.andengine.b.c.b options) {
		this.options = options;
	}

	/** Starts the frames; a running engine stays as it is. */
	public void b() {
		if (running)
			return;
		running = true;
		lastFrameTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(frame);
	}

	public void registerUpdateHandler(org.andengine.b.b.c updateHandler) {
		updateHandlers.add(updateHandler);
	}

	public void setScene(org.andengine.c.b.e scene) {
		this.scene = scene;
	}

	public org.andengine.opengl.c.TextureManager getTextureManager() {
		return textureManager;
	}

	public org.andengine.opengl.d.e getVertexBufferObjectManager() {
		return vboManager;
	}
}
