/* Stand-in for the 2D engine's GL state (the engine itself is not rebuilt); nothing is drawn. */
package org.andengine.opengl.util;

public class c {
	private boolean dither;

	/** Turns dithering on. */
	public void d() {
		dither = true;
	}
}
