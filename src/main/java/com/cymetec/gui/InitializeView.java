/*
 * Builds the settings screen with absolute positions, two ButtonGroups for number notation and
 * language, and a Next button, all wired to one listener. That listener writes the selected
 * notation and language into GeneralData, raises the estimator's change flags, rebuilds the menu
 * bar and relabels the screen. Next then tears this view down and opens an EstimateView.
 * initialize must run before any event, because the listener reads the buttons it creates.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

/*
 * first screen in which user has to set to language and
 * the decimal notation.
 */
public class InitializeView extends View {
	/**
	 * Created in initialize and read by alInitialize; they stay null until initialize has run.
	 */
	private JButton		  b1    = null;
	private JRadioButton  rb1   = null;
	private JRadioButton  rb2   = null;
	private JRadioButton  rb3   = null;
	private JRadioButton  rb4   = null;
	private JRadioButton  rb5   = null;
	private ButtonGroup   bg1   = null;
	private ButtonGroup   bg2   = null;

	/**
	 * Calls initialize right after the superclass constructor, so the screen is complete when the
	 * constructor returns.
	 */
	public InitializeView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {
		// Set before super.initialize(), so anything that call does with viewName already sees
		// this view's name.
		viewName = "Initialize";
		super.initialize();
		estimator.menuSwitch = 14;
		// All twelve menus listed here are hidden while this screen is shown.
		estimator.menu.menus[Menu.menuSystem  ].setVisible(false);
		estimator.menu.menus[Menu.menuFile    ].setVisible(false);
		estimator.menu.menus[Menu.menuImport  ].setVisible(false);
		estimator.menu.menus[Menu.menuPrint   ].setVisible(false);
		estimator.menu.menus[Menu.menuSettings].setVisible(false);
		estimator.menu.menus[Menu.menuHelp    ].setVisible(false);
		estimator.menu.menus[Menu.menuEdit    ].setVisible(false);
		estimator.menu.menus[Menu.menuColor   ].setVisible(false);
		estimator.menu.menus[Menu.menuFont    ].setVisible(false);
		estimator.menu.menus[Menu.menuFormat  ].setVisible(false);
		estimator.menu.menus[Menu.menuAlign   ].setVisible(false);
		estimator.menu.menus[Menu.menuContact ].setVisible(false);

		// Null layout, so each control is placed only by its setBounds values.
		setLayout(null);

		setBorder( 
		 BorderFactory.createTitledBorder(C.loweredetched, 
		  "Choose your settings"));

		rb1 = new JRadioButton(
		       "1.000.000,00 notation");
		
		rb1.setBounds(5, 20, 300, rowheight);
		rb1.addActionListener(alInitialize);
		rb1.setMnemonic(KeyEvent.VK_B);
		// false means comma decimals and preselects rb1; true preselects rb2. Exactly one of the
		// two therefore starts selected.
		if (!GeneralData.decimalNotation) rb1.setSelected(true);

		rb2 = new JRadioButton(
			"1,000,000.00 notation (US/English)");

		// rb2 is offset by a fixed 26 plus 5, while later rows use rowheight. With rowheight 26,
		// the tops run 20, 51, 82, 113 and 144, and the Next button sits at 185.
		rb2.setBounds(5, 20 + 26 + 5, 300, rowheight);
		rb2.addActionListener(alInitialize);
		rb2.setMnemonic(KeyEvent.VK_B);
		if (GeneralData.decimalNotation) rb2.setSelected(true);

		bg1 = new ButtonGroup();
		bg1.add(rb1); bg1.add(rb2);

		add(rb1); add(rb2);

		rb3 = new JRadioButton("English");

		rb3.setBounds(5, 25 + 2 * rowheight + 5, 300, rowheight);
		rb3.addActionListener(alInitialize);
		rb3.setMnemonic(KeyEvent.VK_B);
		// GeneralData.language must be non-null, since equals is called on it. A value other than
		// the three names leaves no language button selected.
		if(GeneralData.language.equals("English")) rb3.setSelected(true);

		rb4 = new JRadioButton("Nederlands");

		rb4.setBounds(5, 30 + 3 * rowheight + 5, 300, rowheight);
		rb4.addActionListener(alInitialize);
		rb4.setMnemonic(KeyEvent.VK_B);
		if(GeneralData.language.equals("Dutch")) rb4.setSelected(true);
		
		rb5 = new JRadioButton("espa\u00f1ol");
		
		rb5.setBounds(5, 35 + 4 * rowheight + 5, 300, rowheight);
		rb5.addActionListener(alInitialize);
		rb5.setMnemonic(KeyEvent.VK_B);
		if(GeneralData.language.equals("Spanish")) rb5.setSelected(true);

		bg2 = new ButtonGroup();
		bg2.add(rb3); 
		bg2.add(rb4);
		bg2.add(rb5);

		add(rb3); 
		add(rb4);
		add(rb5);

		b1 = new JButton("Next");
		b1.setBounds(5, 50 + 5 * rowheight + 5, 100, rowheight);
		b1.setActionCommand("Next");
		b1.addActionListener(alInitialize);
		add(b1);

		revalidate(); repaint();
	}

	/**
	 * Shared by all six controls. On every event it re-applies each selected choice, not only the
	 * clicked one, so pressing Next sets the change flags and rebuilds the menu bar once more
	 * before leaving.
	 */
	private ActionListener alInitialize = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent ae) {
			if(rb1.isSelected()) {
				GeneralData.decimalNotation = false;
				estimator.decimalNotationChange = true;
				// Comma-decimal notation is paired with the German default locale, and US notation
				// with Locale.US. Locale.setDefault changes the default for the whole JVM.
				Locale.setDefault(Locale.GERMAN);
			}
			
			if(rb2.isSelected()) {
				GeneralData.decimalNotation = true;
				estimator.decimalNotationChange = true;
				Locale.setDefault(Locale.US);
			}
			
			if(rb3.isSelected()) {
				GeneralData.language = "English";
				estimator.languageChange = true;
				// The menu bar is rebuilt only after the new language is stored, so the rebuild
				// runs with the new value.
				estimator.menu.initializeMenuBar(estimator);
				rb1.setText("1.000.000,00 notation");
				rb2.setText("1,000,000.00 notation (US/English)");
				b1.setText("Next");
				setBorder(BorderFactory.createTitledBorder(
						  C.loweredetched, 
						  "Choose your settings"));
			}
			
			if(rb4.isSelected()) {
				GeneralData.language = "Dutch";
				estimator.languageChange = true;
				estimator.menu.initializeMenuBar(estimator);
				rb1.setText("1.000.000,00 notatie");
				rb2.setText("1,000,000.00 notatie (US/Engels)");
				b1.setText("Volgende");
				setBorder(BorderFactory.createTitledBorder(
						  C.loweredetched, 
						  "Kies jouw instellingen"));
			}
			
			// The Spanish selection keeps the English labels on this screen.
			if(rb5.isSelected()) {
				GeneralData.language = "Spanish";
				estimator.languageChange = true;
				estimator.menu.initializeMenuBar(estimator);
				rb1.setText("1.000.000,00 notation");
				rb2.setText("1,000,000.00 notation (US/English)");
				b1.setText("Next");
				setBorder(BorderFactory.createTitledBorder(
						  C.loweredetched, 
						  "Choose your settings"));
			}
			
			// deconstruct runs before EstimateView is built, so this view's teardown comes before
			// the next screen's setup.
			if("Next".equals(ae.getActionCommand())) {
			   deconstruct();
			   new EstimateView(estimator);
			}
		}
	};
	
	@Override
	public void deconstruct() {
		super.deconstruct();
	}
}
