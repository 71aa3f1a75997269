/*
 * Base class for toolbar toggle buttons. Each of the three constructors stores the view, sets the
 * action command and tooltip, adds the button to the view's toolbar and registers the view's
 * shared listener. Each then shows the icon, or the alt text when no icon is given, and finally
 * calls the update() hook.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.C;
import com.cymetec.gui.View;
import com.cymetec.lib.ColorIcon;
import com.cymetec.lib.CreateImageIcon;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

 public class JToggleButtonNavigation extends JToggleButton {
	public View view = null;
	/**
	 * Create a button.
	 * The size of the button depends on the size of the image or the text.
	 */
	public JToggleButtonNavigation(View view,String imageName,String actionCommand, String toolTipText,String altText){
			this.view = view;
			ImageIcon image = null;
			// Only this overload loads its icon from a name through CreateImageIcon, and only it
			// makes the button non-focusable.
			if(imageName!=null){
				image = new CreateImageIcon(imageName);
			}
			setActionCommand(actionCommand);
			setToolTipText(toolTipText);
			setFocusable(false);
			view.getJToolBar().add(this);
			addActionListener(view.al);
			
			if(image!=null){
				setIcon(image);
			} else {
				setText(altText);
			}
			update();
	}
	public JToggleButtonNavigation(View view,ImageIcon imageIcon,String actionCommand, String toolTipText,String altText){
			this.view = view;
			setActionCommand(actionCommand);
			setToolTipText(toolTipText);
			view.getJToolBar().add(this);
			addActionListener(view.al);
			if(imageIcon!=null){
				setIcon(imageIcon);
			} else {
				setText(altText);
			}
			update();
	}
	public JToggleButtonNavigation(View view,ColorIcon imageIcon,String actionCommand, String toolTipText,String altText){
		    this.view = view;
			setActionCommand(actionCommand);
			setToolTipText(toolTipText);
			view.getJToolBar().add(this);
			addActionListener(view.al);
			if(imageIcon!=null){
				setIcon(imageIcon);
			} else {
				setText(altText);
			}
			update();
	}
	/**
	 * Empty hook that subclasses override. It runs from these constructors before any subclass
	 * field initializers have run.
	 */
	public void update() {
	}
	/**
	 * Lets a shared listener test whether a command string belongs to this button.
	 */
	public boolean action(String cmd) {
		return getActionCommand().equals(cmd);
	}
	protected C getEstimator() {
		return getView().getEstimator();
	}
	protected View getView() {
		return view;
	}
 }
