package com.brimero.grumpyboopro;

/**
 * While showGhost is set, a sprite starts every 5 s at a random x in -200..300 and y in 600..800.
 * It then moves 150 right and 300 up per second until it is above the top edge.
 */
public class SlidingSprite
{
	private GameState state;
	
	org.andengine.c.d.d sprite;

	float timer;
	
	boolean moving;
	
	float progress;

	
	public SlidingSprite()
	{
		state = GameState.getInstance();
	}
	
	
	public void createSprite(org.andengine.opengl.d.e textureManager)
	{
		sprite = new org.andengine.c.d.d(0.0f, 0.0f, state.spriteListC.get(1), textureManager)
		{
			// Each one-float a_ call also passes the same value three times to a.
			@Override
			public void a_ (float progress)
			{
				super.a_(progress);
				
				super.a(progress, progress, progress);
			}
		};
		
		MathUtil.getInstance().scaleSprite(sprite, 2.0f);
		state.overlayLayer.c(sprite);	
		
		moving = false;
		progress = 0.0f;
	}
	
	
	public void syncVisibility()
	{
		sprite.a(state.showGhost);
	}
	
	
	public void update()
	{
		if (state.showGhost)
		{
			if (! moving)
			{
				timer += LiveWallpaper.frameDelta;
				
				if (timer > 5)
				{
					moving = true;
					progress = 0;
					sprite.a_(MathUtil.getInstance().randomRange(-200, 300), MathUtil.getInstance().randomRange(600, 800));
				}
			}
			
			if (moving == true)
			{
				// progress grows 0.5 per second but stays below 1.0; a step that would reach 1 is
				// skipped.
				if (progress + (LiveWallpaper.frameDelta * 0.5f) < 1.0f)
					progress += (LiveWallpaper.frameDelta * 0.5f);

				if (sprite.j() < (-state.marginY - sprite.u()))
				{
					moving = false;
					timer = 0.0f;
				}
				
				sprite.a_(sprite.i() + (LiveWallpaper.frameDelta * 150.0f), sprite.j() - (LiveWallpaper.frameDelta * 300));
			}
			
			sprite.a_(progress);
		}
	}
}
