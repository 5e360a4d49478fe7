/* Stand-in for the 2D engine's vertex buffer object manager (the engine itself is not rebuilt); nothing is drawn. */
package org.andengine.opengl.d;

public class e {
}
