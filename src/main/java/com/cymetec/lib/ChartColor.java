package com.cymetec.lib;

import java.awt.Color;

/**
 * Font colors of the estimate tables: dark green for "sub" rows, light gray for "included" cost lines.
 */
public class ChartColor {

	public static final Color DARK_GREEN = new Color(0, 100, 0);
	public static final Color LIGHT_GRAY = Color.LIGHT_GRAY;
}
