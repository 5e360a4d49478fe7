/*
 * Animates the character from the mood number held by BehaviorController. load creates four a_2
 * objects on different layers, the body and head sprites, the hats and the face controller. Each
 * frame, render forwards the scaled touch to the face controller, then runs nine handlers that act
 * only for their own mood.state values and adjust scale, shakeX, shakeY or spinScale, then applies
 * those values to head, eyes and mouth. isTouching hit-tests the scaled touch against a sprite
 * shifted by the current sway and shake. shakeX and shakeY are static, so every instance shares
 * them.
 */
package com.brimero.grumpyboopro;

import org.andengine.c.a_2;

public class Grumpy {
	
	private GameState settings = GameState.getInstance();
	private BehaviorController mood = BehaviorController.getInstance();
	private HatSelector hats = new HatSelector();	
	public DogController faceController = new DogController();
	/**
	 * Time in milliseconds when the spin in spinBack started. The first 600 ms wind up and the
	 * rest spin back.
	 */
	private long holdStart; 
	private float swayX;
	private float offsetX;
	public a_2 head;
	public a_2 leftEye;
	public a_2 rightEye;
	public a_2 mouth;
	private org.andengine.c.d.d headSprite;
	private org.andengine.c.d.d bodySprite;
	boolean wasHeld = false;
	/**
	 * Applied to head, eyes and mouth on each render. inflate, wobbleBody, puff and kick raise it,
	 * and settle eases it back toward 1.
	 */
	private float scale = 1f;
	private boolean spinning;
	private float baseY;
	float spinSpeed = 1f;
	private float spinScale = 1f;
	private float offsetY;
	private boolean swingUp;
	private Wobble wobble;
	
	/**
	 * shakeX feeds the second argument of head.a_ and the vertical term in isTouching. spinBack
	 * drives it toward -180 and back to 0.
	 */
	static float shakeX;
	static float shakeY;
	
	
	private boolean[] flags = new boolean[3];
	
	
	public void load(org.andengine.opengl.d.e engine) {	
		

		head = new a_2(0, 0);
		head.c(393, 550);
		head.d(390, 420);
		settings.hudLayer.c(head);	
		
		leftEye = new a_2(0, 0);
		leftEye.c(393, 550);
		leftEye.d(390, 420);
		settings.spriteLayer.c(leftEye);
		
		rightEye = new a_2(0, 0);
		rightEye.c(393, 550);
		rightEye.d(390, 420);
		settings.spriteLayer.c(rightEye);
		
		mouth = new a_2(0, 0);
		mouth.c(393, 550);
		mouth.d(390, 420);
		settings.decorLayer.c(mouth);
	
		// body sprite		
		bodySprite =MathUtil.getInstance().createSprite(196, 474, GameState.getInstance().spriteListA.get(32), engine);
		bodySprite.d(240, bodySprite.u());
		MathUtil.getInstance().scaleSprite(bodySprite, 6);
		settings.frontLayer.c(bodySprite);
		spinScale = 1;
		bodySprite.c(spinScale);
		
		// create head
		headSprite = MathUtil.getInstance().createSprite(161, 179, GameState.getInstance().spriteListA.get(8), engine);
		rightEye.c(headSprite);
		
		hats.create(engine);
		faceController.createSprites(engine);
		
		
		baseY = 200;
		shakeX=0;
		spinning = false;
		
		wobble = new Wobble();
	}	
	
	
	
	
	public void update() {		
		hats.update();
		faceController.updatePupilVisibility();
	}	
	
	
	public void updateOffsets() {		
		if (faceController!=null)
			faceController.updateOffsets();	
	}
	
	
	/**
	 * The negative offset shrinks the hit box by 50 on each side. For a 200-wide head at x 100,
	 * only x between 150 and 250 counts.
	 */
	public boolean isHeadTouched() {
		return isTouching(headSprite, -50);
	}
	
