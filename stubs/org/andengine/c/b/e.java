/*
 * Stand-in for the 2D engine's scene (the engine itself is not rebuilt): the root entity, which
 * keeps its update handlers and runs them on each frame of the engine.
 */
package org.andengine.c.b;

import java.util.ArrayList;

public class e extends org.andengine.c.a_2 {
	private final ArrayList<org.andengine.b.b.c> updateHandlers = new ArrayList<org.andengine.b.b.c>();
	private boolean backgroundEnabled = true;

	/** Turns the background on or off. */
	public void b(boolean enabled) {
		backgroundEnabled = enabled;
	}

	/** Registers an update handler. */
	public void a(org.andengine.b.b.c handler) {
		updateHandlers.add(handler);
	}

	public void update(float secondsElapsed) {
		for (org.andengine.b.b.c handler : updateHandlers) {
			handler.a(secondsElapsed);
		}
	}
}
