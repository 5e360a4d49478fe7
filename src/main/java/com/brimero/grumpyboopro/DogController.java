package com.brimero.grumpyboopro;

import android.util.FloatMath;

import java.util.Random;

/**
 * Moves the pupil sprites attached to the head. They follow a touch, then after a 2 s cooldown they
 * chase a nearby particle or flake, or wander. Listed behavior states pin them home, and in state
 * 6 OrbitingPoints places them.
 */
public class DogController
{
	private GameState state;
	private BehaviorController modeState;
	
	Random random;

	public org.andengine.c.d.d[] rootSprites;
	public org.andengine.c.d.d[] leftPupils;
	public org.andengine.c.d.d[] rightPupils;
	public org.andengine.c.d.d torsoSprite;
	public org.andengine.c.d.d mouthSprite;
	private org.andengine.c.d.d angrySprite;
	private org.andengine.c.d.d browSprite;
	private org.andengine.c.d.d tailSprite;
		
	static float pupilWidth, pupilHeight;
	static boolean touchDown = false;

	private float posX, posY;
	
	public float offsetXRef;
	public float halfHeight;
	public float cooldown;
	public float targetX;
	public int fireflyIndex;
	int leafIndex;
	public int pointIndex;
	int flakeIndex;
	public int animIndex;	
	
	private float baseWidth, baseHeight; 
	private int offsetX, offsetY;	
	private float orbitLeftX, orbitLeftY;
	private float orbitRightX, orbitRightY;
	
	private float homeX, homeY;
	private float rightHomeX, rightHomeY, rightX, rightY;

	private float waitTimer;
	private float moveTimer;
	private float mouthTimer;
	
	private int moveStep;
	
	private boolean mouthOpen;
	private boolean wobbling;
	
	private OrbitingPoints orbitingPoints;
	
	private int wanderSteps;
	private float wanderTimer;
	
	
	public DogController()
	{
		state = GameState.getInstance();
		modeState = BehaviorController.getInstance();
		random = new Random();
		
		rootSprites = new org.andengine.c.d.d[1];
		// Seven slots per side, one pair per currentPupil, so state.currentPupil must stay within 0..6.
		leftPupils = new org.andengine.c.d.d[pupilSlots];
		rightPupils = new org.andengine.c.d.d[pupilSlots];		

		// Starts below zero so idle behavior may run on the first frame.
		cooldown = -1;
		fireflyIndex = 0;
		pointIndex = 0;
		animIndex = 0;

		wobbling = false;
		mouthOpen = true;
		// Also wander's wait in seconds: 3 before the first random pick, then 0..5.
		moveStep = 3;
		leafIndex = 0;
		flakeIndex = 0;
	}
	
	
	protected final int burstCount = 1;
	
	protected final int pupilSlots = 7;
	protected final int minGap = 10;
	protected final int rangeY = 50;
	
	/**
	 * rightOffsetX is the gap between the pupils: 411 - 275 = 136. moveToward subtracts baseY and
	 * baseOffsetY from the origin.
	 */
	final int baseX = 94;
	final int rightOffsetX = 136;
	final int baseY = 115;
	final int baseOffsetY = 47;
	