	/**
	 * In state 5, scale grows by 0.1 per unit of frameDelta until it passes 1.05. The last step
	 * can overshoot: 1.049 plus 0.01 gives 1.059.
	 */
	private void inflate() {
		if (mood.state == 5) {
			if (scale < 1.05) {
				scale += LiveWallpaper.frameDelta*0.1f;
			}
		}
	}
	
	
	
	/**
	 * In state 3, scale swings between 1 and 1.02 at 0.025 per unit of frameDelta. swingUp keeps
	 * the direction between frames and flips only once a bound is crossed.
	 */
	private void wobbleBody() {
		if (mood.state == 3) {
			if (scale > 1.02) {
				swingUp=false;
			}
			if (scale < 1) {
				swingUp = true;
			}
			if (swingUp) {
				scale += LiveWallpaper.frameDelta*0.025f;
			}
			if (!swingUp) {
				scale -= LiveWallpaper.frameDelta*0.025f;
			}
		}
	}
	
	/**
	 * In state 6, the wobble runs from 0 to 20, so subtracting 10 centres shakeY on zero.
	 */
	private void bob() {
		if (mood.state == 6) {
			shakeY = wobble.next(20, 6)-10;
		}
	}


	/**
	 * In states 0 and 4, each value steps toward its target by MathUtil.difference times 10 times
	 * frameDelta. Scale stops once within 0.01 of 1 and each shake once within 0.5 of 0, while
	 * swayX is zeroed at once.
	 */
	private void settle() {
		if (mood.state == 0 || mood.state == 4) {
			if (scale > 1.01) {
				scale -= LiveWallpaper.frameDelta*MathUtil.getInstance().difference(1, scale)*10;
			}			
			swayX=0;
			if (shakeX > 0.5f) {
				shakeX -= LiveWallpaper.frameDelta*MathUtil.getInstance().difference(0, shakeX)*10;
			}
			if (shakeX < -0.5f) {
				shakeX += LiveWallpaper.frameDelta*MathUtil.getInstance().difference(0, shakeX)*10;
			}
			if (shakeY > 0.5f) {
				shakeY -= LiveWallpaper.frameDelta*MathUtil.getInstance().difference(0, shakeY)*10;
			}
			if (shakeY < -0.5f) {
				shakeY += LiveWallpaper.frameDelta*MathUtil.getInstance().difference(0, shakeY)*10;
			}
		}
	}
	
	/**
	 * In state 1, a smaller and slower wobble than bob's, from 0 to 5 and centred by subtracting
	 * 2.5.
	 */
	private void shake() {
		if (mood.state == 1) {
			shakeY = wobble.next(5, 3)-2.5f;
		}
	}
	
	
	/**
	 * In state 12, holdStart restarts on every frame where actionRunning is set and wasHeld is
	 * false. For 600 ms shakeX moves against spinSpeed and spinScale shrinks by spinSpeed times
	 * 0.000015 per frame. After that it moves back and spinScale grows until the next step would
	 * reach 0. Then mood.state becomes 0 and spinScale is reset to 1.
	 */
	private void spinBack() {
		if (mood.state == 12) {
			if (mood.actionRunning) {
				if (!wasHeld) {
					holdStart = System.currentTimeMillis();
					spinning = true;
				}
			}
			
			if (spinning) {				
				if (System.currentTimeMillis() - holdStart > 600) {
					spinSpeed = MathUtil.getInstance().difference(-180, shakeX)*8;
					if (shakeX + LiveWallpaper.frameDelta*spinSpeed < 0) {					
						shakeX += LiveWallpaper.frameDelta*spinSpeed; 
						spinScale += spinSpeed*0.000015f;
						bodySprite.c(spinScale);
					} else {
						mood.state = 0;					
						spinning = false;
						spinScale = 1;
						bodySprite.c(spinScale);
					}
				} else {
					if (System.currentTimeMillis() - holdStart > 0) {
						// spinSpeed starts at 1, so it is recomputed from shakeX only while it
						// stays positive.
						if (spinSpeed > 0) {
							spinSpeed = MathUtil.getInstance().difference(-180, shakeX)*8;	
						}					
						shakeX-= LiveWallpaper.frameDelta*spinSpeed; 
						spinScale -= spinSpeed*0.000015f;
						bodySprite.c(spinScale);
					}					
				}
			}
		}
	}
	
