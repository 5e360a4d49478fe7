/* Stand-in for the 2D engine's draw type (the engine itself is not rebuilt). */
package org.andengine.opengl.d;

public enum a_2 {
	DYNAMIC
}
