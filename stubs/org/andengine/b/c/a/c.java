/* Stand-in for the 2D engine's ratio resolution policy (the engine itself is not rebuilt). */
package org.andengine.b.c.a;

public class c {
	private final float width, height;

	public c(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
