/*
 * create() fills all eight particles with a random position, scale, fall speed, spin and lifetime,
 * and passes their sprites to foreLayer.c. move() then shifts and turns each one by frameDelta and
 * hands it to recycle(), which ages it while off screen and respawns it above the top once age
 * passes lifetime. move() acts only while showLeaves is set, and updateVisibility() passes a(true)
 * to the sprites only then.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

import org.andengine.c.d.d;
import org.andengine.opengl.d.e;

/**
 * Eight particles spawn at random positions and drift left and down while gameState.showLeaves is set.
 * They respawn near the top once off screen long enough.
 */
public class FloatingParticles {
	private float scrollSpeed;
	private GameState gameState = GameState.getInstance();
	private MathUtil resources = MathUtil.getInstance();
	private Random random = new Random();

	public class Particle {
		d sprite;
		float x, y, scale, age, width, height, fallSpeed, angle,
				spin;
		int lifetime, direction;
	}

	public Particle[] particles = new Particle[8];

	public void create(e engine) {
		scrollSpeed = (float) (LiveWallpaper.screenWidth * 0.25);

		for (int i = 0; i < 8; i++) {
			particles[i] = new Particle();
			particles[i].x = random.nextInt(gameState.screenWidth);
			particles[i].y = random.nextInt(gameState.screenHeight);
			// scale lands in [1.25, 1.5), fallSpeed in 0.2..1.1 by steps of 0.1, lifetime in 2..6,
			// spin in [40, 80), and direction ends as 1 or -1.
			particles[i].scale = (random.nextFloat() + 5) / 4;
			particles[i].lifetime = random.nextInt(5) + 2;
			particles[i].fallSpeed = (0.1f * random.nextInt(10)) + 0.2f;
			particles[i].spin = (random.nextFloat() + 1) * 40;
			particles[i].angle = random.nextInt(360);
			particles[i].direction = random.nextInt(2) + 1;
			if (particles[i].direction == 2)
				particles[i].direction = -1;
			particles[i].sprite = new d(particles[i].x, particles[i].y,
					gameState.spriteListB.get(16), engine);
			scaleSprite(particles[i].sprite, particles[i].scale);
			particles[i].width = particles[i].sprite.t();
			particles[i].height = particles[i].sprite.u();

			gameState.foreLayer.c(particles[i].sprite);
		}
	}

	public void updateVisibility() {
		for (int i = 0; i < 8; i++) {
			particles[i].sprite.a(false);
		}
		if (gameState.showLeaves) {
			for (int i = 0; i < 8; i++) {
				particles[i].sprite.a(true);
			}
		}
	}

	public void move() {
		if (gameState.showLeaves) {
			for (int i = 0; i < 8; i++) {
				// Example: frameDelta 0.02, scale 1.25 and fallSpeed 0.5 move x left by 2.5 and
				// raise y by 5.
				particles[i].x -= LiveWallpaper.frameDelta * particles[i].scale
						* particles[i].fallSpeed * 200;
				particles[i].y += LiveWallpaper.frameDelta * particles[i].scale
						* 200;
				particles[i].angle += LiveWallpaper.frameDelta
						* particles[i].direction * particles[i].spin;
				particles[i].sprite.a_(particles[i].x,
						particles[i].y);
				particles[i].sprite.b(particles[i].angle);
				particles[i] = recycle(particles[i]);
			}
		}
	}

	private Particle recycle(Particle p) {
		// The first test reduces to p.x < 0. age only grows while the particle is past the left
		// edge or its top is more than its height below the bottom edge.
		if (p.x - p.width < -p.width
				|| p.y - p.height > gameState.screenHeight) {
			p.age += LiveWallpaper.frameDelta;
		}

		if (p.age > p.lifetime) {
			// x lands in [300, screenWidth + 300) and y at minus u(); age is reset only here, and
			// fallSpeed and lifetime are redrawn while scale and spin are kept.
			p.x = random.nextInt(gameState.screenWidth) + 300;
			p.y = -p.sprite.u();
			p.fallSpeed = (0.1f * random.nextInt(10)) + 0.2f;
			p.lifetime = random.nextInt(5) + 2;
			p.age = 0;
		}
		return p;
	}

	private void scaleSprite(d s, float scale) {
		s.e(s.t() * scale);
		s.f(s.u() * scale);
	}
}
