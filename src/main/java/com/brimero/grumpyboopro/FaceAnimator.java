/*
 * Drives the mouth sprites of the grumpy object from BehaviorController's state, animationId and
 * actionRunning. create() builds six sprites from spriteListA, passes each to grumpy.mouth.c and
 * gives a(true) only to normalFace; it must run before update(). Each update() resets the faces,
 * then calls every animate method, and each one acts only when state holds its own value. Timed
 * ones hold one sprite for a fixed delay and then return state to 0; beak ones toggle mouthFace
 * through tables of open and close times. All clocks use the shared talkStartTime, which is
 * restarted on frames where actionRunning is true.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

import org.andengine.c.d.d;
import org.andengine.opengl.d.e;

public class FaceAnimator {
	private d normalFace;
	private d smileFace;
	private d talkFace;
	private d frownFace;
	private d laughFace;
	private d mouthFace;
	private Random random = new Random();
	private GameState gameState = GameState.getInstance();
	private BehaviorController stateVars = BehaviorController.getInstance();
	/**
	 * Picked 0..3 by animateAngry when state 5 starts; updateFaceVisibility also reads it.
	 */
	int variant = 0;
	/**
	 * talkStartTime is shared by animatePetting, animateTimed and animateBeak. Only one of them
	 * should be timing at once.
	 */
	long talkStartTime;
	/**
	 * talkStep indexes both timing arrays in animateBeak; beakCycles counts close steps toward
	 * cycles.
	 */
	int talkStep, beakCycles;
	float timer = 0;
	boolean beakOpen, talking = false;

	public void create(e engine) {

		normalFace = new d(353, 464,
				gameState.spriteListA.get(29), engine);
		GameScene.getInstance().grumpy.mouth.c(normalFace);
		normalFace.a(true);

		smileFace = new d(365, 431,
				gameState.spriteListA.get(31), engine);
		GameScene.getInstance().grumpy.mouth
				.c(smileFace);
		smileFace.a(false);

		talkFace = new d(360, 450,
				gameState.spriteListA.get(30), engine);
		GameScene.getInstance().grumpy.mouth.c(talkFace);
		talkFace.a(false);

		laughFace = new d(351, 441,
				gameState.spriteListA.get(34), engine);
		GameScene.getInstance().grumpy.mouth
				.c(laughFace);
		laughFace.a(false);

		mouthFace = new d(356, 450,
				gameState.spriteListA.get(35), engine);
		GameScene.getInstance().grumpy.mouth
				.c(mouthFace);
		mouthFace.a(false);

		frownFace = new d(345, 448,
				gameState.spriteListA.get(28), engine);
		GameScene.getInstance().grumpy.mouth
				.c(frownFace);
		frownFace.a(false);

	}

	/**
	 * Only state 2 is handled here; animationId 14..18 picks a table, and any other id leaves
	 * state 2 uncleared. Example: id 14 opens past 150 ms and closes past 500 ms, which finishes
	 * its one cycle and sets state to 0.
	 */
	private void animateTalk() {
		if (stateVars.state == 2) {

			if (stateVars.animationId == 14) {
				int[] openTime = { 150 };
				int[] closeTime = { 500 };
				animateBeak(mouthFace, 1, openTime, closeTime);
			}
			if (stateVars.animationId == 15) {
				int[] openTime = { 120, 650, 1170, 1400 };
				int[] closeTime = { 420, 840, 1280, 1650 };
				animateBeak(mouthFace, 4, openTime, closeTime);
			}
			if (stateVars.animationId == 16) {
				int[] openTime = { 200, 420, 570, 920, 1820, 2750, 3070 };
				int[] closeTime = { 370, 500, 770, 1300, 2250, 2920, 3400 };
				animateBeak(mouthFace, 7, openTime, closeTime);
			}
			if (stateVars.animationId == 17) {
				int[] openTime = { 170, 700, 1950, 2170, 2440 };
				int[] closeTime = { 600, 1540, 2100, 2330, 2730 };
				animateBeak(mouthFace, 5, openTime, closeTime);
			}
			if (stateVars.animationId == 18) {
				int[] openTime = { 150, 630, 1080, 1350, 1615, 1870, 2130 };
				int[] closeTime = { 430, 750, 1230, 1480, 1670, 2040, 2400 };
				animateBeak(mouthFace, 7, openTime, closeTime);
			}
			if (stateVars.animationId == 18) {
				int[] openTime = { 150, 630, 1080, 1350, 1615, 1870, 2130 };
				int[] closeTime = { 430, 750, 1230, 1480, 1670, 2040, 2400 };
				animateBeak(mouthFace, 7, openTime, closeTime);
			}

		}
	}

	/**
	 * ensure correct facial animation is visible
	 */
	private void updateFaceVisibility() {
		normalFace.a(false);
		talkFace.a(false);
		// In these states, grumpyEnabled picks talkFace over normalFace. State 5 with variant != 3 gets
		// neither, leaving smileFace alone.
		if (stateVars.state == 0 || stateVars.state == 2
				|| stateVars.state == 3 || stateVars.state == 5
				|| stateVars.state == 22 || stateVars.state == 23
				|| stateVars.state == 24) {
			if (gameState.grumpyEnabled)
				talkFace.a(true);
			else
				normalFace.a(true);
			if (variant != 3 && stateVars.state == 5) {
				talkFace.a(false);
				normalFace.a(false);
			}

			smileFace.a(false);
			mouthFace.a(false);
			frownFace.a(false);
			laughFace.a(false);
		}
	}

	/**
	 * Example: in state 7, talkFace holds a(true) until 700 ms pass after the last actionRunning
	 * frame, then state becomes 0.
	 */
	private void animateSad() {
		animateTimed(talkFace, 7, 700);
	}

	private void animateTongue() {
		animateTimed(laughFace, 11, 1000);
	}

	private void animateHmm() {
		animateTimed(normalFace, 15, 800);
	}

	private void animateHey() {
		animateTimed(mouthFace, 16, 400);
	}

	private void animateBurp() {
		animateTimed(frownFace, 17, 1000);
	}

	private void animatePetting() {

		// State 1 is never cleared here; 700 ms after the last actionRunning frame, mouthFace is
		// swapped for normalFace.
		if (stateVars.state == 1) {

			if (stateVars.actionRunning) {
				mouthFace.a(true);
				talkStartTime = System.currentTimeMillis();
			}

			if (System.currentTimeMillis() - talkStartTime > 700) {
				mouthFace.a(false);
				normalFace.a(true);
			}
		}
	}

	private void animateWakeUp() {
		animateTimed(smileFace, 4, 600);
	}

	private void animateJump() {
		animateTimed(smileFace, 12, 2000);
	}

	private void animateAngry() {
		if (stateVars.state == 5 && stateVars.actionRunning) {
			// nextInt(4) gives 0..3, so one start in four gets sound 4 and the three-flap beak;
			// the rest get sound 0 and smileFace for 1400 ms.
			variant = random.nextInt(4);
			if (variant != 3)
				SoundManager.getInstance().play(0);
			else
				SoundManager.getInstance().play(4);
		}
		if (stateVars.state == 5) {
			if (variant != 3)
				animateTimed(smileFace, 5, 1400);
			else {
				int[] openTime = { 50, 925, 1280 };
				int[] closeTime = { 500, 1130, 1550 };
				animateBeak(mouthFace, 3, openTime, closeTime);
			}
		}
	}

	private void animateShake() {
		if (stateVars.state == 6) {
			int[] openTime = { 220, 1150, 2220, 3250 };
			int[] closeTime = { 920, 1950, 3000, 4060 };
			animateBeak(mouthFace, 4, openTime, closeTime);
		}
	}

	private void animateOooh() {
		animateTimed(mouthFace, 21, 1200);
	}

	private void animateTrickOrTreat() {
		if (stateVars.state == 22) {
			int[] openTime = { 200, 1080, 1470, 2100 };
			int[] closeTime = { 480, 1200, 1700, 2290 };
			animateBeak(mouthFace, 4, openTime, closeTime);
		}
	}

	private void animateNotScared() {
		if (stateVars.state == 23) {
			int[] openTime = { 280, 670, 1070 };
			int[] closeTime = { 550, 820, 1350 };
			animateBeak(mouthFace, 3, openTime, closeTime);
		}
	}

	private void animateSnowingAgain() {
		if (stateVars.state == 24) {
			int[] openTime = { 160, 700, 1250, 1700, 2000, 2350, 2600 };
			int[] closeTime = { 400, 880, 1380, 1900, 2150, 2500, 3120 };
			animateBeak(mouthFace, 7, openTime, closeTime);
		}
	}

	/**
	 * updateFaceVisibility must come first so that a matching animate call's a(true) lands after
	 * any a(false) it passed in the same frame; a timed call that sets state to 0 also changes
	 * what later calls see.
	 */
	public void update() {
		updateFaceVisibility();
		animatePetting();
		animateHmm();
		animateHey();
		animateBurp();
		animateAngry();
		animateSad();
		animateWakeUp();
		animateTongue();
		animateJump();
		animateShake();
		animateTalk();
		animateOooh();
		animateTrickOrTreat();
		animateNotScared();
		animateSnowingAgain();
	}

	/**
	 * Frames with actionRunning keep restarting the clock, so delay counts from the last such
	 * frame.
	 */
	private void animateTimed(d sprite, int stateId, int delay) {
		if (stateVars.state == stateId) {
			if (stateVars.actionRunning)
				talkStartTime = System.currentTimeMillis();
			sprite.a(true);
			if (System.currentTimeMillis() - talkStartTime > delay)
				stateVars.state = 0;
		}
	}

	/**
	 * flap a sprite that shows and hides
	 * 
	 * cycles= number of flaps
	 * 
	 * openTiming= array of timings at which sprite is shown
	 * 
	 * closeTiming= array of timings at which sprite is hidden
	 */
	private void animateBeak(d sprite, int cycles, int[] openTiming,
			int[] closeTiming) {
		// Each actionRunning frame restarts from step 0 with sprite at a(false).
		if (stateVars.actionRunning) {
			sprite.a(false);
			talking = true;
			beakOpen = false;
			beakCycles = 0;
			talkStartTime = System.currentTimeMillis();
			MathUtil.getInstance().log("talk");
			talkStep = 0;
		}
		if (talking) {
			// Both arrays are indexed by talkStep, so cycles must not exceed either length; a late
			// frame past both times opens and closes within one call.
			if (System.currentTimeMillis() - talkStartTime > openTiming[talkStep]) {
				sprite.a(true);
				beakOpen = true;
				MathUtil.getInstance().log("open beak");
			}
			if (System.currentTimeMillis() - talkStartTime > closeTiming[talkStep]) {
				sprite.a(false);
				beakOpen = false;
				beakCycles++;
				talkStep++;
				MathUtil.getInstance().log("close beak");
			}
			// talkStep grows with beakCycles, so stopping here keeps later calls from indexing
			// past cycles. Example: animateTrickOrTreat's fourth close past 2290 ms ends it and
			// returns state 22 to 0.
			if (beakCycles >= cycles) {
				talking = false;
				if (stateVars.state == 2 || stateVars.state == 5
						|| stateVars.state == 6 || stateVars.state == 22
						|| stateVars.state == 23 || stateVars.state == 24) {
					stateVars.state = 0;
				}
				sprite.a(false);
			}
		}
	}
}
