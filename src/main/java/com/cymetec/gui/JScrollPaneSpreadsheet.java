/*
 * Wraps a spreadsheet table in a scroll pane with a row-number header, both scroll bars always
 * shown and a preferred size of 400 by 100.
 */
package com.cymetec.gui;

import com.cymetec.gui.tableeditor.JTableEditorSpreadsheet;
import com.cymetec.lib.RowNumberTable;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class JScrollPaneSpreadsheet extends JScrollPane {
	public JScrollPaneSpreadsheet(JTableEditorSpreadsheet table) {
      super(table);
      RowNumberTable rowTable = new RowNumberTable(table);
      setRowHeaderView(rowTable);
      // The row table's own header fills the top-left corner, above the row numbers and beside the
      // column headers.
      setCorner(JScrollPane.UPPER_LEFT_CORNER, rowTable.getTableHeader());
      setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS); 
      setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      setPreferredSize(new Dimension(400, 100));
      table.setColumnWidthSpreadsheet();
      // Visibility follows the estimator's dim pad state only at construction; a later change
      // needs its own setVisible call.
      setVisible(table.getModel().getEstimator().isDimPad());
	}
}
