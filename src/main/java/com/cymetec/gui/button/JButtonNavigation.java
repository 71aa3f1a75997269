/*
 * Base class for toolbar buttons. Each constructor stores the view, sets the action command and
 * tooltip, makes the button non-focusable, adds it to the view's toolbar and registers the view's
 * shared listener. It then shows the icon, or the alt text if no icon is given. The three
 * constructors differ only in the icon source.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.C;
import com.cymetec.gui.View;
import com.cymetec.lib.ColorIcon;
import com.cymetec.lib.CreateImageIcon;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Top (tool bar) button navigation
 */

@SuppressWarnings("serial")
public class JButtonNavigation extends JButton {
    public View view = null;

    public JButtonNavigation(View view, String imageString, String command, String tooltext, String alttext) {
        // view is assigned first because update, called at the end, may be overridden to read it.
        // Overrides run before subclass fields are initialized, so they must not rely on them.
        this.view = view;
        ImageIcon imageIcon = null;
        if (imageString != null) {
            imageIcon = new CreateImageIcon(imageString);
        }
        setActionCommand(command);
        setToolTipText(tooltext);
        setFocusable(false);
        view.getJToolBar().add(this);
        addActionListener(view.al);
        if (imageIcon != null) setIcon(imageIcon);
        else setText(alttext);
        update();
    }

    public JButtonNavigation(View view, ImageIcon icon, String command, String tooltext, String alttext) {
        this.view = view;
        setActionCommand(command);
        setToolTipText(tooltext);
        setFocusable(false);
        view.getJToolBar().add(this);
        addActionListener(view.al);
        if (icon != null) setIcon(icon);
        else setText(alttext);
        update();
    }


    public JButtonNavigation(View view, ColorIcon colorIcon, String command, String tooltext, String alttext) {
        this.view = view;
        setActionCommand(command);
        setToolTipText(tooltext);
        setFocusable(false);
        view.getJToolBar().add(this);
        addActionListener(view.al);
        if (colorIcon != null) setIcon(colorIcon);
        else setText(alttext);
        update();
    }

    public void update() {
        // no update needed for most buttons
    }

    /**
     * The command is compared exactly, so buttons that share a command such as Paste all match the
     * same string.
     */
    public boolean action(String string) {
        return getActionCommand().equals(string);
    }

    protected C getEstimator() {
        return getView().getEstimator();
    }

    protected View getView() {
        return view;
    }
}
