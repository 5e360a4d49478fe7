package com.brimero.grumpyboopro;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start under Robolectric, which hosts it: opens the landing screen, then sets the
 * wallpaper going as the system does and prints a few seconds of what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		AppRedirection landing = Robolectric.buildActivity(AppRedirection.class).setup().get();
		System.out.println("Landing screen: " + ((TextView) landing.findViewById(R.id.simpletext)).getText());

		WallpaperHost host = new WallpaperHost();
		GameState game = GameState.getInstance();
		System.out.println("Wallpaper started: " + game.spriteListA.size() + "+" + game.spriteListB.size() + "+"
				+ game.spriteListC.size() + " frames, version " + game.versionName);
		for (int second = 1; second <= 4; second++) {
			if (second == 2) {
				host.tap(240, 380);
				host.run(100);
				host.tap(240, 380);
			}
			if (second == 3)
				host.shake();
			host.run(1000);
			System.out.println(second + " s: state " + BehaviorController.getInstance().state + ", background "
					+ WallpaperHost.shown(GameScene.getInstance().backgroundSprites) + ", shortcut " + (PulseIndicator.getInstance().sprite.a_() ? "shown" : "hidden")
					+ ", sounds played " + host.playedSounds());
			shadowOf(host.sounds()).clearPlayed();
		}
	}
}
