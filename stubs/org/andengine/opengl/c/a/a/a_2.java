/*
 * Stand-in for the 2D engine's bitmap texture atlas (the engine itself is not rebuilt): a texture
 * of a fixed size, made with a texture manager and loaded into it.
 */
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.c.TextureManager;

public class a_2 {
	private final TextureManager textureManager;
	private final int width, height;

	public a_2(TextureManager textureManager, int width, int height, org.andengine.opengl.c.f options) {
		this.textureManager = textureManager;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public void load() {
		textureManager.load(this);
	}
}
