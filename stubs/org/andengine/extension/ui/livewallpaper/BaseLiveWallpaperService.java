/*
 * Stand-in for the 2D engine's live-wallpaper service (the engine itself is not rebuilt). Its
 * wallpaper engine plays the engine's part: on the first surface it makes the game engine and runs
 * the game's creation in order (options, resources, scene, populate, each going on when its
 * callback is called), then hands on surface changes, visibility and touches.
 */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.b.GameEngine;

public abstract class BaseLiveWallpaperService extends WallpaperService {
	/** Paused flag. */
	protected boolean m = true;
	private GameEngine engine;
	private final org.andengine.opengl.util.c glState = new org.andengine.opengl.util.c();

	/** Engine options. */
	public abstract org.andengine.b.c.b a();

	/** Loads resources, then calls the callback. */
	public abstract void a(org.andengine.ui.a.a_2 callback) throws Exception;

	/** Makes the scene, then calls the callback with it. */
	public abstract void a(org.andengine.ui.a.b callback) throws Exception;

	/** Populates the scene, then calls the callback. */
	public abstract void a(org.andengine.c.b.e scene, org.andengine.ui.a.c callback) throws Exception;

	/** The surface changed size. */
	public void a(org.andengine.opengl.util.c glState, int width, int height) {
	}

	/** Resume. */
	public void b() {
		m = false;
		engine.b();
	}

	/** Pause. */
	protected void c() {
		m = true;
		engine.stop();
	}

	/** The game engine. */
	public GameEngine l() {
		return engine;
	}

	/** Vertex buffer object manager. */
	public org.andengine.opengl.d.e m() {
		return engine.getVertexBufferObjectManager();
	}

	/** Texture manager. */
	public org.andengine.opengl.c.TextureManager n() {
		return engine.getTextureManager();
	}

	/** Each touch on the wallpaper. */
	public void onTouchEvent(MotionEvent event) {
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	private void createGame() throws Exception {
		engine = new GameEngine(a());
		a(new org.andengine.ui.a.a_2() {
			@Override
			public void a() {
				proceed(() -> createScene());
			}
		});
	}

	private void createScene() throws Exception {
		a(new org.andengine.ui.a.b() {
			@Override
			public void a(final org.andengine.c.b.e scene) {
				proceed(() -> populate(scene));
			}
		});
	}

	private void populate(final org.andengine.c.b.e scene) throws Exception {
		a(scene, new org.andengine.ui.a.c() {
			@Override
			public void a() {
				engine.setScene(scene);
			}
		});
	}

	private interface Step {
		void run() throws Exception;
	}

	private static void proceed(Step step) {
		try {
			step.run();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public class WallpaperEngine extends WallpaperService.Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (engine == null) {
				proceed(() -> createGame());
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			a(glState, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible)
				b();
			else
				c();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			BaseLiveWallpaperService.this.onTouchEvent(event);
		}
	}
}
