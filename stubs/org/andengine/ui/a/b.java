/* Stand-in for the 2D engine's on-create-scene callback (the engine itself is not rebuilt). */
package org.andengine.ui.a;

public interface b {
	/** The scene is made. */
	void a(org.andengine.c.b.e scene);
}
