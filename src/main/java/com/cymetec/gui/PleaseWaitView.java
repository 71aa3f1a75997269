/*
 * Shows a blinking wait message on a null-layout panel, with an optional progress bar. The
 * constructors store the message and call initialize. initialize hides the twelve menus it names
 * and uses the caller's message or, when that is null, a default chosen by language. It then
 * starts a 500 ms Swing timer whose TimerListener toggles the label through the shared onOff flag.
 * Callers call start(max) before setProgressBar, and deconstruct or deconstructNoMenu stops the
 * timer.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class PleaseWaitView extends View {

	private JLabel label = null;

	private Timer timer = null;
	
	private String labelText = null;
	
	/**
	 * Blink phase: true means the next tick blanks the label. Starting at true, the text vanishes
	 * at 500 ms and returns at 1000 ms, so one full blink takes a second.
	 */
	private boolean onOff = true;

	private String message = null;
	
	JProgressBar progressBar;
	
	/**
	 * message is stored before initialize runs because initialize reads it to choose the label
	 * text.
	 */
	public PleaseWaitView(C estimator, String message) {
		super(estimator);
		this.message = message;
		initialize();
	}

	public PleaseWaitView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {
		
		viewName = "PleaseWait";
		
		super.initialize();
		
		estimator.menuSwitch = 9;
		
		
		getMenu().menus[Menu.menuSystem].setVisible(false);
		getMenu().menus[Menu.menuFile].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuSettings].setVisible(false);
		getMenu().menus[Menu.menuHelp].setVisible(false);
	
		getMenu().menus[Menu.menuEdit].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuFormat].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);
		
		
		setLayout(null);
				
		
		if (message==null) {
		
			if (GeneralData.language.equals("Dutch")) {
				this.labelText = "Even wachten a.u.b. ...";
			} else if (GeneralData.language.equals("Spanish")) {
				this.labelText = "Espere por favor ...";			
			} else if (GeneralData.language.equals("Greek")) {
				this.labelText = "Please wait...";
			} else if (GeneralData.language.equals("German")) {
				this.labelText = "Please wait...";
			} else {
				this.labelText = "Please wait...";
			}
		} else {
			this.labelText = message; 
		}
		
		this.label = new JLabel(labelText);
		
		label.setBounds(5, 5, 300, 26);
		add(label);
		

		revalidate();
		repaint();
		
		
		// Setup blink timer.
		timer = new Timer(500, new TimerListener());
		
	  	// The timer keeps firing until deconstruct or deconstructNoMenu stops it, so both
	  	// overrides stop it before the inherited teardown.
	  	timer.start();	
	  
	}
	
	
	public class TimerListener implements ActionListener {
	  
		@Override
		public void actionPerformed(ActionEvent arg0) {
			if (onOff) {				
				label.setText("");
			} else {
				label.setText(labelText);
			}
			onOff = !onOff;
		}		
	}

	/**
	 * Each call builds and adds a new bar from 0 to max at a fixed position. setProgressBar
	 * depends on this call, since progressBar stays null until start has run.
	 */
	public void start(int max) {
        progressBar = new JProgressBar(0, max);
        progressBar.setValue(0);
        progressBar.setStringPainted (true);
        progressBar.setBounds(100, 100, 500, 50);
        add(progressBar);
	}
	
	public void setProgressBar(int progress) {
		progressBar.setValue(progress);
	}
	
	@Override
	public void deconstruct() {
		timer.stop();
		super.deconstruct();
	}
	
	@Override
	public void deconstructNoMenu() {
		timer.stop();
		super.deconstructNoMenu();
	}
}
