/*
 * Draws a two-sprite button on decorLayer and, on each update while currentProp is 0, turns
 * touches on the lower sprite into counted presses. update latches a press on touchDown and
 * releases it on touchUp or after 200 ms. isTouching does the hit test against screen-scaled touch
 * coordinates. All shared state is read and written through the GameState and BehaviorController
 * singletons.
 */
package com.brimero.grumpyboopro;

/**
 * Two sprites that act as a button only while state.currentProp is 0. The sixth counted press sends the
 * behavior controller to state 5, unless it is already in state 5, 12, 15, 16 or 17.
 */
public class ButtonLayer
{
	private GameState state;
	private org.andengine.c.d.d topSprite;
	private org.andengine.c.d.d bottomSprite;	
	private BehaviorController modeState;

	private boolean pressed;
	

	/**
	 * spriteListA must already hold entries 32 and 39, and decorLayer must exist, before this
	 * runs.
	 */
	public ButtonLayer (org.andengine.opengl.d.e textureManager)
	{
		state = GameState.getInstance();
		modeState = BehaviorController.getInstance();
		pressed = false;

		topSprite = new org.andengine.c.d.d(422, 630, state.spriteListA.get(32), textureManager);
		MathUtil.getInstance().scaleSprite(topSprite, 2.5f); 
		state.decorLayer.c(topSprite);
		
		bottomSprite = new org.andengine.c.d.d(406, 496, state.spriteListA.get(39), textureManager);
		bottomSprite.d(bottomSprite.t() / 2, bottomSprite.u() / 2);
		state.decorLayer.c(bottomSprite);		
	}
	
	private long pressTime;
	private int tapCount;

	
	public void updateVisibility()
	{
		if (state.currentProp == 0)
			topSprite.a(true);
		else
			topSprite.a(false);
		
		if (state.currentProp == 0)
			bottomSprite.a(true);
		else
			bottomSprite.a(false);
	}		
	
	public void update()
	{
		if (state.currentProp == 0)
		{
			if (isTouching(bottomSprite, 0) && modeState.touchDown)
			{
				// The pressed latch makes a held touch count once rather than once per frame.
				if (pressed == false)
				{
					pressed = true;
					bottomSprite.c(1.1f);
					SoundManager.getInstance().stop(26);
					SoundManager.getInstance().stop(22);
					SoundManager.getInstance().play(22);
					pressTime = System.currentTimeMillis();
					tapCount++;
				}

			}
			
			if (pressed)
			{
				if (modeState.touchUp || ((System.currentTimeMillis() - pressTime) > 200))
				{
					bottomSprite.c(1.0f);
					pressed = false;
					// Because touchDown is cleared here, a finger still down after the release
					// counts again only once touchDown is set again elsewhere.
					modeState.touchDown = false;
				}
			}	
			
			if (tapCount > 5)
			{
				// The count resets even in an excluded state, so those six presses are lost. The
				// count never decays over time.
				tapCount = 0;
				if (! (modeState.state == 5 || modeState.state == 12 ||
						modeState.state == 15 || modeState.state == 16 || modeState.state == 17))
				{
					modeState.state = 5;
					modeState.actionRunning = true;
				}
			}				
		}				
	}
	
	
	/**
	 * The bounds are open, so a touch exactly on an edge misses, and a null sprite gives false.
	 * Example with buffer 0, marginX 10, i() 406 and t() 100: touchX must lie strictly between 416
	 * and 516.
	 */
	public boolean isTouching(org.andengine.c.d.d sprite, int buffer)
	{
		boolean touched = false;
		
		if (sprite != null)
		{
			float touchX = state.touchScaleX * LiveWallpaper.touchX;
			float touchY = state.touchScaleY * LiveWallpaper.touchY;
			float spriteX = state.marginX + sprite.i();
			float spriteY = -state.marginY + sprite.j();
			
			if ((touchX > (spriteX - buffer)) && (touchX < (spriteX + buffer + sprite.t())) &&
				(touchY > (spriteY - buffer)) && (touchY < (spriteY + buffer + sprite.u())))
				touched = true;
		}
		
		return touched;		
	}		
}
