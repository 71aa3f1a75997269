/*
 * Highlights whichever of a View's editing components has just gained keyboard focus. On each
 * focus-gained event it picks the component, gives it a red line border and a white background,
 * and gives the other non-null tables, text area, text pane and insert table the C.loweredetched
 * border and a light gray background. The choice is kept as a number in focus: 0 to 3 for table0
 * to table3, 4 for ta and 5 for textpane. Losing focus changes nothing, so a highlight stays until
 * a later focus-gained event replaces it.
 */
package com.cymetec.gui;

import com.cymetec.gui.tableeditor.JTableEditor;
import com.cymetec.lib.Log;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

public class FocusEventTable implements FocusListener {
	/**
	 * Index of the last highlighted component, starting at 0. A focus gain on insertTable, or on a
	 * JTextPane other than view.textpane, leaves it unchanged.
	 */
	public int focus = 0;
	/**
	 * Its component fields are read at event time, not copied here, so components created or
	 * replaced after construction are still handled.
	 */
	private final View    view;
	
	public FocusEventTable(View view) {
		this.view = view;
	}
	
	/**
	 * Every branch sets the look of all watched components in one pass, so the screen reflects
	 * only the latest event. Each highlight builds a new red LineBorder, while the grey state
	 * reuses the shared C.loweredetched border.
	 */
	@Override
	public void focusGained(FocusEvent fe) {
	   JTableEditor te;
	   // For table sources the branch depends on which table it is, except table0. Table0 is
	   // chosen by asking whether it holds focus, not by comparing it with the source.
	   if (fe.getSource() instanceof JTableEditor) {
	      te = (JTableEditor) fe.getSource();
	      // Checked first, so if table0 holds focus when any JTableEditor event arrives, table0 is
	      // highlighted. The null checks below let a View that lacks some components still be
	      // handled.
	      if (view.table0 != null && view.table0.hasFocus()) {
	         focus = 0;
	         view.table0.setBorder(BorderFactory.createLineBorder(Color.RED));
	         view.table0.setBackground(Color.WHITE);
	         if (view.table1 != null) {
			      view.table1.setBorder(C.loweredetched);
			      view.table1.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table2 != null) {
			      view.table2.setBorder(C.loweredetched);
			      view.table2.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table3 != null) {
			      view.table3.setBorder(C.loweredetched);
			      view.table3.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.ta != null) {
			      view.ta.setBorder(C.loweredetched);
			      view.ta.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.textpane != null) {
			      view.textpane.setBorder(C.loweredetched);
			      view.textpane.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.insertTable != null) {
	        	 view.insertTable.setBorder(C.loweredetched);
	        	 view.insertTable.setBackground(Color.LIGHT_GRAY);
	         }
	      } else if (te == view.table1) {
	         // Same pattern for table1, then for table2 and table3. view.table1 needs no null
	         // check here, because te is non-null and equal to it.
	         focus = 1;
	         view.table1.setBorder(BorderFactory.createLineBorder(Color.RED));
	         view.table1.setBackground(Color.WHITE);
	         if (view.table0 != null) {
			      view.table0.setBorder(C.loweredetched);
			      view.table0.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table2 != null) {
			      view.table2.setBorder(C.loweredetched);
			      view.table2.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table3 != null) {
			      view.table3.setBorder(C.loweredetched);
			      view.table3.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.ta != null) {
	        	 view.ta.setBorder(C.loweredetched);
	        	 view.ta.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.textpane != null) {
	        	 view.textpane.setBorder(C.loweredetched);
	        	 view.textpane.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.insertTable != null) {
	        	 view.insertTable.setBorder(C.loweredetched);
	        	 view.insertTable.setBackground(Color.LIGHT_GRAY);
	         }
	      } else if (te == view.table2) {
	         focus = 2;
	         view.table2.setBorder(BorderFactory.createLineBorder(Color.RED));
	         view.table2.setBackground(Color.WHITE);
	         if (view.table0 != null) {
			      view.table0.setBorder(C.loweredetched);
			      view.table0.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table1 != null) {
			      view.table1.setBorder(C.loweredetched);
			      view.table1.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table3 != null) {
			      view.table3.setBorder(C.loweredetched);
			      view.table3.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.ta != null) {
	        	 view.ta.setBorder(C.loweredetched);
	        	 view.ta.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.textpane != null) {
	        	 view.textpane.setBorder(C.loweredetched);
	        	 view.textpane.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.insertTable != null) {
	        	 view.insertTable.setBorder(C.loweredetched);
	        	 view.insertTable.setBackground(Color.LIGHT_GRAY);
	         }
	      } else if (te == view.table3) {
	         focus = 3;
	         view.table3.setBorder(BorderFactory.createLineBorder(Color.RED));
	         view.table3.setBackground(Color.WHITE);
	         if (view.table0 != null) {
	        	 view.table0.setBorder(C.loweredetched);
	        	 view.table0.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table1 != null) {
	        	 view.table1.setBorder(C.loweredetched);
	        	 view.table1.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.table2 != null) {
                view.table2.setBorder(C.loweredetched);
                view.table2.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.ta != null) {
                view.ta.setBorder(C.loweredetched);
                view.ta.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.textpane != null) {
                view.textpane.setBorder(C.loweredetched);
                view.textpane.setBackground(Color.LIGHT_GRAY);
	         }
	         if (view.insertTable != null) {
	        	 view.insertTable.setBorder(C.loweredetched);
                view.insertTable.setBackground(Color.LIGHT_GRAY);
	         }
	      }
	      // Runs after the chain above, not inside it. When the source is insertTable, only
	      // insertTable is highlighted, and focus and the other components keep their current
	      // look.
	      if (te == view.insertTable) {
             view.insertTable.setBorder(BorderFactory.createLineBorder(Color.RED));
             view.insertTable.setBackground(Color.WHITE);
	      }
	   } else if (view.ta != null && view.ta.hasFocus()) {
          // Reached for a non-table source only while view.ta holds focus, whatever the source's
          // type. This also means the JTextPane branch below is skipped while ta has focus.
          focus = 4;
          Log.log("focus = 4");
          view.ta.setBorder(BorderFactory.createLineBorder(Color.RED));
          view.ta.setBackground(Color.WHITE);
	      if (view.table0 != null) {
             view.table0.setBorder(C.loweredetched);
             view.table0.setBackground(Color.LIGHT_GRAY);
	      }
	      if (view.table1 != null) {
                view.table1.setBorder(C.loweredetched);
                view.table1.setBackground(Color.LIGHT_GRAY);
	      }
	      if (view.table2 != null) {
                view.table2.setBorder(C.loweredetched);
                view.table2.setBackground(Color.LIGHT_GRAY);
	      }
	      if (view.table3 != null) {
                view.table3.setBorder(C.loweredetched);
                view.table3.setBackground(Color.LIGHT_GRAY);
	      }
	      if (view.textpane != null) {
                view.textpane.setBorder(C.loweredetched);
                view.textpane.setBackground(Color.LIGHT_GRAY);
	      }
	      if (view.insertTable != null) {
	    	  view.insertTable.setBorder(C.loweredetched);
	    	  view.insertTable.setBackground(Color.LIGHT_GRAY);
	      }
       } else if (fe.getSource() instanceof JTextPane) {
           // focus becomes 5 only for view.textpane itself, but view.textpane is highlighted for
           // any JTextPane source. So view.textpane must be non-null whenever a JTextPane event
           // reaches this branch.
           if ((JTextPane) fe.getSource() == view.textpane) {
               focus = 5;
           }
          view.textpane.setBorder(BorderFactory.createLineBorder(Color.RED));
          view.textpane.setBackground(Color.WHITE);
          if (view.table0 != null) {
        	  view.table0.setBorder(C.loweredetched);
        	  view.table0.setBackground(Color.LIGHT_GRAY);
          }
          if (view.table1 != null) {
        	  view.table1.setBorder(C.loweredetched);
	          view.table1.setBackground(Color.LIGHT_GRAY);
          }
          if (view.table2 != null) {
	          view.table2.setBorder(C.loweredetched);
	          view.table2.setBackground(Color.LIGHT_GRAY);
          }
          if (view.table3 != null) {
	          view.table3.setBorder(C.loweredetched);
	          view.table3.setBackground(Color.LIGHT_GRAY);
          }
	      if (view.ta != null) {
	          view.ta.setBorder(C.loweredetched);
	          view.ta.setBackground(Color.LIGHT_GRAY);
	   	  }
	      if (view.insertTable != null) {
	          view.insertTable.setBorder(C.loweredetched);
	          view.insertTable.setBackground(Color.LIGHT_GRAY);
	      }
       }
	}
	
	@Override
	public void focusLost(FocusEvent fe) {
		// No border or colour changes on focus loss; the method only reads the source and view.ta
		// into locals.
		if (fe.getSource() instanceof JTextArea) {
			JTextArea source = (JTextArea) fe.getSource();
			JTextArea ta = view.ta;
		} 
	}
}
