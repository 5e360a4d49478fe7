/* Stand-in for the 2D engine's on-populate-scene callback (the engine itself is not rebuilt). */
package org.andengine.ui.a;

public interface c {
	/** The scene is populated. */
	void a();
}
