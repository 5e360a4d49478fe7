/*
 * Stand-in for the 2D engine's texture manager (the engine itself is not rebuilt): it belongs to
 * one engine and keeps the textures loaded into it.
 */
package org.andengine.opengl.c;

import java.util.HashSet;

public class TextureManager {
	private final org.andengine.b.GameEngine engine;
	private final HashSet<Object> loaded = new HashSet<Object>();

	public TextureManager(org.andengine.b.GameEngine engine) {
		this.engine = engine;
	}

	public void load(Object texture) {
		loaded.add(texture);
	}

	public org.andengine.b.GameEngine getEngine() {
		return engine;
	}
}
