/*
 * Stand-in for the 2D engine's texture region factory (the engine itself is not rebuilt): reads a
 * PNG asset's size, checks that it fits the atlas at the given place, and gives its region.
 */
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b {
	public static org.andengine.opengl.c.c.d a(a_2 atlas, Context context, String assetPath, int x, int y)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getAssets().open(assetPath);
		try {
			BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
			throw new IOException("Not an image: " + assetPath);
		if (x < 0 || y < 0 || x + options.outWidth > atlas.getWidth() || y + options.outHeight > atlas.getHeight())
			throw new IllegalArgumentException(assetPath + " does not fit its atlas");
		return new org.andengine.opengl.c.c.d(atlas, x, y, options.outWidth, options.outHeight);
	}
}
