/* Stand-in for the 2D engine's texture region type (the engine itself is not rebuilt). */
package org.andengine.opengl.c.c;

public interface b {
	/** The texture. */
	org.andengine.opengl.c.a.a.a_2 a();

	/** Width. */
	float b();

	/** Height. */
	float c();
}
