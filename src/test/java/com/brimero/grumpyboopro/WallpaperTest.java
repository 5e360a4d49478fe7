/*
 * Exercises each wallpaper job from start to end through WallpaperHost. The jobs are loading, the
 * version shortcut, layout on a wide surface, petting, taps, shakes, sleep, idle sounds, the eyes,
 * the shortcut, props, looks, and the pause and destroy switches. Each test first writes the
 * settings file and then builds a host, because the host resets the singletons and reads that file
 * at start. RulesTest reuses the tap points and the quietStart, state and doubleTap helpers.
 */
package com.brimero.grumpyboopro;

import static com.brimero.grumpyboopro.WallpaperHost.field;
import static com.brimero.grumpyboopro.WallpaperHost.saved;
import static com.brimero.grumpyboopro.WallpaperHost.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.andengine.c.d.d;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper's jobs, each from its own start through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Touch points for Grumpy's head, the duck, the lamp and the settings shortcut in the portrait
	 * layout. The shortcut's point assumes its default placement.
	 */
	static final float[] HEAD = { 240, 380 }, DUCK = { 290, 540 }, LAMP = { 80, 560 }, SHORTCUT = { 30, 90 };

	/** A start with idle actions and snow off, so that nothing happens unasked. */
	static WallpaperHost quietStart() {
		// Both would otherwise play sounds on their own timers, as
		// idleActionsPlayOnTheirTimersByBackgroundAndSnow shows.
		saved().edit().putBoolean("sIdleActions", false).putBoolean("mSnow", false).commit();
		return new WallpaperHost();
	}

	static int state() {
		return BehaviorController.getInstance().state;
	}

	/**
	 * Each tap runs two 16 ms frames, so the taps come about 132 ms apart, inside the 10 to 500 ms
	 * window.
	 */
	static void doubleTap(WallpaperHost host, float[] at) {
		host.tap(at[0], at[1]);
		host.run(100);
		host.tap(at[0], at[1]);
	}

	/**
	 * Saving this as sCurAppVersion stops the start-up from forcing the shortcut on, as the second
	 * half of the shortcut test relies on.
	 */
	static int versionCode() throws Exception {
		return RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.brimero.grumpyboopro", 0).versionCode;
	}

	@Test
	public void startLoadsTheSceneAndReadsTheSavedSettings() {
		saved().edit().putInt("sCurBackground", 4).putBoolean("sGumpy", false).commit();
		WallpaperHost host = new WallpaperHost();
		GameState game = GameState.getInstance();
		// These are the frame counts the three sprite lists must hold once loading is done.
		assertEquals(Arrays.asList(44, 19, 8), Arrays.asList(game.spriteListA.size(), game.spriteListB.size(), game.spriteListC.size()));
		assertTrue(GameScene.getInstance().backgroundSprites[4].a_());
		assertFalse(GameScene.getInstance().backgroundSprites[0].a_());
		assertFalse(game.grumpyEnabled);
		host.run(1000);
		// resetApp sets frameDelta to 0.1, so after a second of frames it must have been measured
		// from the 16 ms frame steps.
		assertEquals(0.016f, LiveWallpaper.frameDelta, 0.002f);
	}

	@Test
	public void aChangedVersionForcesTheShortcutOnAndPulsesIt() {
		// The shortcut is saved as off but no app version is saved, so the start still shows it.
		saved().edit().putBoolean("sSettingsShortcut", false).commit();
		WallpaperHost host = quietStart();
		PulseIndicator shortcut = PulseIndicator.getInstance();
		assertTrue(shortcut.sprite.a_());
		// scale is private and is read by reflection. A different value 100 ms later shows that
		// the shortcut is pulsing.
		float scale = (Float) field(shortcut, "scale");
		host.run(100);
		assertNotEquals(scale, (Float) field(shortcut, "scale"), 0.001f);
		assertTrue(shortcut.label.a_());
	}

	@Test
	public void aWideSurfaceSwitchesToTheLandscapeLayoutAndBack() {
		WallpaperHost host = quietStart();
		GameState game = GameState.getInstance();
		// The qualifier changes the configuration and the surface turns wide. The expected margins
		// follow the layout: 800x480 gives a marginY of 160, so the shortcut at y 60 moves to 220
		// and the face shifts 160 in x. Back at 480x800, marginX becomes -160.
		RuntimeEnvironment.setQualifiers("+land");
		host.surface(800, 480);
		assertEquals(Arrays.asList(800, 480, 0, 160), Arrays.asList(game.screenWidth, game.screenHeight, game.marginX, game.marginY));
		assertEquals(60 + 160, PulseIndicator.getInstance().sprite.j(), 0);
		assertEquals(160, field(GameScene.getInstance().grumpy.faceController, "offsetX"));
		RuntimeEnvironment.setQualifiers("+port");
		host.surface(480, 800);
		assertEquals(Arrays.asList(480, 800, -160, 0), Arrays.asList(game.screenWidth, game.screenHeight, game.marginX, game.marginY));
		assertEquals(165, PulseIndicator.getInstance().sprite.i(), 0);
		assertEquals(0, field(GameScene.getInstance().grumpy.faceController, "offsetX"));
	}

	@Test
	public void rubbingTheHeadStartsPettingWhichDecaysToIdle() {
		WallpaperHost host = quietStart();
		// Gives 125 move events with a frame after each, about 2 s of rubbing on the head.
		for (int frame = 0; frame < 125; frame++)
			host.touch(MotionEvent.ACTION_MOVE, HEAD[0], HEAD[1]);
		assertEquals(1, state());
		assertTrue(host.played(R.raw.pet_good));
		host.run(3000);
		assertEquals(0, state());
	}

	@Test
	public void aDoubleTapOnTheHeadRunsOnlyAnEnabledActionAndEnds() {
		// With these four actions off, every double tap must lead to state 7 with only the sad
		// sound. playedSounds is never cleared in the loop, so no other sound may play in any of
		// the five rounds.
		saved().edit().putBoolean("sTalk", false).putBoolean("sAngry", false).putBoolean("sTongue", false).putBoolean("sJump", false).commit();
		WallpaperHost host = quietStart();
		for (int time = 0; time < 5; time++) {
			doubleTap(host, HEAD);
			assertEquals(7, state());
			assertEquals(Arrays.asList("sad"), host.playedSounds());
			host.run(1000);
			assertEquals(0, state());
		}
	}

	@Test
	public void threeQuickShakesShakeHimOnlyWhileShakeIsOn() {
		WallpaperHost host = quietStart();
		host.shake();
		assertEquals(6, state());
		assertTrue(host.played(R.raw.shake));
		host.run(4500);
		assertEquals(0, state());
		GameState.getInstance().shakeEnabled = false;
		// The earlier shake sound is cleared so that the assert below sees only what the disabled
		// shake does.
		shadowOf(host.sounds()).clearPlayed();
		host.shake();
		assertEquals(0, state());
		assertFalse(host.played(R.raw.shake));
	}

	@Test
	public void heFallsAsleepAfterTheAwakeTimeAndATouchWakesHim() {
		saved().edit().putInt("sAwakeTime", 5).commit();
		WallpaperHost host = quietStart();
		// An awake time of 5 means state 3 must come between the 4 s and 6 s checks.
		host.run(4000);
		assertEquals(0, state());
		host.run(2000);
		assertEquals(3, state());
		Object streamer = Streamers.strands[0];
		// The first streamer's y must fall during half a second of sleep.
		float rising = (Float) field(streamer, "y");
		host.run(500);
		assertTrue((Float) field(streamer, "y") < rising);
		// touch runs a frame itself, so state 4 and the wake sound are already set here.
		host.touch(MotionEvent.ACTION_DOWN, HEAD[0], HEAD[1]);
		assertEquals(4, state());
		assertTrue(host.played(R.raw.wake_up01));
		host.run(1000);
		assertEquals(0, state());
	}

	@Test
	public void idleActionsPlayOnTheirTimersByBackgroundAndSnow() {
		saved().edit().putBoolean("mSnow", false).commit();
		WallpaperHost host = new WallpaperHost();
		// Each new host resets SoundManager's instance, so each check sees only the sounds of its
		// own run. The run lengths here are 5.5, 6.5 and 2.5 s.
		host.run(5500);
		assertEquals(Arrays.asList("hmm"), host.playedSounds());

		saved().edit().putInt("sCurBackground", 9).commit();
		host = new WallpaperHost();
		host.run(6500);
		assertEquals(Arrays.asList("now_trick_or_treat"), host.playedSounds());

		saved().edit().putBoolean("mSnow", true).putInt("sCurBackground", 0).commit();
		host = new WallpaperHost();
		host.run(2500);
		assertEquals(Arrays.asList("snowing_again"), host.playedSounds());

		host = quietStart();
		host.run(10000);
		assertTrue(host.playedSounds().isEmpty());
	}

	@Test
	public void theEyesFollowATouchThenChaseASnowflake() {
		saved().edit().putBoolean("sIdleActions", false).commit();
		// Snow stays on because the eyes must find a flake. Idle actions are off so nothing else
		// moves them.
		WallpaperHost host = new WallpaperHost();
		d pupil = GameScene.getInstance().grumpy.faceController.leftPupils[0];
		host.touch(MotionEvent.ACTION_MOVE, 460, 300);
		assertDirection(pupil, 460, 300);
		Snowfall.Flake[] flakes = GameScene.getInstance().snow.flakes;
		// All flakes but the fourth are made smaller, so after about 2 s the eyes must follow that
		// flake to wherever it has drifted.
		for (Snowfall.Flake flake : flakes)
			flake.scale = 0.5f;
		flakes[3].scale = 1;
		flakes[3].x = 300;
		flakes[3].y = 250;
		host.run(2100);
		assertDirection(pupil, flakes[3].x, flakes[3].y);
	}

	/** The pupil stands 10 from home, toward the target as DogController.moveToward aims. */
	private static void assertDirection(d pupil, float targetX, float targetY) {
		// The angle is taken from (160, 289), and the pupil must sit 10 from its home at (275,
		// 336). For the touch at (460, 300), dx is 300 and dy is 11, which puts the pupil at about
		// (285.0, 336.4).
		double angle = Math.atan2(targetY - (336 - 47), targetX - (275 - 115));
		assertEquals(275 + 10 * Math.cos(angle), pupil.i(), 1);
		assertEquals(336 + 10 * Math.sin(angle), pupil.j(), 1);
	}

	@Test
	public void theShortcutOpensSettingsAndFollowsItsSettings() throws Exception {
		// A placement of 250 must put the shortcut's j() at 250. k() must read 0.3 while the
		// transparent setting keeps its default.
		saved().edit().putInt("sButtonPlacement", 250).commit();
		WallpaperHost host = quietStart();
		PulseIndicator shortcut = PulseIndicator.getInstance();
		assertEquals(250, shortcut.sprite.j(), 0);
		assertEquals(0.3f, shortcut.sprite.k(), 0);
		// The tap is 190 below the default point, at y 280, so it lands on the moved button.
		// Opening settings must start the Settings activity.
		host.tap(SHORTCUT[0], SHORTCUT[1] + 190);
		host.run(16);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Settings.class.getName(), opened.getComponent().getClassName());

		// With the current version saved, shortcut off now means it stays hidden. A tap where it
		// would sit must then open nothing.
		saved().edit().putBoolean("sSettingsButtonTransparent", false).putBoolean("sSettingsShortcut", false)
				.putInt("sCurAppVersion", versionCode()).commit();
		host = quietStart();
		assertEquals(1, PulseIndicator.getInstance().sprite.k(), 0);
		assertFalse(PulseIndicator.getInstance().sprite.a_());
		host.tap(SHORTCUT[0], SHORTCUT[1]);
		host.run(16);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void theDuckSqueaksAndTheSixthTapMakesHimAngry() {
		saved().edit().putInt("sCurProp", 0).commit();
		WallpaperHost host = quietStart();
		for (int tap = 1; tap <= 5; tap++)
			host.tap(DUCK[0], DUCK[1]);
		// Each of the first five taps squeaks without changing state, and the sixth squeaks too
		// and moves to state 5.
		assertEquals(5, shadowOf(host.sounds()).getResourcePlaybacks(R.raw.duck).size());
		assertEquals(0, state());
		host.tap(DUCK[0], DUCK[1]);
		assertEquals(6, shadowOf(host.sounds()).getResourcePlaybacks(R.raw.duck).size());
		assertEquals(5, state());
	}

	@Test
	public void theLampStartsConfettiAndAnOooh() {
		saved().edit().putInt("sCurProp", 1).commit();
		WallpaperHost host = quietStart();
		host.touch(MotionEvent.ACTION_DOWN, LAMP[0], LAMP[1]);
		host.run(16);
		assertEquals(21, state());
		assertTrue(host.played(R.raw.oooh));
		host.run(500);
		// Half a second on, the first confetti piece must be showing and already faded below full
		// alpha.
		assertTrue(Confetti.pieces[0].sprite.a_());
		assertTrue(Confetti.pieces[0].alpha < 1);
	}

	@Test
	public void thePresentShowsOnlyAsTheChosenProp() {
		saved().edit().putInt("sCurProp", 2).commit();
		quietStart();
		// hats and hatPreview are private, so they are reached through WallpaperHost.field.
		Object hats = field(GameScene.getInstance().grumpy, "hats");
		assertTrue(((d) field(hats, "hatPreview")).a_());
		// With no prop chosen, neither the present's preview nor the lamp's button may show.
		saved().edit().putInt("sCurProp", -1).commit();
		quietStart();
		hats = field(GameScene.getInstance().grumpy, "hats");
		assertFalse(((d) field(hats, "hatPreview")).a_());
		assertFalse(((d) field(GameScene.getInstance().lamp, "button")).a_());
	}

	@Test
	public void eachLookShowsAsSet() {
		saved().edit().putInt("sCurBackground", 7).putInt("sCurHat", 3).putInt("sCurGlasses", 2).putInt("sCurPupil", 5)
				.putBoolean("sGumpy", false).putBoolean("mGhost", true).putBoolean("mFireflies", true).putBoolean("mLeaves", true)
				.putBoolean("mChristmasLights", true).putBoolean("mSnow", true).commit();
		// shown asserts that at most one sprite of each set shows, so a leftover hat or background
		// would fail here.
		new WallpaperHost().run(100);
		GameScene scene = GameScene.getInstance();
		assertEquals(7, shown(scene.backgroundSprites));
		Object hats = field(scene.grumpy, "hats");
		assertEquals(3, shown((d[]) field(hats, "hatSprites")));
		assertEquals(2, shown((d[]) field(hats, "capSprites")));
		assertEquals(5, shown(scene.grumpy.faceController.leftPupils));
		assertFalse(((d) field(scene.grumpy.faceController, "angrySprite")).a_());
		assertTrue(((d) field(field(scene, "ghost"), "sprite")).a_());
		assertTrue(scene.fireflies.particles[0].sprite.a_());
		assertTrue(scene.leaves.particles[0].sprite.a_());
		assertTrue(((d) field(Fireflies.fireflies[0], "sprite")).a_());
		assertTrue(scene.snow.flakes[0].sprite.a_());
		assertTrue(((d) field(scene, "overlay")).a_());

		// Clearing the file brings back the first-run looks: no hat, the angry sprite showing, and
		// ghost and fireflies off.
		saved().edit().clear().commit();
		new WallpaperHost().run(100);
		scene = GameScene.getInstance();
		assertEquals(-1, shown((d[]) field(field(scene.grumpy, "hats"), "hatSprites")));
		assertTrue(((d) field(scene.grumpy.faceController, "angrySprite")).a_());
		assertFalse(((d) field(field(scene, "ghost"), "sprite")).a_());
		assertFalse(scene.fireflies.particles[0].sprite.a_());
		assertFalse(((d) field(Fireflies.fireflies[0], "sprite")).a_());
	}

	@Test
	public void soundAndTouchSwitchesPauseResumeAndDestroy() {
		// With sound off, a shake must still reach state 6 but play nothing.
		saved().edit().putBoolean("sSound", false).commit();
		WallpaperHost host = quietStart();
		host.shake();
		assertEquals(6, state());
		assertTrue(host.playedSounds().isEmpty());

		// With touch off, a double tap on the head must neither change state nor play a sound.
		saved().edit().putBoolean("sTouch", false).commit();
		host = quietStart();
		doubleTap(host, HEAD);
		assertEquals(0, state());
		assertTrue(host.playedSounds().isEmpty());

		host = quietStart();
		host.shake();
		// Hiding the wallpaper must clear playing slot 12, which the shake set, and unregister the
		// accelerometer listener. Showing it again must register exactly one listener.
		host.engine.onVisibilityChanged(false);
		assertFalse(((boolean[]) field(SoundManager.getInstance(), "playing"))[12]);
		assertTrue(shadowOf(host.sensorManager).getListeners().isEmpty());
		host.engine.onVisibilityChanged(true);
		assertEquals(1, shadowOf(host.sensorManager).getListeners().size());
		// Destroying the service must empty the first sprite list.
		host.service.onDestroy();
		assertTrue(GameState.getInstance().spriteListA.isEmpty());
	}
}
