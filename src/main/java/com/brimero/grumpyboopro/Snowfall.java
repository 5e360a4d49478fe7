/*
 * Animates a pool of 35 snowflake sprites while GameState.showSnow is on. init gives each flake a
 * random position, scale, horizontal direction and drift, and puts small flakes on the back layer
 * and larger ones on the front layer. update moves every flake and sends any that leave the
 * margin-adjusted screen back to a new entry point. refresh re-applies visibility from showSnow,
 * and init must run before update or refresh.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

public class Snowfall {
	private float spriteWidth;
	private float spriteHeight;
	private GameState gameState = GameState.getInstance();
	private Random random = new Random();
	static int flakeCount = 35;
	public Flake[] flakes = new Flake[flakeCount];

	public void init(org.andengine.opengl.d.e scene) {
		spriteWidth = gameState.spriteListA.get(43).b();
		spriteHeight = gameState.spriteListA.get(43).c();

		for (int i = 0; i < flakeCount; i++) {
			flakes[i] = new Flake();
			// nextInt requires screenWidth and screenHeight above zero, otherwise it throws
			// IllegalArgumentException, so GameState must be sized before init.
			flakes[i].x = random.nextInt(gameState.screenWidth);
			flakes[i].y = random.nextInt(gameState.screenHeight);

			flakes[i].scale = random.nextFloat() + 0.3f;
			// direction ends up as -1 or 1 with equal chance.
			flakes[i].direction = random.nextInt(2);
			if (flakes[i].direction == 0) flakes[i].direction = -1; //give it a sign
			flakes[i].drift = random.nextFloat();

			flakes[i].region = gameState.spriteListA.get(43);
			flakes[i].sprite = new org.andengine.c.d.d(0, 0, flakes[i].region, scene) {
				@Override
				public void a_(float pSecondsElapsed) {
					super.a_(pSecondsElapsed);
					super.a(pSecondsElapsed, pSecondsElapsed, pSecondsElapsed);

				}
			};
			flakes[i].sprite.c(flakes[i].scale);

			// Flakes with scale below 0.5 go to the back layer and the rest to the front layer.
			if (flakes[i].scale < 0.5) {
				gameState.backLayer.c(flakes[i].sprite);
			} else {
				gameState.foreLayer.c(flakes[i].sprite);
			}

		}
	}

	public void refresh() {
		updateVisibility();
	}

	public void update() {
		if (gameState.showSnow) {
			for (int i = 0; i < flakeCount; i++) {
				advanceFlake(i);
				recycleFlake(flakes[i], spriteWidth * flakes[i].scale, spriteHeight * flakes[i].scale);
			}
		}
	}

	private void updateVisibility() {
		for (int i = 0; i < flakeCount; i++) {
			flakes[i].sprite.a(false);
		}
		if (gameState.showSnow) {
			for (int i = 0; i < flakeCount; i++) {
				flakes[i].sprite.a(true);
			}
		}
	}

	private void advanceFlake(int id) {
		float speed = 70;
		// Both speeds scale with flake size: a flake of scale 0.5 with drift 0.4 and direction -1
		// at frameDelta 0.02 moves x by -0.28 and y by +0.7.
		flakes[id].x = flakes[id].x + LiveWallpaper.frameDelta * flakes[id].scale * flakes[id].drift * flakes[id].direction * speed;
		flakes[id].y = flakes[id].y + LiveWallpaper.frameDelta * flakes[id].scale * speed;
		flakes[id].sprite.a_(flakes[id].x, flakes[id].y);
	}

	private void recycleFlake(Flake flake, float spritePixelWidth, float spritePixelHeight) {
		// Recycles a flake once it is wholly past the left edge, past the right edge, or below the
		// bottom, each edge shifted by marginX or marginY; scale is kept across recycles.
		if (flake.x + spriteWidth * flake.scale - gameState.marginX < 0 || flake.x > gameState.screenWidth - gameState.marginX || flake.y > gameState.screenHeight + gameState.marginY) {
			// Four equally likely entries: 0 enters at the left edge and 3 at the right edge, both
			// in the top half moving inward with random drift; 1 and 2 are identical, entering
			// above the top with drift 0.001, so half of all recycled flakes fall almost straight
			// down.
			flake.kind = random.nextInt(4);
			if (flake.kind == 0) {
				flake.direction = 1;
				flake.drift = random.nextFloat();
				flake.x = -spriteWidth * flake.scale + gameState.marginX;
				flake.y = random.nextInt((int) (gameState.screenHeight * 0.5));
			}
			if (flake.kind == 1) {
				flake.direction = random.nextInt(2);
				if (flake.direction == 0) flake.direction = -1;
				flake.drift = 0.001f;
				flake.x = random.nextInt(gameState.screenWidth);
				flake.y = -spriteHeight * flake.scale - gameState.marginY;
			}
			if (flake.kind == 2) {
				flake.direction = random.nextInt(2);
				if (flake.direction == 0) flake.direction = -1;
				flake.drift = 0.001f;
				flake.x = random.nextInt(gameState.screenWidth);
				flake.y = -spriteHeight * flake.scale - gameState.marginY;
			}
			if (flake.kind == 3) {
				flake.direction = -1;
				flake.drift = random.nextFloat();
				flake.x = gameState.screenWidth - gameState.marginX;
				flake.y = random.nextInt((int) (gameState.screenHeight * 0.5));
			}
		}
	}

	public class Flake {
		public float x;
		public float y;
		float scale;
		public org.andengine.c.d.d sprite;
		private int direction;
		private int kind;
		private float drift;
		private org.andengine.opengl.c.c.d region;
	}

}