	public void createSprites(org.andengine.opengl.d.e textureManager)
	{
		rootSprites[0] = new org.andengine.c.d.d(257, 317, state.spriteListA.get(12), textureManager);
		for (int i = 0; i < 1; i++)
		{
			scaleSprite(rootSprites[i], 3.0f);			
			GameScene.getInstance().grumpy.head.c(rootSprites[i]);	
		}

		leftPupils[0] = new org.andengine.c.d.d(275, 336, state.spriteListA.get(16), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[0]);			

		rightPupils[0] = new org.andengine.c.d.d(411, 336, state.spriteListA.get(16), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[0]);		

		leftPupils[1] = new org.andengine.c.d.d(275, 336, state.spriteListA.get(17), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[1]);			

		rightPupils[1] = new org.andengine.c.d.d(411, 336, state.spriteListA.get(17), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[1]);		
		
		leftPupils[2] = new org.andengine.c.d.d(275, 336, state.spriteListA.get(38), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[2]);			

		rightPupils[2] = new org.andengine.c.d.d(411, 336, state.spriteListA.get(38), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[2]);			

		leftPupils[3] = new org.andengine.c.d.d(275, 336, state.spriteListA.get(36), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[3]);			

		rightPupils[3] = new org.andengine.c.d.d(411, 336, state.spriteListA.get(36), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[3]);			

		leftPupils[4] = new org.andengine.c.d.d(275, 336, state.spriteListA.get(37), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[4]);			

		rightPupils[4] = new org.andengine.c.d.d(411, 336, state.spriteListA.get(37), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[4]);			

		leftPupils[5] = new org.andengine.c.d.d(275, 336, state.spriteListB.get(11), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[5]);			

		rightPupils[5] = new org.andengine.c.d.d(411, 336, state.spriteListB.get(11), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[5]);			

		leftPupils[6] = new org.andengine.c.d.d(275, 336, state.spriteListB.get(10), textureManager);
		GameScene.getInstance().grumpy.head.c(leftPupils[6]);			

		rightPupils[6] = new org.andengine.c.d.d(411, 336, state.spriteListB.get(10), textureManager);
		GameScene.getInstance().grumpy.head.c(rightPupils[6]);	
		
		torsoSprite = new org.andengine.c.d.d(267, 330, state.spriteListA.get(13), textureManager);
		GameScene.getInstance().grumpy.head.c(torsoSprite);	

		angrySprite = new org.andengine.c.d.d(261, 305, state.spriteListA.get(9), textureManager);
		angrySprite.a(false);
		scaleSprite(angrySprite, 1.5f);			
		GameScene.getInstance().grumpy.head.c(angrySprite);	

		mouthSprite = new org.andengine.c.d.d(249, 317, state.spriteListA.get(10), textureManager);
		mouthSprite.a(false);
		scaleSprite(mouthSprite, 3.0f);			
		GameScene.getInstance().grumpy.head.c(mouthSprite);

		browSprite = new org.andengine.c.d.d(253, 310, state.spriteListA.get(14), textureManager);
		browSprite.a(false);
		scaleSprite(browSprite, 1.5f);			
		GameScene.getInstance().grumpy.head.c(browSprite);		
		
		tailSprite = new org.andengine.c.d.d(250, 410, state.spriteListA.get(15), textureManager);
		tailSprite.a(false);
		scaleSprite(tailSprite, 1.5f);			
		GameScene.getInstance().grumpy.head.c(tailSprite);	
		
		// Every slot starts at the same place, so slot 0 defines home for all of them.
		homeX = leftPupils[0].i();
		homeY = leftPupils[0].j();
		posX = homeX;
		posY = homeY;

		rightHomeX = rightPupils[0].i();
		rightHomeY = rightPupils[0].j();
		rightX = rightHomeX;
		rightY = rightHomeY;	

		offsetXRef = 81.0f;		
		halfHeight = leftPupils[0].u() * 0.5f;
		pupilWidth = leftPupils[0].t();
		pupilHeight = leftPupils[0].u();
		baseWidth = pupilWidth;
		baseHeight = pupilHeight;

		orbitingPoints = new OrbitingPoints(GameScene.getInstance().grumpy.head, leftPupils[0], rightPupils[0]);
	}

	
	public void updatePupilVisibility()
	{
		// Every slot gets a(false) first, so afterwards only the currentPupil pair differs.
		for (int i = 0; i < pupilSlots; i++)
		{
			leftPupils[i].a(false);
			rightPupils[i].a(false);			
		}
		
		leftPupils[state.currentPupil].a(true);	
		rightPupils[state.currentPupil].a(true);		
	}
	
	
	public void updateOffsets()
	{
		// Landscape shifts the target seen by moveToward by (160, -160).
		if (! state.landscape)
		{
			offsetX = 0;
			offsetY = 0;
		}
		
		if (state.landscape)
		{
			offsetX = 160;
			offsetY = -160;
		}
	}

	
	public static float distance(float x1, float y1, float x2, float y2)
	{
		return FloatMath.sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
	}
	
	
	/**
	 * Places the pupil speed units from the origin toward the target. The target is shifted by the
	 * landscape offset and the origin by (baseY, baseOffsetY). Example: origin (275,336), no
	 * offset, target (166,297) gives dir (6,8) and length 10. With speed 10, r is 1 and the pupil
	 * lands at (281,344). If the length is 0, r is not finite.
	 */
	public void moveToward(float orgX, float orgY, float posX, float posY, int speed)
	{	
		float dirX = posX - offsetX - (orgX - baseY);
		float dirY = posY - offsetY - (orgY - baseOffsetY);
		
		float r = speed / FloatMath.sqrt((dirX * dirX) + (dirY * dirY));
		this.posX = orgX + (dirX * r);
		this.posY = orgY + (dirY * r);
	}

	
	/**
	 * fireflyIndex 0 also means no target, so the scan repeats while it is 0. The scan keeps the
	 * last particle within 190 of home that has scale above 0.5.
	 */
	private void followFirefly()
	{
		// no target yet
		if (fireflyIndex == 0)
		{
			posX = homeX;
			posY = homeY;
			
			// is any particle in range
			for (int i = 0; i < 35; i++)
			{
				float distance = distance(posX, posY, GameScene.getInstance().fireflies.particles[i].posX, GameScene.getInstance().fireflies.particles[i].posY);
				if (distance < 190 && GameScene.getInstance().fireflies.particles[i].scale > 0.5f)
					fireflyIndex = i;
			}
		}

		// found a target..perform pointing to
		if (fireflyIndex > 0)
		{
			float maxX = GameScene.getInstance().fireflies.particles[fireflyIndex].posX;
			float maxY = GameScene.getInstance().fireflies.particles[fireflyIndex].posY;
			
			targetX = maxX;
			targetX = maxY;		
			
			moveToward(homeX, homeY, maxX, maxY, 10);
			// The target is dropped once the pupil is more than 150 from it.
			if (distance(posX, posY, maxX, maxY) > 150)
				fireflyIndex = 0;
		}		
	}
	
	
	private void followLeaf()
	{
		// no target yet
		if (leafIndex == 0)
		{
			posX = homeX;
			posY = homeY;
			
			// is any particle in range
			for (int i = 0; i < 8; i++)
			{
				float distance = distance(posX, posY, GameScene.getInstance().leaves.particles[i].x, GameScene.getInstance().leaves.particles[i].y);
				if (distance < 190)
					leafIndex = i;
			}
		}

		// found a target..perform pointing to
		if (leafIndex > 0)
		{
			float maxX = GameScene.getInstance().leaves.particles[leafIndex].x;
			float maxY = GameScene.getInstance().leaves.particles[leafIndex].y;
			
			targetX = maxX;
			targetX = maxY;		
			
			moveToward(homeX, homeY, maxX, maxY, 10);
			if (distance(posX, posY, maxX, maxY) > 150)
				leafIndex = 0;
		}		
	}
	
	
	private void followFlake()
	{
		// no target yet
		if (flakeIndex == 0)
		{
			posX = homeX;
			posY = homeY;
			
			// is any particle in range
			for (int i = 0; i < Snowfall.flakeCount; i++)
			{
				float distance = distance(posX, posY, GameScene.getInstance().snow.flakes[i].x, GameScene.getInstance().snow.flakes[i].y);
				if (distance < 190 && GameScene.getInstance().snow.flakes[i].scale > 0.75f)
					flakeIndex = i;
			}
		}

		// found a target..perform pointing to
		if (flakeIndex > 0)
		{
			float maxX = GameScene.getInstance().snow.flakes[flakeIndex].x;
			float maxY = GameScene.getInstance().snow.flakes[flakeIndex].y;
			
			targetX = maxX;
			targetX = maxY;		
			
			moveToward(homeX, homeY, maxX, maxY, 10);
			if (distance(posX, posY, maxX, maxY) > 150)
				flakeIndex = 0;
		}		
	}
	
	
	/**
	 * Waits moveStep seconds, then draws 0..5. A draw of 5 returns home; any other draw aims at a
	 * random point in design size. The draw is also the next wait, so 0 re-picks on the next
	 * frame.
	 */
	private void wander()
	{

		if (wanderTimer < moveStep)
			wanderTimer += LiveWallpaper.frameDelta;
		else
		{
			wanderTimer = 0;
			moveStep = random.nextInt(6);
			if (moveStep == 5)
			{
				posX = homeX;
				posY = homeY;
			}
			else
			{
				int wanderX = random.nextInt(LiveWallpaper.designWidth);
				int wanderY = random.nextInt(LiveWallpaper.designHeight);
				moveToward(homeX, homeY, wanderX, wanderY, 10);
			}
		}			
	}
	

