/*
 * Checks the timing and counting rules behind the wallpaper's jobs. These cover frame-table
 * grouping, the double-tap window, the hours in which sleep is counted, sound replay, the duck's
 * sixth press, the lamp's pause and the gap between shakes. Each test writes saved settings before
 * WallpaperTest.quietStart, since the host reads them at start. Time moves only through the host's
 * run and touch calls.
 */
package com.brimero.grumpyboopro;

import static com.brimero.grumpyboopro.WallpaperHost.saved;
import static com.brimero.grumpyboopro.WallpaperTest.DUCK;
import static com.brimero.grumpyboopro.WallpaperTest.HEAD;
import static com.brimero.grumpyboopro.WallpaperTest.LAMP;
import static com.brimero.grumpyboopro.WallpaperTest.quietStart;
import static com.brimero.grumpyboopro.WallpaperTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the wallpaper's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void aFrameTableGroupOfFourMaySpanLines() throws Exception {
		File apk = File.createTempFile("frames", ".zip");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/frames.txt"));
			// Eight numbers over three lines. The asserts expect them read as one run in fours,
			// whatever the line breaks: 1 2 3 4 make frame 0, and 5 6 7 8 make frame 1.
			zip.write("head = 1 2\nhat = 3 4 5 6\nleaf = 7 8\n".getBytes("UTF-8"));
		}
		// AssetManager's no-argument constructor and addAssetPath are hidden from the public API,
		// so both are reached by reflection.
		final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		// Only getAssets is overridden, so loadAsset reads frames.txt from the temporary zip.
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
		FrameTableLoader table = new FrameTableLoader();
		table.loadAsset(context, "frames.txt");
		assertEquals(2, table.frameCount());
		FrameTableLoader.Frame first = table.getFrame(0), second = table.getFrame(1);
		assertEquals("1 2 3 4", first.left + " " + first.top + " " + first.width + " " + first.height);
		assertEquals("5 6 7 8", second.left + " " + second.top + " " + second.width + " " + second.height);
	}

	@Test
	public void aDoubleTapNeedsTwoTapsMoreThan10AndUnder500MsApart() {
		saved().edit().putBoolean("sAngry", false).putBoolean("sSad", false).putBoolean("sTongue", false).putBoolean("sJump", false).commit();
		WallpaperHost host = quietStart();
		BehaviorController behavior = BehaviorController.getInstance();
		host.run(1000);
		// The touch statics are set by hand and update runs twice with no looper run, so the two
		// taps come with no time between them, under the 10 ms floor.
		LiveWallpaper.touchX = HEAD[0];
		LiveWallpaper.touchY = HEAD[1];
		LiveWallpaper.touchAction = "up";
		behavior.update();
		behavior.update();
		assertFalse(behavior.gestureTriggered);
		LiveWallpaper.touchAction = "none";

		host.run(1000);
		host.tap(HEAD[0], HEAD[1]);
		// The up frame of the first tap, this run and the down frame of the next tap put about 632
		// ms between the taps, which is over 500, so nothing fires. The 400 ms run below gives
		// about 432 ms, which does fire.
		host.run(600);
		host.tap(HEAD[0], HEAD[1]);
		assertEquals(0, state());
		host.run(400);
		host.tap(HEAD[0], HEAD[1]);
		assertEquals(2, state());
	}

	@Test
	public void sleepingModeCountsNightHoursOnlyOrNever() {
		saved().edit().putInt("sAwakeTime", 2).putInt("sSleepingMode", 0).commit();
		WallpaperHost host = quietStart();
		// The hour is set after start and still takes effect, so it is read while running. With an
		// awake time of 2, three seconds at hour 12 leave state 0, but three at hour 23 reach
		// state 3.
		LiveWallpaper.currentHour = 12;
		host.run(3000);
		assertEquals(0, state());
		LiveWallpaper.currentHour = 23;
		host.run(3000);
		assertEquals(3, state());

		saved().edit().putInt("sSleepingMode", 2).commit();
		host = quietStart();
		LiveWallpaper.currentHour = 23;
		host.run(5000);
		assertEquals(0, state());
	}

	@Test
	public void aPlayingSoundIsNotRestartedAndNoneWhileSoundIsOff() {
		WallpaperHost host = quietStart();
		SoundManager sounds = SoundManager.getInstance();
		sounds.play(9);
		sounds.play(9);
		// The second play(9) comes while sound 9 is still playing and adds no playback. The host
		// gives each sound its WAV length, and the next assert expects the sound to have ended
		// within 500 ms.
		assertEquals(1, shadowOf(host.sounds()).getResourcePlaybacks(R.raw.pet_good).size());
		host.run(500);
		sounds.play(9);
		assertEquals(2, shadowOf(host.sounds()).getResourcePlaybacks(R.raw.pet_good).size());
		GameState.getInstance().soundEnabled = false;
		sounds.play(20);
		assertFalse(host.played(R.raw.hmm));
	}

	@Test
	public void theDucksSixthPressIsLostInItsExcludedStates() {
		saved().edit().putInt("sCurProp", 0).commit();
		WallpaperHost host = quietStart();
		// State 12 is forced directly. Six duck taps leave it unchanged, and five more taps in
		// state 0 still change nothing, so the ignored presses did not bring state 5 any sooner.
		BehaviorController.getInstance().state = 12;
		for (int tap = 0; tap < 6; tap++)
			host.tap(DUCK[0], DUCK[1]);
		assertEquals(12, state());
		BehaviorController.getInstance().state = 0;
		for (int tap = 0; tap < 5; tap++)
			host.tap(DUCK[0], DUCK[1]);
		assertEquals(0, state());
		host.tap(DUCK[0], DUCK[1]);
		assertEquals(5, state());
	}

	@Test
	public void theLampSparklesAgainOnlyAfterFourSeconds() {
		saved().edit().putInt("sCurProp", 1).commit();
		WallpaperHost host = quietStart();
		// touch runs a 16 ms frame itself, so the presses fall at about 0, 2016 and 4048 ms. Only
		// the press after four seconds starts state 21 again.
		host.touch(MotionEvent.ACTION_DOWN, LAMP[0], LAMP[1]);
		host.run(2000);
		assertEquals(0, state());
		host.touch(MotionEvent.ACTION_DOWN, LAMP[0], LAMP[1]);
		host.run(16);
		assertEquals(0, state());
		host.run(2000);
		host.touch(MotionEvent.ACTION_DOWN, LAMP[0], LAMP[1]);
		host.run(16);
		assertEquals(21, state());
		// There are two oooh playbacks in all, because the refused press made no sound.
		assertEquals(2, shadowOf(host.sounds()).getResourcePlaybacks(R.raw.oooh).size());
	}

	@Test
	public void shakesMoreThan200MsApartDoNotCount() {
		WallpaperHost host = quietStart();
		// These readings come 300 ms apart, over the 200 ms gap, whereas shake() sends three back
		// to back and reaches state 6.
		for (float x : new float[] { 20, 0, 20, 0 }) {
			host.accelerate(x);
			host.run(300);
		}
		assertEquals(0, state());
	}
}
