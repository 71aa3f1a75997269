/*
 * Sets up and shows a frame on the Swing event dispatch thread, sized first and then maximized,
 * with the close button left to the frame's own listeners.
 */
package com.cymetec.lib;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SwingConsole {

    //shows the frame maximized on the event dispatch thread
    public static void run(final JFrame f, final int width, final int height) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // DO_NOTHING_ON_CLOSE makes the close button do nothing unless a WindowListener on
                // the frame handles it.
                f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                f.setSize(width, height);
                f.setVisible(true);
                // Maximizing after setSize keeps width and height as the restored size.
                f.setExtendedState(JFrame.MAXIMIZED_BOTH);

            }
        });
    }
}
