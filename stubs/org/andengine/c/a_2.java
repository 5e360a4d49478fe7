/*
 * Stand-in for the 2D engine's entity (the engine itself is not rebuilt). An in-memory tree node:
 * it keeps what the calls set and answers what the code reads. Nothing is drawn.
 */
package org.andengine.c;

import java.util.ArrayList;

public class a_2 {
	private a_2 parent;
	private final ArrayList<a_2> children = new ArrayList<a_2>();
	private float x, y;
	private float scale = 1, rotation;
	private float scaleCenterX, scaleCenterY, rotationCenterX, rotationCenterY;
	private float alpha = 1, red = 1, green = 1, blue = 1;
	private boolean visible = true;

	public a_2() {
	}

	public a_2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Attaches a child. */
	public void c(a_2 child) {
		child.parent = this;
		children.add(child);
	}

	/** Sets the position. */
	public void a_(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float i() {
		return x;
	}

	public float j() {
		return y;
	}

	/** Sets visibility. */
	public void a(boolean visible) {
		this.visible = visible;
	}

	/** Is visible. */
	public boolean a_() {
		return visible;
	}

	/** Sets the scale. */
	public void c(float scale) {
		this.scale = scale;
	}

	/** Sets the rotation in degrees. */
	public void b(float degrees) {
		rotation = degrees;
	}

	/** Takes the other entity's position. */
	public void b(a_2 other) {
		a_(other.i(), other.j());
	}

	/** Sets the scale centre. */
	public void c(float centerX, float centerY) {
		scaleCenterX = centerX;
		scaleCenterY = centerY;
	}

	/** Sets the rotation centre. */
	public void d(float centerX, float centerY) {
		rotationCenterX = centerX;
		rotationCenterY = centerY;
	}

	/** Sets alpha. */
	public void a_(float alpha) {
		this.alpha = alpha;
	}

	/** Alpha. */
	public float k() {
		return alpha;
	}

	/** Sets the colour. */
	public void a(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/** A local point as a point in the scene: scale, rotation and position of each ancestor. */
	public float[] e(float localX, float localY) {
		float[] point = { localX, localY };
		for (a_2 entity = this; entity != null; entity = entity.parent) {
			entity.toParent(point);
		}
		return point;
	}

	private void toParent(float[] point) {
		float px = scaleCenterX + (point[0] - scaleCenterX) * scale;
		float py = scaleCenterY + (point[1] - scaleCenterY) * scale;
		double radians = Math.toRadians(rotation);
		float dx = px - rotationCenterX;
		float dy = py - rotationCenterY;
		point[0] = rotationCenterX + (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) + x;
		point[1] = rotationCenterY + (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) + y;
	}
}
