/* Stand-in for the 2D engine's update handler (the engine itself is not rebuilt). */
package org.andengine.b.b;

public interface c {
	/** Called once a frame with the seconds since the last frame. */
	void a(float secondsElapsed);
}
