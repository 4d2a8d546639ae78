/*
 * Returns the screen height in pixels from the context's display metrics.
 */
package com.lanvodor;

import android.content.Context;

public class SketchwareUtil {
	
	public static int getDisplayHeightPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().heightPixels;
	}
}
