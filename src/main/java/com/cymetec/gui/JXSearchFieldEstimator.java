package com.cymetec.gui;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXSearchField;

/*
 * This is the search field object: an adaptation of JXSearchField.  
 */
public class JXSearchFieldEstimator extends JXSearchField {
	
	// Declarations
	private View view = null;
	private int searchSeq = 0; // number of the latest search, used on the event thread only
	
	public JXSearchFieldEstimator(View _view) {
		this.view = _view;
		text(); // Search text box 
		addKeyListener(klSearchBar);
	}

    private String text() {
    	String returnStringLanguage = null;
    	if (GeneralData.language.equals("Dutch")) {
    		setPrompt("Zoeken"); setToolTipText("Zoekbalk Ctrl-F");
    	} else if (GeneralData.language.equals("Spanish")) {
    		setPrompt("Buscar"); setToolTipText("Barra de b\u00fasqueda Ctrl-F");
    	} else if (GeneralData.language.equals("German")) {
    		setToolTipText("Suchleiste Ctrl-F");
    	} else {
    		setPrompt("Search"); setToolTipText("Search bar Ctrl-F");
    	}
		return returnStringLanguage;		
	}
    
	/*
	 * KeyEvent for search bar; when a key is hit: search for the string in the data table
	 */
	protected KeyListener klSearchBar = new KeyListener() {

        public void keyTyped(KeyEvent ke) {
        	// A new search text starts Up/Down again from its first hit.
        	view.searchCount = 0;
        	final int seq = ++searchSeq;
        	final String[] searchText = new String[1];
        	// Each keystroke starts its own worker, so the table scan runs off the event thread.
        	// Results are applied through invokeLater because Swing components are updated on the
        	// event dispatch thread.
        	final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

				@Override
				public Void doInBackground() {
		        	try {
		        		String searchStr = searchText[0];
		                // Column bounds are inclusive: menu switch 0 searches columns 0 to 2,
		                // switch 15 searches columns 0 to 9, and otherwise columns 0 to 1 are
		                // searched.
		                int columnMax = 1; // last column index searched in each row
		                if (isMenuSwitch(0)) {
		                	columnMax = 2;
		                } else if (isMenuSwitch(15)) {
		                	columnMax = 9;
		                }
		                int foundRowCopy = 0;
		                boolean found = false;
		                for (int foundRow=0; foundRow<view.getLib().size(); foundRow++) {
		                	for (int foundColumn=0; foundColumn<=columnMax; foundColumn++) {
		                		// This is a case-insensitive substring match, so an empty search
		                		// string matches the first cell scanned.
		                		if (view.getLib().getObject(foundRow, foundColumn).toString().toLowerCase().indexOf(searchStr) != -1) {	
		                			// Only the first hit counts. The inner loop breaks here, and
		                			// the outer loop then stops on the found flag.
		                			foundRowCopy = foundRow; found = true; break;	
		                		}
		                	}
		                	if (found) {break;}
		                }
		    			if (found) {
		    				// The row is copied into a final local so the Runnable below can use
		    				// it.
		    				final int foundRow = foundRowCopy;
		    				SwingUtilities.invokeLater(new Runnable() {
		    		        	public void run() {
		    		        		if (seq != searchSeq) {return;}
		        					view.finishSearch(foundRow, view.getLib());
		        					// Black text marks a found row, and red text marks no match.
		        					setForeground(Color.BLACK);
		    		        	}
		    				});
	    			} else {
	    				SwingUtilities.invokeLater(new Runnable() {
	    		        	public void run() {
	    		        		if (seq != searchSeq) {return;}
	    		        		setForeground(Color.RED);
	    		        	}
	    		    	});		    				
	    			}
	    			return null;
		            
		        } catch (Exception e) {
		            // A failed search is only logged and leaves the text colour as it was.
		            Log.logErr(e);
		        }
		        return null;
				}

				@Override
				public void done() {}		
			};
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The typed character is in the field once this key event has been handled.
					searchText[0] = JXSearchFieldEstimator.this.getText().toLowerCase();
					worker.execute();
				}
			});
        }            
        public void keyPressed(KeyEvent ke) {}
        public void keyReleased(KeyEvent ke) {}
	};
	
	private boolean isMenuSwitch(int menuIndex) {
		return view.isMenuSwitch(menuIndex);
	}

}
