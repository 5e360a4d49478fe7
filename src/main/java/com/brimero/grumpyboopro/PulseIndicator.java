/*
 * Singleton for the settings shortcut: create() builds a PressableSprite on overlayLayer from
 * spriteListA entry 0, plus a label sprite from entry 1. Each update() clears the request flags,
 * pulses the sprite while the stored version differs from versionCode, and sets settingsRequested
 * when sprite.release() returns true; refresh() and updatePosition() place both again from the
 * margins and buttonPlacement.
 */
package com.brimero.grumpyboopro;

import android.opengl.GLES20;

import org.andengine.opengl.d.e;

public class PulseIndicator {
	public PressableSprite sprite;
	org.andengine.c.d.d label;
	GameState game = GameState.getInstance();
	BehaviorController stateVars = BehaviorController.getInstance();
	private float scale = 1;
	private int direction = 1;

	private static PulseIndicator instance;

	private PulseIndicator() {
	}

	public static synchronized PulseIndicator getInstance() {
		if (instance == null) {
			instance = new PulseIndicator();
		}
		return instance;
	}

	public void create(e engine) {
		sprite = new PressableSprite(
				10,
				50,
				new org.andengine.opengl.c.c.f(GameState
						.getInstance().spriteListA.get(0).a(),
						new org.andengine.opengl.c.c.b[] { GameState
								.getInstance().spriteListA.get(0) }),
				game.overlayLayer, engine);
		sprite.a(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		label = new org.andengine.c.d.d(10, 50,
				GameState.getInstance().spriteListA.get(1), engine);
		GameState.getInstance().overlayLayer.c(label);
	}

	/**
	 * The null checks let this run before create(); refresh() has none and must come after it.
	 */
	public void updatePosition() {

		if (sprite != null)
			sprite.setHome(5 - GameState.getInstance().marginX,
					GameState.getInstance().buttonPlacement + GameState.getInstance().marginY);
		if (label != null && sprite != null) {
			// The label is kept 60 units below the sprite's j() position.
			label.a_(sprite.i(), sprite.j() + 60);
		}
	}

	public void refresh() {
		sprite.a(GameState.getInstance().settingsShortcutEnabled);
		sprite.setFrame(0);

		if (GameState.getInstance().settingsButtonTransparent)
			sprite.a_(0.3f);
		else
			sprite.a_(1);

		sprite.setHome(5 - GameState.getInstance().marginX,
				GameState.getInstance().buttonPlacement + GameState.getInstance().marginY);
		label.a_(sprite.i(), sprite.j() + 60);
	}

	/**
	 * direction flips above 1.07 and below 0.9, so scale bounces between them; with frameDelta
	 * 0.02 each step is 0.02, so it can overshoot to about 1.09 before turning.
	 */
	private void pulse() {
		if (scale > 1.07f)
			direction = -1;
		if (scale < 0.9f)
			direction = 1;

		scale += LiveWallpaper.frameDelta * direction;
		sprite.c(scale);
	}

	public void update() {
		// settingsRequested and active are cleared every frame. It becomes true only on frames where
		// sprite.release() returns true.
		BehaviorController.getInstance().settingsRequested = false;
		stateVars.active = false;
		// Pulsing and the label apply only while the stored version differs from versionCode.
		if (game.storedVersion != game.versionCode)
			pulse();
		if (sprite.release())
			stateVars.settingsRequested = true;
		label.a(false);
		if (GameState.getInstance().settingsShortcutEnabled && game.storedVersion != game.versionCode)
			label.a(true);

	}
}