	private void mouthAnimation()
	{
		// The threshold is re-rolled every frame between 5 and 14, so the real wait varies.
		if (waitTimer < (5 + random.nextInt(10)))
			waitTimer += LiveWallpaper.frameDelta;
		else
			wobbling = true;

		if (wobbling)
		{
			// The mouth sprite gets a(true) for 0.2 s of frames, then a(false), and the wait
			// starts over.
			if (mouthOpen == true && mouthTimer < 0.2)
			{
				mouthSprite.a(true);
				mouthTimer += LiveWallpaper.frameDelta;
			}
			else
			{
				mouthOpen = false;
				mouthTimer = 0;
			}

			if (mouthOpen == false)
			{
				mouthSprite.a(false);
				mouthOpen = true;
				wobbling = false;
				waitTimer = 0;
			}					
		}
	}

	
	private void updatePupilOrbit()
	{
		if (BehaviorController.getInstance().state == 6)
		{
			orbitingPoints.orbit(0.6f, 300);
			
			orbitLeftX = orbitingPoints.chainA.i();
			orbitLeftY = orbitingPoints.chainA.j();
			orbitRightX = orbitingPoints.chainB.i();
			orbitRightY = orbitingPoints.chainB.j();
		}		
	}
	
	
	private void updateFaceVisibility()
	{
		angrySprite.a(false);
		browSprite.a(false);
		tailSprite.a(false);
		tailSprite.a(false);
		
		if (modeState.state == 1 || modeState.state == 4 || modeState.state == 10 || modeState.state == 15)
			browSprite.a(true);		
		
		if (modeState.state == 5 || modeState.state == 17 || modeState.state == 22)
		{
			angrySprite.a(true);	
			tailSprite.a(true);
		}
			
		if (state.grumpyEnabled)
			angrySprite.a(true);
	}
	

