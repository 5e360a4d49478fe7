/* Stand-in for the 2D engine's camera (the engine itself is not rebuilt): it keeps its bounds. */
package org.andengine.b.a;

public class a_2 {
	private float x, y, width, height;
	private boolean flag;

	public a_2(float x, float y, float width, float height) {
		a(x, y, width, height);
	}

	/** Sets the bounds. */
	public void a(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Moves the bounds so that their centre is at the point. */
	public void a(float centerX, float centerY) {
		x = centerX - width / 2;
		y = centerY - height / 2;
	}

	/** A switch the code sets; the stand-in keeps it and reads nothing from it. */
	public void a(boolean flag) {
		this.flag = flag;
	}
}
