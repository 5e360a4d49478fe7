/*
 * Animates six translucent streamer sprites that travel toward smaller y while growing, fading and
 * swaying. update advances a strand only while its y is above -u() - 15. A strand past that limit
 * is reset to the spawn point only while BehaviorController.state is 3, and only when no strand is
 * still near spawn, which spaces them out. Outside state 3 each strand's alpha keeps shrinking.
 * init must run first, since every strand is created there.
 */
package com.brimero.grumpyboopro;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import java.util.Random;

public class Streamers {

	/**
	 * Static, so it is shared by all instances and each init replaces its contents.
	 */
	public static Strand[] strands = new Strand[6];
	private GameState gameState = GameState.getInstance();
	private BehaviorController behavior = BehaviorController.getInstance();
	private Random random = new Random();

	public void init(org.andengine.opengl.d.e scene) {
		for (int i = 0; i < 6; i++) {
			strands[i] = new Strand();
			strands[i].sprite = new org.andengine.c.d.d(0, -50, GameState.getInstance().spriteListA.get(4), scene); //streamer
			gameState.foreLayer.c(strands[i].sprite);
			strands[i].sprite.a(GL_SRC_ALPHA, GL_ONE);
			strands[i].sprite.a_(0.3f);
			strands[i].swayRate = random.nextFloat() * 10;
			// Starting angle is -5 to 4 and swayRate 0 to 10, so each strand sways at 10 to 20
			// units per second.
			strands[i].angle = random.nextInt(10) - 5;
		}
	}

	private void respawnStrand(Strand strand) {
		boolean respawn = true;
		for (int i = 0; i < 6; i++) {
			// Any single strand whose y is still above 150 - u() - 15 blocks the respawn.
			if (strands[i].y > 150 - strands[i].sprite.u() - 15) {
				respawn = false;
			}
		}
		if (respawn) {
			strand.x = random.nextInt(30) + 350;
			strand.y = 150;
			strand.scale = 0.5f;
			strand.alpha = 0.35f;
		}
	}

	private void sway(Strand strand) {
		// Direction flips only after the angle passes ±5, so it can overshoot by one frame's step.
		if (strand.angle > 5) {
			strand.swayingRight = true;
		}

		if (strand.angle < -5) {
			strand.swayingRight = false;
		}

		if (strand.swayingRight) {
			strand.angle = strand.angle - (LiveWallpaper.frameDelta * (strand.swayRate + 10));
		}

		if (!strand.swayingRight) {
			strand.angle = strand.angle + (LiveWallpaper.frameDelta * (strand.swayRate + 10));
		}
	}

	public void update() {
		for (int i = 0; i < 6; i++) {
			if (strands[i].y < -strands[i].sprite.u() - 15) {
				if (BehaviorController.getInstance().state == 3) {
					respawnStrand(strands[i]);
				}
			}

			if (strands[i].y > -strands[i].sprite.u() - 15) {
				// Per second, y drops by 20, scale grows by 0.05 and alpha falls by 0.02; from the
				// respawn values 0.5 and 0.35, ten seconds give scale 1.0 and alpha 0.15.
				strands[i].y = strands[i].y - (20 * LiveWallpaper.frameDelta);
				strands[i].scale = (float) (strands[i].scale + (0.05 * LiveWallpaper.frameDelta));
				strands[i].alpha = (float) (strands[i].alpha - (0.02 * LiveWallpaper.frameDelta));
				// Alpha is floored at 0.01 rather than 0.
				if (strands[i].alpha < 0) {
					strands[i].alpha = 0.01f;
				}
				sway(strands[i]);
				strands[i].sprite.c(strands[i].scale);
				strands[i].sprite.a_(strands[i].alpha);
				strands[i].sprite.b(strands[i].angle);
				strands[i].sprite.a_(strands[i].x, strands[i].y);
			}

			if (BehaviorController.getInstance().state != 3) {
				// An extra fade of 0.1 per second outside sleep, applied only when it keeps alpha
				// above 0, so this step never makes alpha negative.
				if (strands[i].alpha - (LiveWallpaper.frameDelta * 0.1f) > 0) {
					strands[i].alpha = strands[i].alpha - (LiveWallpaper.frameDelta * 0.1f);
				}
			}
		}
	}

	public class Strand {
		private org.andengine.c.d.d sprite;
		private float y;
		private float x;
		private float scale;
		private float alpha;
		private boolean swayingRight;
		private float angle;
		private float swayRate;
	}
}
