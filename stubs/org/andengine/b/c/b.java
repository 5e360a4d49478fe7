/* Stand-in for the 2D engine's options (the engine itself is not rebuilt): kept as given. */
package org.andengine.b.c;

public class b {
	private final boolean fullscreen;
	private final e orientation;
	private final org.andengine.b.c.a.c resolutionPolicy;
	private final org.andengine.b.a.a_2 camera;
	private final RenderOptions renderOptions = new RenderOptions();

	public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.a_2 camera) {
		this.fullscreen = fullscreen;
		this.orientation = orientation;
		this.resolutionPolicy = resolutionPolicy;
		this.camera = camera;
	}

	/** Render options. */
	public RenderOptions c() {
		return renderOptions;
	}
}
