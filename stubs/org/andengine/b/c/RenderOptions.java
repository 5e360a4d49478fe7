/* Stand-in for the 2D engine's render options (the engine itself is not rebuilt). */
package org.andengine.b.c;

public class RenderOptions {
	private boolean flag;

	/** A render switch the code sets; nothing is rendered, so it is only kept. */
	public void a(boolean flag) {
		this.flag = flag;
	}
}
