/* Stand-in for the 2D engine's tiled texture region (the engine itself is not rebuilt): a row of regions. */
package org.andengine.opengl.c.c;

public class f {
	private final org.andengine.opengl.c.a.a.a_2 texture;
	private final b[] tiles;

	public f(org.andengine.opengl.c.a.a.a_2 texture, b[] tiles) {
		this.texture = texture;
		this.tiles = tiles;
	}

	public b getTile(int index) {
		return tiles[index];
	}
}