	/**
	 * Order matters. Touch and idle moves run first, pinned states then override them with home,
	 * and positions are written at the end.
	 */
	public void update(float sx, float sy, String tag)
	{
		// reduce timers
		if (cooldown > 0)
			cooldown -= LiveWallpaper.frameDelta;

		// follow the touch point
		if (modeState.touchMove) 
		{
			// Each move frame resets cooldown to 2 s, so idle behavior starts 2 s after the last
			// touch move.
			cooldown = 2.0f;
			moveToward(homeX, homeY, sx, sy, 10);
		}

		// wandering and other think
		if (modeState.touchMove == false && cooldown < 0 && (modeState.state == 0 || modeState.state == 24))
		{
			if (state.showFireflies)
				followFirefly();
			else if (state.showSnow)
				followFlake();
			else if (state.showLeaves)
				followLeaf();
			else
				wander();
		}			

		// face control
		if (modeState.state == 3)
			mouthSprite.a(true);			
		
		// mouthSprite gets a(false) in every state except 1, 3 and 9.
		if (! (modeState.state == 1 || modeState.state == 3 || modeState.state == 9))
			mouthSprite.a(false);			

		// body control
		if (modeState.state == 1 || modeState.state == 2 || modeState.state == 4 || modeState.state == 5 ||
				modeState.state == 7 || modeState.state == 7 || modeState.state == 8 || modeState.state == 9 ||	
				modeState.state == 10 || modeState.state == 11 || modeState.state == 12 || modeState.state == 13 || modeState.state == 14 ||
				modeState.state == 15 || modeState.state == 16 || modeState.state == 17)
		{
			posX = homeX;
			posY = homeY;
		}
		
		// head control
		if (modeState.state == 0)
			mouthAnimation();	
		
		// arm control
		updatePupilOrbit();
		
		// face control
		updateFaceVisibility();	

		// finalize draw
		if (BehaviorController.getInstance().state != 6)
		{
			// Only the currentPupil pair is moved. The right pupil keeps rightOffsetX to the right of
			// the left one.
			leftPupils[state.currentPupil].a_(posX, posY);	
			rightPupils[state.currentPupil].a_(posX + rightOffsetX, posY);
		}
		
		// State 6 uses the positions taken from OrbitingPoints in updatePupilOrbit.
		if (BehaviorController.getInstance().state == 6)
		{
			leftPupils[state.currentPupil].a_(orbitLeftX, orbitLeftY);	
			rightPupils[state.currentPupil].a_(orbitRightX, orbitRightY);		
		}
	}

	
	// helper
	private void scaleSprite(org.andengine.c.d.d sprite, float factor)
	{
		// Multiplies both dimensions by factor. For example, 40 wide at 3.0 becomes 120.
		sprite.e(sprite.t() * factor);
		sprite.f(sprite.u() * factor);		
	}	
}
