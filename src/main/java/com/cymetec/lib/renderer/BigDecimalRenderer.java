package com.cymetec.lib.renderer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned renderer for numbers in the JVM default locale, which the program sets from the
 * decimal notation setting (US: 1,234.50, German: 1.234,50). Plain variant for the insert forms,
 * whose table forces a plain font; BigDecimalRendererFontStyle keeps the markup font.
 * Values that are not numbers (for example "" or "included") are shown as text.
 */
@SuppressWarnings("serial")
public class BigDecimalRenderer extends DefaultTableCellRenderer {

	/**
	 * Decimals of the no-arg form: at least two, and up to four when the value has them.
	 */
	static final int DEFAULT_MIN_DECIMALS = 2;
	static final int DEFAULT_MAX_DECIMALS = 4;

	private int minDecimals = DEFAULT_MIN_DECIMALS;
	private int maxDecimals = DEFAULT_MAX_DECIMALS;

	public BigDecimalRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Shows exactly decimals digits after the decimal separator, rounded half up.
	 */
	public BigDecimalRenderer(int decimals) {
		this();
		minDecimals = decimals;
		maxDecimals = decimals;
	}

	@Override
	protected void setValue(Object value) {
		setText(format(value, minDecimals, maxDecimals));
	}

	/**
	 * Formats a Number (BigDecimal, Integer 0 of an entry row, Double, ...) in the current default
	 * locale, with grouping and minDecimals to maxDecimals decimals. The format is taken on every
	 * call so a change of the decimal notation shows at the next repaint. null gives "", any other
	 * value its toString().
	 */
	static String format(Object value, int minDecimals, int maxDecimals) {
		if (value == null) {
			return "";
		}
		if (value instanceof Number) {
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMinimumFractionDigits(minDecimals);
			numberFormat.setMaximumFractionDigits(maxDecimals);
			numberFormat.setRoundingMode(RoundingMode.HALF_UP);
			// A BigDecimal is formatted exactly; other numbers go through their text so that a
			// Double prints the digits it shows, not its binary expansion.
			if (value instanceof BigDecimal) {
				return numberFormat.format(value);
			}
			try {
				return numberFormat.format(new BigDecimal(value.toString()));
			} catch (NumberFormatException e) {
				// NaN or Infinity
				return value.toString();
			}
		}
		return value.toString();
	}
}
