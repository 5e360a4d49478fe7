package com.brimero.grumpyboopro;

/**
 * Loads texture atlases into the engine's texture manager, and registers update handlers with the
 * running engine, which it reaches through the texture manager of the atlases it loaded.
 */
public class ResourceHolder {

	private static ResourceHolder instance;
	private org.andengine.opengl.c.TextureManager textureManager;

	private ResourceHolder() {
	}

	public static synchronized ResourceHolder get() {
		if (instance == null)
			instance = new ResourceHolder();
		return instance;
	}

	public void load(org.andengine.opengl.c.a.a.a_2 atlas) {
		atlas.load();
		textureManager = atlas.getTextureManager();
	}

	/**
	 * Needs an atlas loaded first.
	 */
	public static void register(org.andengine.b.b.c updateHandler) {
		get().textureManager.getEngine().registerUpdateHandler(updateHandler);
	}
}
