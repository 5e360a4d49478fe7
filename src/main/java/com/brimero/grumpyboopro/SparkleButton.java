/*
 * The constructor builds the button and bulb sprites on foreLayer and inits a Confetti effect;
 * refresh() passes a(...) to all three by whether currentProp is 1. While it is 1, each update()
 * flickers the bulb, starts the effect on a touch within button, clears the cooldown when it is
 * due, and advances the effect.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

import org.andengine.c.d.d;
import org.andengine.opengl.d.e;

/**
 * Only does anything while currentProp is 1. A touch on button starts sparkleEffect, then a 4000
 * ms wait follows before another can start.
 */
public class SparkleButton {
	private d button, bulb;
	private BehaviorController stateVars = BehaviorController.getInstance();
	private GameState game = GameState.getInstance();
	private Random random = new Random();
	private Confetti sparkleEffect = new Confetti();
	/**
	 * Static, so it is shared by every instance and reset by each constructor.
	 */
	static boolean sparkleActive = false;
	public boolean sparkling;
	private int delay = 500;
	private long lastChangeTime = System.currentTimeMillis(), lastSparkleTime;
	static float sparkleSpeed = 0;

	public SparkleButton(e engine) {

		sparkleActive = false;
		button = new d(183, 488, game.spriteListC.get(2),
				engine);
		game.foreLayer.c(button);

		bulb = new d(216, 513,
				game.spriteListC.get(3), engine) {
			@Override
			public void a_(float pSecondsElapsed) {
				super.a_(pSecondsElapsed);
				super.a(pSecondsElapsed, pSecondsElapsed,
						pSecondsElapsed);
			}
		};
		scale(bulb, 3f);

		game.foreLayer.c(bulb);

		sparkleEffect.init(engine);
	}

	private void updateBulb() {
		if (System.currentTimeMillis() - lastChangeTime > delay) {
			lastChangeTime = System.currentTimeMillis();
			// Example: delay 300 means a_(1) about 300 ms after the previous change, then a_(0.8f)
			// once 100 ms more pass while k() returns 1.
			delay = random.nextInt(500);
			bulb.a_(1);
		}
		if (bulb.k() == 1
				&& System.currentTimeMillis() - lastChangeTime > 100)
			bulb.a_(0.8f);

	}

	public void refresh() {
		if (game.currentProp == 1) {
			button.a(true);
			bulb.a(true);
			sparkleEffect.setVisible(true);
		} else {
			button.a(false);
			bulb.a(false);
			sparkleEffect.setVisible(false);
		}
	}

	public void update() {
		if (game.currentProp == 1) {
			updateBulb();
			// true only on the frame a sparkle starts.
			sparkling = false;
			if (isTouched(button) && stateVars.touchDown && !sparkleActive) {
				MathUtil.getInstance().log("Start Sparkles!!!");
				sparkling = true;
				sparkleActive = true;
				sparkleEffect.reset();
				lastSparkleTime = System.currentTimeMillis();
			}
			// The 4000 ms cooldown counts from the start, not from when touching stops.
			if (System.currentTimeMillis() - lastSparkleTime > 4000
					&& sparkleActive) {
				sparkleActive = false;
				MathUtil.getInstance().log("Ready to Start Sparkles!!!");
			}
			sparkleEffect.update();
		}
	}

	private void scale(d sprite, float scaleFactor) {
		sprite.e(sprite.t() * scaleFactor);
		sprite.f(sprite.u() * scaleFactor);
	}

	public boolean isTouched(d sprite) {
		// Touch coordinates are scaled by touchScaleX/Y, then marginX is subtracted and marginY
		// added, before a strict check against e(0, 0) plus t() and u(), so points on the edge
		// miss.
		float curX = (LiveWallpaper.touchX * GameState.getInstance().touchScaleX)
				- GameState.getInstance().marginX;
		float curY = (LiveWallpaper.touchY * GameState.getInstance().touchScaleY)
				+ GameState.getInstance().marginY;

		if ((curX > sprite.e(0, 0)[0])
				&& (curX < sprite.e(0, 0)[0]
						+ sprite.t())
				&& (curY > sprite.e(0, 0)[1])
				&& (curY < sprite.e(0, 0)[1]
						+ sprite.u()))
			return true;
		else
			return false;

	}
}
