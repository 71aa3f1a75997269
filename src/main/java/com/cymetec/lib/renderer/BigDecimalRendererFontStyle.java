package com.cymetec.lib.renderer;

import javax.swing.SwingConstants;

/**
 * Right-aligned number renderer (see BigDecimalRenderer for the format) that keeps the font set by
 * the tables' getCellRenderer/markup, like DefaultTableCellRendererFontStyle. Non-number values
 * such as the entry row's "" or the String "included" are shown as text.
 */
@SuppressWarnings("serial")
public class BigDecimalRendererFontStyle extends DefaultTableCellRendererFontStyle {

	private int minDecimals = BigDecimalRenderer.DEFAULT_MIN_DECIMALS;
	private int maxDecimals = BigDecimalRenderer.DEFAULT_MAX_DECIMALS;

	/**
	 * At least two and up to four decimals.
	 */
	public BigDecimalRendererFontStyle() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Shows exactly decimals digits after the decimal separator, rounded half up.
	 */
	public BigDecimalRendererFontStyle(int decimals) {
		this();
		minDecimals = decimals;
		maxDecimals = decimals;
	}

	@Override
	protected void setValue(Object value) {
		setText(BigDecimalRenderer.format(value, minDecimals, maxDecimals));
	}
}
