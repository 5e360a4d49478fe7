/*
 * Stand-in for the 2D engine's sprite (the engine itself is not rebuilt): an entity sized from its
 * texture region. Nothing is drawn.
 */
package org.andengine.c.d;

public class d extends org.andengine.c.a_2 {
	private float width, height;
	private int blendSource, blendDestination;

	public d(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vboManager) {
		super(x, y);
		width = region.b();
		height = region.c();
	}

	/** Width. */
	public float t() {
		return width;
	}

	/** Height. */
	public float u() {
		return height;
	}

	public void e(float width) {
		this.width = width;
	}

	public void f(float height) {
		this.height = height;
	}

	public void g(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Sets the blend function. */
	public void a(int source, int destination) {
		blendSource = source;
		blendDestination = destination;
	}

	/** Called before drawing; the stand-in draws nothing. */
	protected void a_(org.andengine.opengl.util.c glState, org.andengine.b.a.a_2 camera) {
	}
}
