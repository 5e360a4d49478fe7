/*
 * Holds every hat and cap sprite the grumpy object can wear and switches which one is on from
 * GameState. create() builds all entries once, each from spriteListA or spriteListB, most scaled
 * by 1.5 through MathUtil and passed to a part of grumpy via c(). update() then reads currentHat,
 * currentGlasses and currentProp on each call and passes a(true) only to the chosen entries, so
 * repeated calls with the same settings give the same result.
 */
package com.brimero.grumpyboopro;

import org.andengine.c.d.d;
import org.andengine.opengl.d.e;

/**
 * Builds HAT_COUNT hat and CAP_COUNT cap sprites once in create(). Each update() passes a(true)
 * only to the entries picked by currentHat and currentGlasses, and a(false) to the rest.
 */
public class HatSelector {
	/**
	 * Both counts size the arrays and bound the loops in update(), so each must match the number
	 * of slots create() fills: 13 hats (0–12) and 7 caps (0–6).
	 */
	final int HAT_COUNT = 13;
	final int CAP_COUNT = 7;
	private d hatPreview;
	private GameState gameState = GameState.getInstance();
	/**
	 * Slots stay null until create() runs, and update() dereferences every one.
	 */
	private d[] hatSprites = new d[HAT_COUNT];
	private d[] capSprites = new d[CAP_COUNT];

	/**
	 * Builds nothing; all sprites come from create(engine).
	 */
	public HatSelector() {
	}

	public void create(e engine) {
		// The array index is what currentGlasses selects, so reordering these blocks changes which cap a
		// given currentGlasses picks.
		capSprites[0] = MathUtil.getInstance().createSprite(212, 317,
				GameState.getInstance().spriteListA.get(19), engine);
		MathUtil.getInstance().scaleSprite(capSprites[0], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[0]);

		capSprites[1] = MathUtil.getInstance().createSprite(231, 317,
				GameState.getInstance().spriteListA.get(22), engine);
		MathUtil.getInstance().scaleSprite(capSprites[1], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[1]);

		capSprites[2] = MathUtil.getInstance().createSprite(222, 317,
				GameState.getInstance().spriteListA.get(21), engine);
		MathUtil.getInstance().scaleSprite(capSprites[2], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[2]);

		capSprites[3] = MathUtil.getInstance().createSprite(231, 320,
				GameState.getInstance().spriteListA.get(20), engine);
		MathUtil.getInstance().scaleSprite(capSprites[3], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[3]);

		capSprites[4] = MathUtil.getInstance().createSprite(218, 330,
				GameState.getInstance().spriteListA.get(18), engine);
		MathUtil.getInstance().scaleSprite(capSprites[4], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[4]);

		capSprites[5] = MathUtil.getInstance().createSprite(221, 335,
				GameState.getInstance().spriteListB.get(12), engine);
		MathUtil.getInstance().scaleSprite(capSprites[5], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[5]);

		capSprites[6] = MathUtil.getInstance().createSprite(203, 317,
				GameState.getInstance().spriteListB.get(14), engine);
		MathUtil.getInstance().scaleSprite(capSprites[6], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(capSprites[6]);

		// Hats go to rightEye.c or mouth.c depending on the index. currentHat selects by this array
		// position.
		hatSprites[0] = MathUtil.getInstance().createSprite(163, 158,
				GameState.getInstance().spriteListB.get(4), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[0], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[0]);

		// Index 1, like index 7, goes to mouth.c rather than rightEye.c; every other index in 0–12
		// except 6 goes to rightEye.c.
		hatSprites[1] = MathUtil.getInstance().createSprite(196, 129,
				GameState.getInstance().spriteListA.get(23), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[1], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(hatSprites[1]);

		hatSprites[2] = MathUtil.getInstance().createSprite(150, 157,
				GameState.getInstance().spriteListB.get(5), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[2], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[2]);

		hatSprites[3] = MathUtil.getInstance().createSprite(177, 164,
				GameState.getInstance().spriteListB.get(3), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[3], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[3]);

		hatSprites[4] = MathUtil.getInstance().createSprite(162, 89,
				GameState.getInstance().spriteListA.get(26), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[4], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[4]);

		hatSprites[5] = MathUtil.getInstance().createSprite(123, 133,
				GameState.getInstance().spriteListA.get(25), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[5], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[5]);

		// Index 6 is the one hat built without createSprite or scaling: a parent at 0,0 passed to
		// head.c, with two more sprites passed to its own c().
		hatSprites[6] = new d(0, 0,
				GameState.getInstance().spriteListA.get(42), engine);
		GameScene.getInstance().grumpy.head.c(hatSprites[6]);

		// These two children are reachable only through hatSprites[6]; update() never passes them
		// a(...) directly, and tmpSprite is reused for both.
		d tmpSprite = MathUtil.getInstance().createSprite(208, 158,
				GameState.getInstance().spriteListA.get(40), engine);
		hatSprites[6].c(tmpSprite);
		tmpSprite = MathUtil.getInstance().createSprite(449, 165,
				GameState.getInstance().spriteListA.get(41), engine);
		hatSprites[6].c(tmpSprite);

		hatSprites[7] = MathUtil.getInstance().createSprite(205, 160,
				GameState.getInstance().spriteListA.get(24), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[7], 1.5f);
		GameScene.getInstance().grumpy.mouth.c(hatSprites[7]);

		hatSprites[8] = MathUtil.getInstance().createSprite(149, 178,
				GameState.getInstance().spriteListB.get(7), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[8], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[8]);

		hatSprites[9] = MathUtil.getInstance().createSprite(160, 167,
				GameState.getInstance().spriteListB.get(6), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[9], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[9]);

		hatSprites[10] = MathUtil.getInstance().createSprite(150, 105,
				GameState.getInstance().spriteListA.get(27), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[10], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[10]);

		hatSprites[11] = MathUtil.getInstance().createSprite(150, 128,
				GameState.getInstance().spriteListB.get(13), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[11], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[11]);

		hatSprites[12] = MathUtil.getInstance().createSprite(167, 118,
				GameState.getInstance().spriteListB.get(17), engine);
		MathUtil.getInstance().scaleSprite(hatSprites[12], 1.5f);
		GameScene.getInstance().grumpy.rightEye.c(hatSprites[12]);

		// hatPreview sits outside both arrays. update() passes it a(true) only when currentProp is
		// 2.
		hatPreview = new d(203, 531, gameState.spriteListC.get(6), engine);
		gameState.foreLayer.c(hatPreview);

	}

	/**
	 * Requires create() first. currentHat must be -1..12 and currentGlasses -1..6; other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void update() {
		// Logs on every call, so the log grows with each update.
		MathUtil.getInstance().log("set hats, cur hat: " + GameState.getInstance().currentHat);
		// Every entry gets a(false) first, so at most one hat and one cap end up with a(true).
		for (int i = 0; i < HAT_COUNT; i++) {
			hatSprites[i].a(false);
		}
		for (int i = 0; i < CAP_COUNT; i++) {
			capSprites[i].a(false);
		}

		// A value of -1 in currentHat or currentGlasses means none is chosen, leaving every entry
		// in that array at a(false). Example: currentHat 6 with currentGlasses -1 passes a(true)
		// to the composite hat only.
		if (GameState.getInstance().currentHat > -1)
			hatSprites[GameState.getInstance().currentHat].a(true);
		if (GameState.getInstance().currentGlasses > -1)
			capSprites[GameState.getInstance().currentGlasses].a(true);
		// Passes a(true) when currentProp is exactly 2 and a(false) for any other value, on each
		// call.
		this.hatPreview.a(gameState.currentProp == 2);

	}
}
