/* Stand-in for the 2D engine's screen orientation (the engine itself is not rebuilt). */
package org.andengine.b.c;

public enum e {
	PORTRAIT_FIXED
}
