/*
 * Shared singleton of small helpers: uniform random ranges, sprite scaling, a sprite factory with
 * an overridden hook that calls pGLState.d() before the inherited method, and a magnitude
 * difference. log discards its message, so calls such as the actionType trace in
 * BehaviorController produce no output.
 */
package com.brimero.grumpyboopro;

import java.util.Random;

import org.andengine.b.a.a_2;

public class MathUtil {

  private static MathUtil instance;
  private GameState gameState = GameState.getInstance();
  private Random random = new Random();
  long lastTime = 0;
  long totalTime = 0;

  private MathUtil() {
  }

  public static synchronized MathUtil getInstance() {
    if (instance == null) {
      instance = new MathUtil();
    }
    return instance;
  }

  org.andengine.c.d.d createSprite(int x, int y, org.andengine.opengl.c.c.d textureRegion, org.andengine.opengl.d.e scene) {

    return new org.andengine.c.d.d(x, y, textureRegion, scene) {
      @Override
      protected void a_(org.andengine.opengl.util.c pGLState, a_2 pCamera) {
        pGLState.d();
        super.a_(pGLState, pCamera);
      }
    };
  }

  public void scaleSprite(org.andengine.c.d.d sprite, float scale) {
    sprite.e(sprite.t() * scale);
    sprite.f(sprite.u() * scale);
  }

  public float randomRange(float min, float max) {
    // Uniform in [min, max) because nextFloat is in [0, 1); randomRange(5, 10) with a draw of 0.4
    // gives 7.
    return min + (random.nextFloat() * (max - min));
  }

  public void log(String message) {
    // no-op
  }

  public float difference(float a, float b) {
    // Compares magnitudes only: difference(-3, 5) is |3 - 5| = 2, not 8.
    return Math.abs(Math.abs(a) - Math.abs(b));
  }

}
