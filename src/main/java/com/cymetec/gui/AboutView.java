/*
 * Builds the About screen: it hides most top-level menus, adds home and memory buttons to the
 * toolbar, and shows the application name and version above a team credit. These sit in a scroll
 * pane titled with the text of menu item 79. Only Dutch and Spanish get a translated version word.
 * deconstruct just logs the view name before handing teardown to View.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AboutView extends View {
    private JPanel contentPanel = new JPanel();
    private JLabel versionLabel = null;
    private JLabel teamLabel = null;

    public AboutView(C e) {
        super(e);
        initialize();
    }

    @Override
    protected void initialize() {
        // viewName is assigned first so it is already in place when super.initialize() runs;
        // deconstruct also logs it.
        viewName = "About";

        super.initialize();

        estimator.menuSwitch = 13;
        setLayout(new BorderLayout());

        estimator.menu.menus[Menu.menuFile].setVisible(false);
        estimator.menu.menus[Menu.menuEdit].setVisible(false);
        estimator.menu.menus[Menu.menuPrint].setVisible(false);
        estimator.menu.menus[Menu.menuImport].setVisible(false);
        estimator.menu.menus[Menu.menuColor].setVisible(false);
        estimator.menu.menus[Menu.menuFont].setVisible(false);
        estimator.menu.menus[Menu.menuFormat].setVisible(false);
        estimator.menu.menus[Menu.menuAlign].setVisible(false);
        estimator.menu.menus[Menu.menuContact].setVisible(false);

        estimator.menu.items[78].setVisible(false);

        estimator.menu.items[79].setEnabled(false);

        // toolbar
        add(toolBar, BorderLayout.PAGE_START);

        homeButton = new JButtonHome(this);

        // The glue takes up the spare toolbar width, so anything added to the toolbar after it is
        // pushed to the right end.
        getJToolBar().add(Box.createHorizontalGlue());

        memoryButton = new JButtonMemory(this);

        // scrollboard
        setScrollboard(new JScrollPane[1]);
        setScrollboard(0, new JScrollPane(contentPanel));
        getScrollboard()[0].setVerticalScrollBarPolicy(
                                                       JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        getScrollboard()[0].setHorizontalScrollBarPolicy(
                                                         JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The border heading reuses the text of menu item 79, the same item disabled above.
        getScrollboard()[0].setBorder(BorderFactory
                                      .createTitledBorder(C.loweredetched,
                                                          estimator.menu.itemsString[79]));

        // With a null layout each label is placed only by its setBounds call. Both labels start at
        // (5, 5): the version label is 26 high and the team label 52 high. Because a JLabel
        // centres its text vertically, the team text is centred near y = 31, one line under the
        // version text centred at y = 18.
        contentPanel.setLayout(null);
        // Dutch and Spanish get their own word; every other language, Greek and German included,
        // gets "Version".
        if (GeneralData.language.equals("Dutch")) {
            versionLabel =
                    new JLabel(estimator.applicationName + " Versie " + estimator.version);
        } else if (GeneralData.language.equals("Spanish")) {
            versionLabel =
                    new JLabel(estimator.applicationName + " Versión " + estimator.version);
        } else if (GeneralData.language.equals("Greek")) {
            versionLabel =
                    new JLabel(estimator.applicationName + " Version " + estimator.version);
        } else if (GeneralData.language.equals("German")) {
            versionLabel =
                    new JLabel(estimator.applicationName + " Version " + estimator.version);
        } else {
            versionLabel =
                    new JLabel(estimator.applicationName + " Version " + estimator.version);
        }
        versionLabel.setBounds(5, 5, 400, 26);

        teamLabel = new JLabel("Estimator Team");
        teamLabel.setBounds(5, 5, 300, 2 * 26);

        contentPanel.add(versionLabel);
        contentPanel.add(teamLabel);

        // add components

        add(getScrollboard()[0], BorderLayout.CENTER);

        // Revalidate and repaint make the toolbar and scroll pane added above get laid out and
        // drawn.
        revalidate();
        repaint();
    }

    @Override
    public void deconstruct() {
        Log.log("Execute deconstruct " + viewName);
        super.deconstruct();
    }
}
