/*
 * Runs the pet's per-frame behaviour as a state machine. Each update() reads the latest touch
 * action string from LiveWallpaper, turns it into move, down and up flags, detects double taps,
 * and then runs a fixed sequence of checks. A check may move `state` out of 0 (idle), usually
 * playing a SoundManager clip by index and setting actionRunning. Nearly every check requires
 * state == 0, so the first one that fires in a frame wins and the rest are skipped. Timers advance
 * by LiveWallpaper.frameDelta. Within this method the only way back to 0 is from petting (state
 * 1), once petLevel drops below zero.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

public class BehaviorController {

	/**
	 * Created lazily on first getInstance(); the method is synchronized so concurrent first calls
	 * still create a single instance.
	 */
	private static BehaviorController instance;
	private Random random = new Random();
	private GameState gameState = GameState.getInstance();
	/**
	 * 0 is idle and the only state from which new actions start, 1 is petting, 3 is asleep and 4
	 * is waking. The gesture and shake actions use 2, 5, 6, 7, 11 and 12, and the idle and scene
	 * actions use 15–17 and 21–24.
	 */
	int state = 0;
	/**
	 * Starting seconds between idle actions; each is re-rolled with randomRange after it fires, so
	 * these values apply only to the first occurrence.
	 */
	private float hmmInterval = 5, heyInterval = 7, burpInterval = 9;
	private String lastAction = new String();
	// Gestures
	boolean touchUp, touchMove, touchDown, shaken;
	// Frame flags: settingsRequested is set when the settings shortcut is released, active and ready are
	// cleared every frame.
	boolean settingsRequested, active, ready;
	static int actionCount = 4;
	/**
	 * Grows by frameDelta per frame while the head is stroked and decays by 0.9 per second
	 * otherwise; passing 1.5 starts petting and falling below 0 ends it.
	 */
	public float petLevel;
	boolean touchingPet;
	boolean actionRunning;
	float actionTimer;
	int actionType;
	int animationId;
	/**
	 * Seconds accumulated toward each idle action, compared with the matching interval and zeroed
	 * when the action fires.
	 */
	private float hmmTimer, heyTimer, burpTimer;
	boolean scooped;
	boolean scared;
	boolean hiding;
	static float offsetX = 0;
	static float offsetY = 0;
	static float idleTimer = 0;
	static float offsetRange = 50;
	static float offsetAngle = 0;
	static float petTimer = 0;
	/**
	 * Touch-ups counted toward a double tap; returns to 0 on the second tap or once 500 ms pass
	 * after the first.
	 */
	private int tapCount;

	private BehaviorController() {
	}

	public static synchronized BehaviorController getInstance() {
		if (instance == null) {
			instance = new BehaviorController();
		}
		return instance;
	}

	public void update() {
		lastAction = LiveWallpaper.touchAction;

		//TAP
		touchMove = false;
		// Each gesture flag is recomputed from scratch, so it is true only in frames where
		// touchAction equals that exact string and touch is enabled.
		if (GameState.getInstance().touchEnabled && LiveWallpaper.touchAction.equals("move")) {
			touchMove = true;
		}

		touchDown = false;
		if (GameState.getInstance().touchEnabled && LiveWallpaper.touchAction.equals("down")) {
			touchDown = true;
		}

		touchUp = false;
		if (GameState.getInstance().touchEnabled && LiveWallpaper.touchAction.equals("up")) {
			touchUp = true;
		}

		// DOUBLE TAP: two touch-ups between 10 and 500 ms apart
		if (gestureTriggered) {
			// A detected double tap stays visible to every action check for the rest of that frame
			// and is cleared here at the start of the next one.
			gestureTriggered = false;
			firstTapTime = 0;
			secondTapTime = 0;
		}
		if (touchUp) {
			tapCount++;
			if (tapCount == 1) {
				firstTapTime = System.currentTimeMillis();
			}
			if (tapCount == 2) {
				secondTapTime = System.currentTimeMillis();
				tapCount = 0;
			}
			// secondTapTime is 0 after a single tap, so the difference is negative and fails; taps
			// at t and t + 200 ms give 200, which passes.
			if (secondTapTime - firstTapTime > 10 && secondTapTime - firstTapTime < 500) {
				gestureTriggered = true;
				// actionType is re-rolled only when at least one action is enabled, so the retry
				// loop has an enabled slot to land on; otherwise actionType keeps its previous
				// value.
				if (GameState.getInstance().angryEnabled || GameState.getInstance().talkEnabled || GameState.getInstance().sadEnabled
						|| GameState.getInstance().tongueEnabled || GameState.getInstance().jumpEnabled) {
					actionAvailable[0] = GameState.getInstance().angryEnabled;
					actionAvailable[1] = GameState.getInstance().talkEnabled;
					actionAvailable[2] = GameState.getInstance().sadEnabled;
					actionAvailable[3] = GameState.getInstance().tongueEnabled;
					actionAvailable[4] = GameState.getInstance().jumpEnabled;
					// pick a random enabled action
					actionType = random.nextInt(5);
					while (!actionAvailable[actionType]) {
						actionType = random.nextInt(5);
						MathUtil.getInstance().log("actionType " + actionType);
					}
				}
			}
		}
		// Runs every frame, so a lone tap is dropped after 500 ms; when firstTapTime is 0 this is
		// also true, which keeps the counters at 0 while idle.
		if (System.currentTimeMillis() - firstTapTime > 500) {
			tapCount = 0;
			firstTapTime = 0;
			secondTapTime = 0;
		}

		if (GameState.getInstance().touchEnabled) {
			// With touch disabled, touchingPet keeps whatever value it last had.
			touchingPet = GameScene.getInstance().grumpy.isHeadTouched();
		}

		//busy petting..
		if (state == 1) {
			if (petLevel < 0) {
				state = 0;
			}
		}

		//PET
		if (state == 0 || state == 1) {
			if (touchingPet) {
				if (touchMove) {
					if (GameState.getInstance().petEnabled) {
						// The cap is tested before adding, so petLevel can pass 1.5: 1.49 plus a
						// frameDelta of 0.02 gives 1.51, which lets the > 1.5 test below start
						// petting.
						if (petLevel < 1.5f) {
							petLevel = petLevel + LiveWallpaper.frameDelta;
						}
					}
				}
			}
		}

		//petLevel decays when not being touched.
		if (!touchMove) {
			if (petLevel > 0) {
				// Decay runs in any frame without a move action, even with a finger resting on the
				// head; from 1.5 it takes about 1.67 s to drop below 0.
				petLevel = petLevel - (0.9f * LiveWallpaper.frameDelta);
			}
		}

		// During petting actionRunning is cleared every frame; it is true only in the frame where
		// petting starts, because that assignment comes after this one.
		if (state == 1) {
			actionRunning = false;
		}

		//start petting sequence
		if (petLevel > 1.5f) {
			if (state == 0) {
				actionRunning = true;
				state = 1;
				petTimer = 0;
				actionTimer = 0;
				SoundManager.getInstance().play(9);
			}
		}

		// ACTION 1
		if (state == 0) {
			if (touchingPet) {
				if (gestureTriggered && actionType == 1) {
					if (GameState.getInstance().talkEnabled) {
						actionRunning = true;
						state = 2;
						// Talk lines cycle through ids 14 to 18: actionIndex 0 gives 14 and 4
						// gives 18, then it wraps to 0; the same id selects the sound.
						animationId = 14 + actionIndex;
						actionIndex++;
						if (actionIndex > 4) {
							actionIndex = 0;
						}
						SoundManager.getInstance().play(animationId);
					}
				}
			}
		}


		// sleepingMode 2 never sleeps, 0 counts idle time only at night and 1 counts always.
		// idleTimer is static and is reset only on falling asleep.
		if (GameState.getInstance().sleepingMode != 2) {
			if (state == 0) {
				//count only at night
				if (GameState.getInstance().sleepingMode == 0) {
					// Night is hours 0–6 and 21 onward.
					if ((LiveWallpaper.currentHour >= 0 && LiveWallpaper.currentHour < 7) || LiveWallpaper.currentHour > 20) {
						if (state == 0) {
							idleTimer = idleTimer + LiveWallpaper.frameDelta;
						}
					}
				}
				//count always
				if (GameState.getInstance().sleepingMode == 1) {
					idleTimer = idleTimer + LiveWallpaper.frameDelta;
				}
				//sleep if idle timer > sleep threshold
				if (idleTimer > GameState.getInstance().awakeTime) {
					if (state == 0) {
						state = 3;
						idleTimer = 0;
					}
				}
			}
		}


		//wakeUp
		if ((touchMove || touchDown) && state == 3) {
			if (touchingPet) {
				SoundManager.getInstance().play(19);
				state = 4;
				actionRunning = true;
			}
		}

		// ACTION 0
		if (state == 0) {
			if (touchingPet) {
				if (gestureTriggered) {
					if (GameState.getInstance().angryEnabled && actionType == 0) {
						actionRunning = true;
						state = 5;
					}
				}
			}
		}


		// shake reaction
		if (state == 0) {
			if (shaken && GameState.getInstance().shakeEnabled) {
				actionRunning = true;
				state = 6;
				SoundManager.getInstance().play(12);
			}
		}

		// ACTION 2
		if (state == 0) {
			if (touchingPet && gestureTriggered) {
				if (GameState.getInstance().sadEnabled && actionType == 2) {
					SoundManager.getInstance().play(11);
					actionRunning = true;
					state = 7;
				}
			}
		}
		// ACTION 3
		if (state == 0 && touchingPet) {
			if (gestureTriggered && GameState.getInstance().tongueEnabled && actionType == 3) {
				SoundManager.getInstance().play(13);
				actionRunning = true;
				state = 11;
			}
		}


		// ACTION 4
		if (state == 0) {
			if (touchingPet && gestureTriggered && GameState.getInstance().jumpEnabled && actionType == 4) {
				SoundManager.getInstance().play(7);
				actionRunning = true;
				state = 12;
			}
		}

		//Idle Actions

		// IDLE: hmm (not on background 9)
		if (state == 0 && GameState.getInstance().idleActionsEnabled) {
			// hmm and hey pause their timers while the head is touched or a move is reported; burp
			// below counts regardless of touch.
			if (!touchingPet && !touchMove) {
				if (GameState.getInstance().currentBackground != 9) {
					hmmTimer = hmmTimer + LiveWallpaper.frameDelta;
					if (hmmTimer > hmmInterval) {
						hmmTimer = 0;
						// The next interval is uniform in [5, 10) seconds; hey uses [3, 10) and
						// burp [8, 20).
						hmmInterval = MathUtil.getInstance().randomRange(5, 10);
						state = 15;
						SoundManager.getInstance().play(20);
						actionRunning = true;
					}
				}
			}
		}

		// IDLE: hey
		if (state == 0 && GameState.getInstance().idleActionsEnabled) {
			if (!touchingPet && !touchMove) {
				heyTimer = heyTimer + LiveWallpaper.frameDelta;
				if (heyTimer > heyInterval) {
					heyTimer = 0;
					heyInterval = MathUtil.getInstance().randomRange(3, 10);
					state = 16;
					SoundManager.getInstance().play(21);
					actionRunning = true;
				}
			}
		}

		// IDLE: burp
		if (state == 0 && GameState.getInstance().idleActionsEnabled) {
			burpTimer = burpTimer + LiveWallpaper.frameDelta;
			if (burpTimer > burpInterval) {
				burpTimer = 0;
				burpInterval = MathUtil.getInstance().randomRange(8, 20);
				state = 17;
				SoundManager.getInstance().play(1);
				actionRunning = true;
			}
		}

		// LAMP
		if (state == 0) {
			// The lamp starts its action from idle even when idle actions are disabled.
			if (GameScene.getInstance().lamp.sparkling) {
				SoundManager.getInstance().play(23);
				actionRunning = true;
				state = 21;
			}
		}

		// background 9: trick or treat
		if (state == 0 && GameState.getInstance().idleActionsEnabled) {
			if (GameState.getInstance().currentBackground == 9) {
				// Hug and wave both count on background 9; whichever passes its interval first
				// leaves state 0, and the other keeps its accumulated time.
				hugTimer = hugTimer + LiveWallpaper.frameDelta;
				if (hugTimer > hugInterval) {
					hugTimer = 0;
					hugInterval = MathUtil.getInstance().randomRange(5, 20);
					state = 22;
					SoundManager.getInstance().play(25);
					actionRunning = true;
				}
			}
		}

		// background 9: not scared
		if (state == 0 && GameState.getInstance().idleActionsEnabled) {
			if (GameState.getInstance().currentBackground == 9) {
				waveTimer = waveTimer + LiveWallpaper.frameDelta;
				if (waveTimer > waveInterval) {
					waveTimer = 0;
					waveInterval = MathUtil.getInstance().randomRange(5, 20);
					state = 23;
					SoundManager.getInstance().play(24);
					actionRunning = true;
				}
			}
		}

		// snowing
		if (state == 0 && gameState.idleActionsEnabled && gameState.showSnow) {
			// danceInterval starts at 2, so the first snow action can come two idle seconds after
			// snow is shown; later intervals fall in [8, 20).
			danceTimer = danceTimer + LiveWallpaper.frameDelta;
			if (danceTimer > danceInterval) {
				danceTimer = 0;
				danceInterval = MathUtil.getInstance().randomRange(8, 20);
				state = 24;
				SoundManager.getInstance().play(26);
				actionRunning = true;
			}
		}
	}
	/**
	 * Starting intervals of 6, 8 and 2 seconds for the background 9 and snow actions, set when the
	 * instance is constructed.
	 */
	private float hugInterval = 6, hugTimer = 0;
	private float waveInterval = 8, waveTimer = 0;
	private float danceInterval = 2, danceTimer = 0;
	boolean gestureTriggered = false;
	public long firstTapTime = 0;
	private long secondTapTime = 0;
	/**
	 * One slot per gesture action, refreshed from GameState on each double tap before actionType
	 * is picked.
	 */
	boolean[] actionAvailable = new boolean[5];
	/**
	 * Offset of the next talk line, kept in 0–4.
	 */
	int actionIndex = 0;
}
