/*
 * Moves two new a_2 objects, chainA and chainB, which are passed to orbitPoint.c and start at the
 * two sprites' i(), j() positions; each orbit() call steps both by radius along their current
 * angles, which advance by frameDelta times speed.
 */
package com.brimero.grumpyboopro;

import org.andengine.c.a_2;
import org.andengine.c.d.d;

public class OrbitingPoints {
	public a_2 chainA, chainB;
	private float angle1, angle2 = 90;
	private float x1, y1, x2, y2;

	public OrbitingPoints(a_2 orbitPoint,
			d sprite1, d sprite2) {
		chainA = new a_2();
		chainA.a_(sprite1.i(), sprite1.j());
		orbitPoint.c(chainA);
		chainB = new a_2();
		chainB.a_(sprite2.i(), sprite2.j());
		orbitPoint.c(chainB);
		x1 = sprite1.i();
		y1 = sprite1.j();
		x2 = sprite2.i();
		y2 = sprite2.j();
	}

	public void orbit(float radius, float speed) {

		angle1 += LiveWallpaper.frameDelta * speed;
		if (angle1 > 359)
			angle1 = 0;

		x1 += (float) Math.cos(Math.toRadians(angle1)) * radius;
		y1 += (float) Math.sin(Math.toRadians(angle1)) * radius;

		chainA.a_(x1, y1);

		angle2 += LiveWallpaper.frameDelta * speed;

		if (angle2 > 359)
			angle2 = 0;

		// Negating the angle flips the sin term, so chainB turns the opposite way, starting from
		// 90 instead of 0.
		x2 += (float) Math.cos(Math.toRadians(-angle2)) * radius;
		y2 += (float) Math.sin(Math.toRadians(-angle2)) * radius;

		chainB.a_(x2, y2);

	}
}
