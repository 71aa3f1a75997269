/*
 * Toolbar button that shows heap usage as a filled bar and as a percentage in its tooltip. On
 * click it requests garbage collection and refreshes both. Unlike the navigation buttons, it
 * extends JButton directly, adds itself to the toolbar, and registers no view listener or action
 * command.
 */
package com.cymetec.gui.button;

import com.cymetec.gui.View;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.MachineStatus;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;

/**
 * Check memory capacity
 */

@SuppressWarnings("serial")
public class JButtonMemory extends JButton {

    public JButtonMemory(View view) {
        setPreferredSize(new Dimension(30, 30));
        // The tooltip percentage is read once here and refreshed only by doCleanUp, while the bar
        // is recomputed on every paint.
        setToolTipText(String.valueOf(MachineStatus.machineStatus()) + " % " + text() + " Alt-M");
        setMargin(new Insets(15, 15, 15, 15));
        view.getJToolBar().add(this);
        setFocusable(false);
        addMouseListener(new MouseListener() {
            public void mouseClicked(MouseEvent e) {
                doCleanUp();
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }
        });
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        double mem = MachineStatus.machineStatus();
        // Bar width scales the 29-pixel box by the percentage. For example, 50 gives 14.5 pixels
        // and 100 fills the whole box.
        Rectangle2D.Double usage = new Rectangle2D.Double(0, 0, 29.0 * mem / 100.0, 34);
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, 29.0, 34);
        // Below 70 is green, from 70 up to but not including 90 is orange, and 90 or above is red.
        if (mem < 70) {
            g2.setColor(Color.GREEN);
        } else if (mem >= 70 && mem < 90) {
            g2.setColor(Color.ORANGE);
        } else if (mem >= 90) {
            g2.setColor(Color.RED);
        }
        g2.fill(usage);
        g2.draw(usage);
        // A gray line marks the bar's right edge, and then the gray outline of the full box is
        // drawn over the fill.
        Line2D line = new Line2D.Double(29.0 * mem / 100.0, 0, 29.0 * mem / 100.0, 34);
        g2.setColor(Color.GRAY);
        g2.setStroke(new BasicStroke(1.0f));
        g2.draw(line);
        g2.setColor(Color.GRAY);
        g2.setStroke(new BasicStroke(1.0f));
        g2.draw(box);
    }

    public static String text() {
        if (GeneralData.language.equals("Dutch")) {
            return "geheugen gebruik";
        } else if (GeneralData.language.equals("Spanish")) {
            return "uso de memoria";
        } else if (GeneralData.language.equals("Greek")) {
            return "memory usage";
        } else if (GeneralData.language.equals("German")) {
            return "memory usage";
        } else {
            return "memory usage";
        }
    }

    public void doCleanUp() {
        // Finalization and collection are requested before the percentage is read again, so the
        // tooltip reflects memory after the request. doClick then gives press feedback, and
        // repaint redraws the bar.
        System.runFinalization();
        Runtime.getRuntime().gc();
        setToolTipText(String.valueOf(MachineStatus.machineStatus()) + " % " + text() + " Alt-M");
        doClick();
        repaint();
    }
}
