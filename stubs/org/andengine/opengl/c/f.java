/* Stand-in for the 2D engine's texture options (the engine itself is not rebuilt). */
package org.andengine.opengl.c;

public class f {
	/** The one preset the code uses. */
	public static final f f = new f();
}
