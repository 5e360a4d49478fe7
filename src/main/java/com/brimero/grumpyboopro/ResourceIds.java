/*
 * Groups a one-element int array holding R.attr.zoomFactor.
 */
package com.brimero.grumpyboopro;

public final class ResourceIds {
	public static final class AttributeIds {
		public static final int[] ids = { R.attr.zoomFactor };
	}

}
