/* Stand-in for the 2D engine's on-create-resources callback (the engine itself is not rebuilt). */
package org.andengine.ui.a;

public interface a_2 {
	/** The resources are loaded. */
	void a();
}
