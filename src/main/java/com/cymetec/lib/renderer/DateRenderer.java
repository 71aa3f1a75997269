package com.cymetec.lib.renderer;

import java.text.DateFormat;
import java.util.Date;

/**
 * Renders java.util.Date values (project start and bid date) as a medium date of the JVM default
 * locale. Keeps the font set by markup, like DefaultTableCellRendererFontStyle. A null date, as in
 * a fresh insert form, shows as an empty cell.
 */
@SuppressWarnings("serial")
public class DateRenderer extends DefaultTableCellRendererFontStyle {

	public DateRenderer() {
		super();
	}

	@Override
	protected void setValue(Object value) {
		if (value instanceof Date) {
			// Taken on every call, so a changed default locale shows at the next repaint.
			setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date) value));
		} else {
			super.setValue(value);
		}
	}
}
