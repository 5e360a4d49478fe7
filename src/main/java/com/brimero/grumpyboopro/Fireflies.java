/*
 * Places sixteen sprites at fixed points on the back layer and, each frame, moves a per-sprite
 * phase between 0 and 1 at a random speed, passing it to the sprite's a_ method. create must run
 * before applyVisibility or update, because both index the array it fills. Both read
 * showChristmasLights, and update skips animation while it is off, so the phases keep their last
 * values.
 */
package com.brimero.grumpyboopro;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import java.util.Random;

public class Fireflies {
	
	private GameState settings = GameState.getInstance();
	/**
	 * Must not exceed 16, the length of startX and startY, which create indexes with the same
	 * counter. The array is static, so every instance shares it.
	 */
	static int fireflyCount = 16;
	public static Firefly[] fireflies = new Firefly[fireflyCount];
	private Random random = new Random();
	
	private int[] startX = {
		63, 134, 150, 89, 211, 258, 372, 485, 581, 647, 
		627, 739, 650, 709, 305, 400
	};
	
	private int[] startY = {
		445, 422, 330, 223, 130, 58, 56, 96, 57, 121, 
		227, 282, 354, 454, 240, 163
	};
	
	
	public void create(org.andengine.opengl.d.e engine) {
		
		org.andengine.opengl.c.c.d texture = settings.spriteListC.get(7);
		
		for(int i=0; i < fireflyCount; i++) {
			fireflies[i] = new Firefly();
			fireflies[i].x = startX[i];
			fireflies[i].y = startY[i];
			// nextFloat returns values in [0, 1), so speed falls in 0.1 to 1.1 and a firefly never
			// stalls.
			fireflies[i].speed = random.nextFloat()+0.1f;
			
			// The two draws are independent, so rising ends true only when both return 0. A 1
			// followed by a 0 skips both branches and keeps the default false, which makes true
			// one case in four.
			if (random.nextInt(2) == 0) {
				fireflies[i].rising = true;	
			}
			if (random.nextInt(2) == 1) {
				fireflies[i].rising = false;
			}
			
			fireflies[i].phase = random.nextFloat();
			// Offset by 75 on each axis, so the first firefly, at 63, 445, gets its sprite at -12,
			// 370.
			fireflies[i].sprite = new org.andengine.c.d.d(
				fireflies[i].x-75, fireflies[i].y-75, texture, engine);
			MathUtil.getInstance().scaleSprite(fireflies[i].sprite, 1.5f);
			fireflies[i].sprite.a(GL_SRC_ALPHA, GL_ONE);
			MathUtil.getInstance().scaleSprite(fireflies[i].sprite, 1);
			settings.backLayer.c(fireflies[i].sprite);
		}
	}


	public void applyVisibility() {
		for(int i=0; i < fireflyCount; i++) {
			fireflies[i].sprite.a(settings.showChristmasLights);
		}
	}
	
	/**
	 * Phase moves by frameDelta times speed in the current direction. On passing 1 or 0 it is
	 * clamped, the direction flips and a new speed is drawn. With phase 0.95, speed 0.5 and
	 * frameDelta 0.2 it reaches 1.05, becomes 1 and starts falling.
	 */
	private void animate(Firefly firefly) {
		if (firefly.rising) {
			firefly.phase += LiveWallpaper.frameDelta*firefly.speed;
		}
		if (!firefly.rising) {
			firefly.phase -= LiveWallpaper.frameDelta*firefly.speed;
		}
		
		if (firefly.phase > 1) {
			firefly.rising = false;
			firefly.phase = 1;
			firefly.speed = random.nextFloat()+0.1f;
			
		}
		
		if (firefly.phase < 0) {
			firefly.rising = true;
			firefly.phase = 0;
			firefly.speed = random.nextFloat()+0.1f;
		}
		
		firefly.sprite.a_(firefly.phase);
	}
	
	
	public void update() {
		if (settings.showChristmasLights) {
			for(int i=0; i < fireflyCount; i++) {		
				animate(fireflies[i]);
			}
		}
	}
	
	
	public class Firefly {
		float x,y,phase, speed;
		boolean rising;
		private org.andengine.c.d.d sprite;
	}

}