	/**
	 * State 13 pins scale at 1.5 on every frame. settle eases it back once the state becomes 0 or
	 * 4.
	 */
	private void puff() {
		if (mood.state == 13) {
			scale = 1.5f;
		}
	}
	
	private void kick() {
		if (mood.state == 14) {
			shakeX = -20;
			scale = 1.1f;
		}
	}
	
	/**
	 * In state 17, shakeY approaches 10 with a step of MathUtil.difference times 5 times
	 * frameDelta.
	 */
	private void stretch() {
		if (mood.state == 17) {
			if (shakeY < 10) {
				shakeY += LiveWallpaper.frameDelta*MathUtil.getInstance().difference(shakeY, 10)*5;
			}
		}
	}
	
	
	public void render() {						
		// pass the scaled touch on to the face controller
		faceController.update(
			LiveWallpaper.touchX*settings.touchScaleX, 
			LiveWallpaper.touchY*settings.touchScaleY, 
			LiveWallpaper.touchAction
		);
		
		// spinBack can switch mood.state to 0 after settle has already run, so the easing back
		// starts on the next frame.
		inflate();
		wobbleBody();
		bob();
		shake();
		settle();
		spinBack();
		puff();
		kick();
		stretch();
		
		
		
		
		
		
		// load composition
		head.c(scale);		
		// Only the head gets a position. Eyes and mouth take scale and shakeY, plus a call with
		// the head.
		head.a_(swayX + offsetX, shakeX + offsetY);		
		head.b(shakeY);	
		
		leftEye.c(scale);
		leftEye.b(head);
		leftEye.b(shakeY);
		
		rightEye.c(scale);
		rightEye.b(head);
		rightEye.b(shakeY);	
 		
		mouth.c(scale);
		mouth.b(head);
		mouth.b(shakeY);			
	}	
	
	/**
	 * A positive offset enlarges the box and a negative one shrinks it. The sprite box is shifted
	 * by swayX and marginX horizontally and by shakeX minus marginY vertically, so the hit area
	 * follows the shake. A null sprite gives false.
	 */
	public boolean isTouching(org.andengine.c.d.d sprite, int offset) {
		boolean result = false;
		if (sprite!=null) {
			float ix = LiveWallpaper.touchX * settings.touchScaleX;
			float iy =LiveWallpaper.touchY * settings.touchScaleY;		
			float spt = sprite.i()+swayX+settings.marginX;		
			float spr = sprite.j()+shakeX-settings.marginY;
			if (
				ix > (spt-offset) && 
				ix < (spt+offset)+sprite.t() && 
				iy > (spr-offset) && 
				iy < (spr+offset)+sprite.u()
			) {
				result = true;
			} 
		}
		return result;
	}

	
	/**
	 * Ping-pongs a value between 0 and maxYShift. moving is set above the top and cleared below 0.
	 * The two abs steps reduce to min(value, maxYShift - value) + 1, times speed, so motion is
	 * fastest mid-range: with 20 and 6, value 10 gives 66 and value 0 gives 6. The speed computed
	 * here is used on the next call, so the very first call leaves value at 0.
	 */
	class Wobble {
		
		private float value;
		private float velocity;
		private boolean moving;
		
		public float next(int maxYShift, float speed) {	
			if (value > maxYShift) {
				moving=true;
			}
			if (value < 0) {
				moving=false;
			}			
			if (!moving) { 
				if (value < maxYShift) {
					value += LiveWallpaper.frameDelta*velocity;
				}
			}			
			if (moving) {
				if (value > 0) {
					value -= LiveWallpaper.frameDelta*velocity;
				}
			}		
			velocity = Math.abs(value-maxYShift*0.5f);
			velocity = Math.abs(velocity-maxYShift*0.5f)+1;
			velocity *= speed;			
			return value;
		}		
	}	
	

}
