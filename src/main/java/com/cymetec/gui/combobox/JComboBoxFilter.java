/*
 * Builds a fixed-size 200 by 35 combo box that lists every element of a library after a blank
 * leading Element, so library item i sits at combo index i + 1 and index 0 means none chosen.
 */
package com.cymetec.gui.combobox;

import com.cymetec.lib.libraries.Element;
import com.cymetec.lib.libraries.Library;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class JComboBoxFilter extends JComboBox<Element> {
	public JComboBoxFilter(Library<? extends Element> lib) {
		setSize(new Dimension(200, 35));
		setPreferredSize(new Dimension(200, 35));
		setMaximumSize(new Dimension(200, 35));
		setMinimumSize(new Dimension(200, 35));
		addItem(new Element());
		for (int i = 0; i < lib.size(); i++) {
			addItem(lib.get(i));
		}
		setToolTipText("Ctrl-B");
	}
}
