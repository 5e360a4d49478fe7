/*
 * Keeps a pool of 50 confetti pieces in a static array. init creates one sprite per piece on the
 * foreground layer. reset scatters the pieces over a small box with random heading and speed, and
 * update moves and fades every piece each frame. init must run before the other methods, which
 * dereference each piece's sprite. Pieces move only in the three seconds after reset, while alpha
 * falls by 0.3 per second, so a burst fades fully after about 3.3 seconds.
 */
package com.brimero.grumpyboopro;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import java.util.Random;

public class Confetti {

	/**
	 * Static, so it is shared by all instances and each init replaces its contents.
	 */
	public static Piece[] pieces = new Piece[50];
	private GameState gameState = GameState.getInstance();
	private MathUtil mathUtil = MathUtil.getInstance();
	private org.andengine.opengl.c.c.d texture;
	private Random random = new Random();
	private long startTime;

	public void init(org.andengine.opengl.d.e scene) {
		texture = gameState.spriteListA.get(2); //confetti
		for (int i = 0; i < 50; i++) {
			pieces[i] = new Piece();
			// Scale falls in [0.3, 1.3).
			pieces[i].scale = random.nextFloat() + 0.3f;
			pieces[i].width = texture.b() * pieces[i].scale;
			pieces[i].sprite = new org.andengine.c.d.d(pieces[i].x, pieces[i].y, texture, scene);

			pieces[i].sprite.a(GL_SRC_ALPHA, GL_ONE);
			pieces[i].sprite.c(pieces[i].scale);
			pieces[i].sprite.a_(0);
			gameState.foreLayer.c(pieces[i].sprite);
		}
	}

	public void setVisible(boolean visible) {
		for (int i = 0; i < 50; i++) {
			pieces[i].sprite.a(visible);
		}
	}

	private void fade(Piece piece) {
		piece.alpha = piece.alpha - LiveWallpaper.frameDelta * 0.3f;
		if (piece.alpha < 0) piece.alpha = 0;
		piece.sprite.a_(piece.alpha);
	}

	private void drift(Piece piece) {
		if (System.currentTimeMillis() - startTime < 3000) {
			piece.sprite.a(true);
			// Speed loses its own value times frameDelta each frame, an exponential slowdown; at
			// 60 fps a speed of 240 drops by 4 in the first frame.
			piece.velocity = piece.velocity - (LiveWallpaper.frameDelta * piece.velocity);
			piece.phase = piece.phase + (LiveWallpaper.frameDelta * 2);
			// The sine of phase swings the heading by up to ±50 degrees around the fixed angle,
			// giving a wobbling path; y subtracts the sine term, so headings between 0 and 180
			// lower y.
			float vertOffset = (float) (Math.sin(piece.phase) * 50);
			piece.x = (float) (piece.x + (Math.cos(Math.toRadians(piece.angle + vertOffset)) * piece.velocity * LiveWallpaper.frameDelta));
			piece.y = (float) (piece.y - (Math.sin(Math.toRadians(vertOffset + piece.angle)) * piece.velocity * LiveWallpaper.frameDelta));
		}
	}

	public void reset() {
		for (int i = 0; i < 50; i++) {
			// Pieces spawn with x in 200–319 and y in 500–599, at a speed of 200–249.
			pieces[i].x = random.nextInt(120) + 200;
			pieces[i].y = random.nextInt(100) + 500;
			pieces[i].delay = random.nextInt(500);
			pieces[i].alpha = 1;
			pieces[i].angle = random.nextInt(360);
			pieces[i].velocity = random.nextInt(50) + 200;
			pieces[i].sprite.a(false);
			pieces[i].phase = random.nextFloat() * 4;
			startTime = System.currentTimeMillis();
		}
	}

	public void update() {
		for (int i = 0; i < 50; i++) {
			drift(pieces[i]);
			fade(pieces[i]);
			pieces[i].sprite.a_(pieces[i].x, pieces[i].y);
		}
	}

	class Piece {
		float x;
		float y;
		float width;
		float scale;
		float alpha;
		org.andengine.c.d.d sprite;
		int delay;
		int angle;
		float velocity;
		float phase;
	}
}
