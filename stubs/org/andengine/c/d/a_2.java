/*
 * Stand-in for the 2D engine's tiled sprite (the engine itself is not rebuilt): a sprite that keeps
 * its current tile index. Nothing is drawn.
 */
package org.andengine.c.d;

public class a_2 extends d {
	private int tileIndex;

	public a_2(float x, float y, org.andengine.opengl.c.c.f tiledRegion, org.andengine.opengl.d.e vboManager,
			org.andengine.opengl.d.a_2 drawType) {
		super(x, y, tiledRegion.getTile(0), vboManager);
	}

	/** Sets the tile index. */
	public void b(int index) {
		tileIndex = index;
	}
}
