/*
 * Tracks a press and release cycle for a sprite that adds itself to the given layer when
 * constructed. press calls a_ with the home point offset by 2 on a "down" inside the sprite, and
 * release calls a_ with the home point again on the following "up". release calls press first, so
 * calling release once per frame covers both steps. The hit test uses the shared touch position,
 * scaled and shifted by the GameState margins.
 */
package com.brimero.grumpyboopro;

import org.andengine.c.d.a_2;

public class PressableSprite extends a_2 {
    /**
     * Set by the constructor and by setHome. press offsets from this point and release returns to
     * it.
     */
    private float homeX, homeY;
    private boolean held;
    private boolean pressedNow, releasedNow, touchedNow;    

    public PressableSprite(float x, float y, org.andengine.opengl.c.c.f texture,
    					   org.andengine.c.a_2 layer, org.andengine.opengl.d.e engine) {
        super(x, y, texture, engine, org.andengine.opengl.d.a_2.DYNAMIC);
        layer.c(this);
        this.homeX = x;
        this.homeY = y;
    }

    
    
    public void setFrame(int frame) {
    	b(frame);
    }    
    
    
    public void setHome(float x, float y) {
        a_(x, y);
        this.homeX = x;
        this.homeY = y;
    }

    
    
    
	/**
	 * Returns false whenever a_() is false. Subtracting marginX and adding marginY to the touch
	 * matches Grumpy.isTouching with zero offset and no shake.
	 */
	private boolean isTouched() {
		touchedNow = false;
		if (a_()) {
			float ix = LiveWallpaper.touchX * GameState.getInstance().touchScaleX - GameState.getInstance().marginX;
			float iy = LiveWallpaper.touchY * GameState.getInstance().touchScaleY + GameState.getInstance().marginY;		
			if (ix > i() && ix < i()+t() && iy > j() && iy < j()+u()) {
				touchedNow = true;
			}
		}
		return touchedNow;
	}
    
	

    public boolean press() {		
		pressedNow=false;
		if (LiveWallpaper.touchAction.equals("down")) {			
			if (isTouched()) {
				held = true;
				a_(homeX + 2, homeY + 2);
				pressedNow = true;
			}					
		}
		return pressedNow;
    }
	

    
    /**
     * held is set only by a "down" inside the sprite, but it is cleared by an "up" anywhere. A
     * drag that ends outside the sprite still returns true, and only once.
     */
    public boolean release() {
    // builds up on the previous call (press)	
	press();
	releasedNow=false;
	if (LiveWallpaper.touchAction.equals("up")) {
		if (held) {
			held = false;
			a_(homeX, homeY);
			releasedNow = true;
		}			
	}	
	return releasedNow;    	    	
    }    
    

    
    
    
    
}
