/*
 * Shows and saves the estimator's settings screen. The constructor calls initialize, which hides
 * most menus, places every control by absolute bounds in one scrolling panel, and wires one shared
 * command listener plus two checkbox listeners. Notation, language, logo file, column buttons and
 * word wrap are written into GeneralData or the shared estimator as soon as their control fires.
 * The logo position, the number-string and sum-subs checkboxes and the contract texts are copied
 * back only when deconstruct runs. A language change or a new description length rebuilds the
 * screen by calling deconstruct and then constructing a new SettingsView.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.importexport.ImportExport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SettingsView extends View {

	/**
	 * The panel uses a null layout, so every child needs explicit setBounds and the panel's own
	 * size comes only from the preferred size set at the end of initialize.
	 */
	private JPanel panel = new JPanel();		//Content container.

	private JLabel minXLabel = null;
	private JLabel minYLabel = null;
	private JLabel descriptionLengthLabel = null;
	/**
	 * Contract row labels whose texts are picked from GeneralData.language in initialize; each one
	 * is paired on the same row with the text field or fields to its right.
	 */
	private JLabel numberHeader = null,  descriptionHeader = null, unitHeader = null, quantityHeader = null, 
			       pricePerUnitHeader = null, totalPriceHeader = null,
			       contractSumLabel = null,
			       currencyLabel = null,
			       doneAtLabel = null;

	/**
	 * First column of the contract grid plus the three single-column rows for contract sum,
	 * currency and place. Each field is filled from the matching estimator string, and deconstruct
	 * compares it back against that string.
	 */
	private JTextField 	numberField1 = null,
	                   	descriptionField1 = null,
	                   	unitField1 = null,
	                  	quantityField1 = null,
	                   	pricePerUnitField1 = null,
	                    totalPriceField1 = null,
	                    contractSumField = null,
	                    currencyField = null,
                   		doneAtField =  null;
	/**
	 * Second column of the contract grid; it covers only the first six rows, not the sum, currency
	 * or place rows.
	 */
	private JTextField numberField2 = null,
	                   descriptionField2 = null,
	                   unitField2 = null,
	                   quantityField2 = null,
	                   pricePerUnitField2 = null,
	                   totalPriceField2 = null;			                   
	/**
	 * Third column of the contract grid, laid out on the same six rows as the second column.
	 */
	private JTextField numberField3 = null,
	                   descriptionField3 = null,
	                   unitField3 = null,
	                   quantityField3 = null,
	                   pricePerUnitField3 = null,
	                   totalPriceField3 = null;			                   				
	/**
	 * These fields parse through integerFormat. getValue holds the last committed Number, which is
	 * why the code calls commitEdit before reading a value.
	 */
	private JFormattedTextField minXField = null, minYField = null, descriptionLengthField = null;
    
	private JButton insertLogoButton = null,
	        		updateDescriptionButton = null;

	/**
	 * The two notation radios share one ButtonGroup and the three language radios share another,
	 * so at most one button per group is selected.
	 */
	private JRadioButton decimalCommaRadio = null,
						 decimalPointRadio = null,
						 englishRadio = null,
						 dutchRadio = null,
						 spanishRadio = null;

	private ButtonGroup notationGroup = null,
						languageGroup = null;

	private JCheckBox columnButtonsCheck = null,
					  wordWrapCheck = null,
					  numberStringActive = null,
					  makeSumSubsEqualToSpecification = null;

	/**
	 * Created with NumberFormat.getNumberInstance, which follows the default locale at the moment
	 * of creation. A notation change made through Locale.setDefault therefore reaches this format
	 * only when a new view builds a new instance.
	 */
	private NumberFormat integerFormat = null;
	
	/**
	 * The whole screen is built during construction, so `new SettingsView(estimator)` on its own
	 * both replaces and shows it, and the rebuild paths rely on exactly that.
	 */
	public SettingsView(C estimator){
	    super(estimator);
        initialize();
    }

	@Override
	protected void initialize(){
        viewName = "Settings";
	    super.initialize();
        
		estimator.menuSwitch = 12;

        // One listener serves the logo button, the update button and all notation and language
        // radios. It dispatches on the action command string set on each control, so a command
        // string changed in one place must be changed in the other too.
        ActionListener al = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae){
                String cmd=ae.getActionCommand();

                if(cmd.equals("Insert logo")){
                	// The extension filter limits the chooser to png, jpg, jpeg and gif files; the
                	// dialog title passed to the chooser follows the current language.
                	JFileChooser jFileChooser = new JFileChooser();
					FileNameExtensionFilter filter = new FileNameExtensionFilter("*.png *.jpg *.jpeg *.gif", "png", "jpg", "jpeg", "gif");
					jFileChooser.setFileFilter(filter);

					String  text="";
					if(GeneralData.language.equals("Dutch")){
						text = "Importeer logo";
					}else if(GeneralData.language.equals("Spanish")){
					   text = "Importe logo";
					}else if(GeneralData.language.equals("Greek")){
						text = "Import logo";
					}else if(GeneralData.language.equals("German")){
					   text = "Import logo";
					}else{
					   	text = "Import logo";
					}
					// The file is read only when the chooser reports APPROVE_OPTION; a cancel or
					// close leaves the logo untouched.
					int rVal = ImportExport.fileChooser(text, 
														jFileChooser,
														estimator);
					if (rVal == JFileChooser.APPROVE_OPTION) {
					     try{
							// If reading throws, the exception is logged and neither
							// GeneralData.logo nor logoChange is changed, because the assignment
							// never completes.
							GeneralData.logo = ImageIO.read(jFileChooser.getSelectedFile());
							estimator.logoChange = true;
						}catch(Exception e){
							Log.logErr("Error in ActionListener alSettings: " + e);
						}
					}
                }else if(cmd.equals("Update estimate description field")){
					try{
						// commitEdit turns the typed text into the field value and throws
						// ParseException on text like "abc". With point notation, "12.7" parses to
						// 12.7, and intValue then gives 12, which passes the range check.
						descriptionLengthField.commitEdit();
						
						int intTemp = ((Number) descriptionLengthField.getValue()).intValue();
						
						// The range check reuses ParseException so that a value out of range
						// reaches the same handler as unparsable text. For example, 5 or 1500 both
						// bring up the dialog and restore the stored length.
						if(intTemp < 10 || intTemp > 1000){
							throw new ParseException("Wrong value", intTemp);
						}

						// When the entered value equals the stored length, nothing happens: no
						// rebuild and no dialog.
						if(C.dbProjectDescriptionLength != ((Number) descriptionLengthField.getValue()).intValue()){
							// Tearing this view down first saves its pending edits, which the
							// please-wait view would otherwise replace unsaved.
							deconstruct();
							new PleaseWaitView(estimator);

							// The database update runs on a worker thread while the please-wait
							// view is shown. The worker clamps the value into 10..1000, so 1500
							// would become 1000, and then stores it in
							// C.dbProjectDescriptionLength before the update call.
							SwingWorker<Void,Void> updateWorker = new SwingWorker<Void,Void>(){
								@Override
								public Void doInBackground(){
									try{			
										C.dbProjectDescriptionLength = ((Number) descriptionLengthField.getValue()).intValue();
										
										if(C.dbProjectDescriptionLength < 10){
											C.dbProjectDescriptionLength = 10;
										}
										
										if(C.dbProjectDescriptionLength > 1000){
											C.dbProjectDescriptionLength = 1000;
										}

										descriptionLengthField.setValue(C.dbProjectDescriptionLength);

										database.updateDbProjectDescriptionLength();
									}catch(Exception e){
										Log.logErr(e);
									}
									
									// Every exception inside the try is logged rather than
									// rethrown, so the worker always completes normally and done
									// is always reached.
									return null;
								}

								@Override
								public void done(){
									// This runs even when the update failed, because
									// doInBackground catches everything. The current view is the
									// please-wait view.
									estimator.view.deconstruct();						
									// done runs on the event dispatch thread. The new view seeds
									// its length field from C.dbProjectDescriptionLength, so it
									// shows the value the worker stored.
									new SettingsView(estimator);
								}
							};

							// execute only schedules the worker, so the listener returns at once
							// and leaves the please-wait view on screen until done replaces it.
							updateWorker.execute();
						}
					}catch(ParseException e){
						Log.logErr("Error: " + e);
						JOptionPane.showMessageDialog(estimator,
                                        "The value must be an integer between 10 and 1000.\n",
                                        "Invalid Text Entered",
                                        JOptionPane.ERROR_MESSAGE);
						// The stored length goes back into the field so that the rejected text
						// does not stay visible after the dialog closes.
						descriptionLengthField.setValue(C.dbProjectDescriptionLength);
					}
                }else if(cmd.equals("notation")){
                	// Comma notation maps to decimalNotation false and Locale.GERMAN, which writes
                	// one million as 1.000.000,00; point notation maps to true and Locale.US,
                	// which writes 1,000,000.00. Locale.setDefault changes the default for every
                	// format created later in this JVM.
                	if(decimalCommaRadio.isSelected()){
						GeneralData.decimalNotation = false;
						estimator.decimalNotationChange = true;
						Locale.setDefault(Locale.GERMAN);
					}else if(decimalPointRadio.isSelected()){
						GeneralData.decimalNotation = true;
						estimator.decimalNotationChange = true;
						Locale.setDefault(Locale.US);
					}
                }else if(cmd.equals("language")){
					// All three branches run the same steps with a different language name. The
					// language and menu bar are set first, then deconstruct saves the pending
					// edits. invokeLater builds the new view after the current event finishes, so
					// its labels read the new GeneralData.language.
					if(englishRadio.isSelected()){
						GeneralData.language = "English";
						estimator.languageChange = true;
						estimator.setLanguage("English");
						
				    	estimator.menu.initializeMenuBar(estimator);

						deconstruct();
						
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run(){
						 		new SettingsView(estimator);	
							}
						});
					}else if(dutchRadio.isSelected()){
						GeneralData.language = "Dutch";
						estimator.languageChange = true;
						estimator.setLanguage("Dutch");
						
				    	estimator.menu.initializeMenuBar(estimator);

						deconstruct();

						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run(){
								new SettingsView(estimator);
							}
						});
				   	}else if(spanishRadio.isSelected()){
						GeneralData.language = "Spanish";
						estimator.languageChange = true;
						estimator.setLanguage("Spanish");
						
				    	estimator.menu.initializeMenuBar(estimator);
						
						deconstruct();

						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run(){
								new SettingsView(estimator);
							}
						});
					}
				}
            }
        };
	    
	    //Start of layout.
		setLayout(new BorderLayout());
        
		// Nine menus are hidden while this view is shown; any menu not listed here stays as it
		// was.
		getMenu().menus[Menu.menuFile].setVisible(false);
		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuEdit].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuFormat].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);   
        getMenu().menus[Menu.menuContact].setVisible(false);    
	
		// Item 75 is disabled here, and its text becomes the view's border title two steps later.
		getMenu().items[75].setEnabled(false);

		getMenu().items[78].setVisible(false);
		
		// j counts rows: each control sits at y = j * vStep, and vStep adds a 5-pixel gap to
		// rowheight. For example, if rowheight were 20, vStep would be 25 and the row with j = 2
		// would sit at y = 50.
		int j = 0;
	    int vStep = rowheight + 5;

		setBorder(getMenu().itemsString[75]);

		// A single scroll pane wraps the panel, and its vertical bar is always shown whatever the
		// content height.
		setScrollboard(new JScrollPane[1]);

	    setScrollboard(0, new JScrollPane(panel));

		getScrollboard()[0].setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		getScrollboard()[0].setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		//Set the layoutmanager for the settings panel.
		panel.setLayout(null);
		
		//Decimal notation.
		if(GeneralData.language.equals("Dutch")){
			decimalCommaRadio = new JRadioButton("1.000.000,00 notatie");
		}else if(GeneralData.language.equals("Spanish")){
			decimalCommaRadio = new JRadioButton("1.000.000,00 notación");
		}else if(GeneralData.language.equals("Greek")){
			decimalCommaRadio = new JRadioButton("1.000.000,00 notation");
		}else if(GeneralData.language.equals("German")){
			decimalCommaRadio = new JRadioButton("1.000.000,00 notation");
		}else{
			decimalCommaRadio = new JRadioButton("1.000.000,00 notation");
		}
		// (j++) places the control on the current row and moves on to the next one, so the comma
		// radio takes row 0 and the point radio row 1.
		decimalCommaRadio.setBounds(5,  (j++) * vStep, 300, rowheight);
		decimalCommaRadio.setActionCommand("notation");
		decimalCommaRadio.addActionListener(al);
		decimalCommaRadio.setMnemonic(KeyEvent.VK_B);
	    // The two selection tests are complementary on GeneralData.decimalNotation, so exactly one
	    // notation radio starts selected.
	    if(!GeneralData.decimalNotation){
	    	decimalCommaRadio.setSelected(true);
		}
		if(GeneralData.language.equals("Dutch")){
			decimalPointRadio = new JRadioButton("1,000,000.00 notatie (US/Engels)");
		}else if(GeneralData.language.equals("Spanish")){
		    decimalPointRadio = new JRadioButton("1,000,000.00 notación (EUA/inglés)");
		}else if(GeneralData.language.equals("Greek")){
			decimalPointRadio = new JRadioButton("1,000,000.00 notation (US/English)");
		}else if(GeneralData.language.equals("German")){
			decimalPointRadio = new JRadioButton("1,000,000.00 notation (US/English)");
		}else{
			decimalPointRadio = new JRadioButton("1,000,000.00 notation (US/English)");
		}
		decimalPointRadio.setBounds(5,  (j++) * vStep, 300, rowheight);
		decimalPointRadio.setActionCommand("notation");
		decimalPointRadio.addActionListener(al);
		decimalPointRadio.setMnemonic(KeyEvent.VK_B);
		if(GeneralData.decimalNotation){
			decimalPointRadio.setSelected(true);
		}
		notationGroup = new ButtonGroup();
		notationGroup.add(decimalCommaRadio);
		notationGroup.add(decimalPointRadio);
		panel.add(decimalCommaRadio);
		panel.add(decimalPointRadio);

	    //Language.
		englishRadio = new JRadioButton("English");
		englishRadio.setBounds(5,  (j++) * vStep, 300, rowheight);
		englishRadio.setActionCommand("language");
	    englishRadio.addActionListener(al);
		englishRadio.setMnemonic(KeyEvent.VK_E);
		// If GeneralData.language is Greek, German or any other value, none of the three language
		// radios starts selected.
		if(GeneralData.language.equals("English")){
			englishRadio.setSelected(true);
		}
		dutchRadio = new JRadioButton("Nederlands");
		dutchRadio.setBounds(5,  (j++) * vStep, 300, rowheight);
	    dutchRadio.setActionCommand("language");
	    dutchRadio.addActionListener(al);
		dutchRadio.setMnemonic(KeyEvent.VK_N);
		if(GeneralData.language.equals("Dutch")){
			dutchRadio.setSelected(true);
		}
		spanishRadio = new JRadioButton("Español");
		spanishRadio.setBounds(5,  (j++) * vStep, 300, rowheight);
	    spanishRadio.setActionCommand("language");
	    spanishRadio.addActionListener(al);
		if(GeneralData.language.equals("Spanish")){
			spanishRadio.setSelected(true);
		}
		languageGroup = new ButtonGroup();
		languageGroup.add(englishRadio);
		languageGroup.add(dutchRadio);
		languageGroup.add(spanishRadio);
		panel.add(englishRadio);
		panel.add(dutchRadio);
		panel.add(spanishRadio);
	
		//Logo.
		if(GeneralData.language.equals("Dutch")){
			insertLogoButton = new JButton("Importeer logo");
		}else if(GeneralData.language.equals("Spanish")){
			insertLogoButton = new JButton("Importe logo");
		}else if(GeneralData.language.equals("Greek")){
			insertLogoButton = new JButton("Import logo");
		}else if(GeneralData.language.equals("German")){
			insertLogoButton = new JButton("Import logo");
		}else{
			insertLogoButton = new JButton("Import logo");
		}
		// The logo button takes row 5. After it, each label uses j without incrementing and its
		// field uses j++, so the min x pair shares row 6 and the min y pair shares row 7.
		insertLogoButton.setBounds(5, (j++) * vStep, 120, rowheight);
		insertLogoButton.setOpaque(false);
		insertLogoButton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		insertLogoButton.setContentAreaFilled(false);
		
		//Logo position.
		integerFormat = NumberFormat.getNumberInstance();
		integerFormat.setMinimumFractionDigits(0);		
		minXLabel = new JLabel("min x");		
		minXLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		minXLabel.setBounds(5, (j * vStep), 100, rowheight);
		minXField = new JFormattedTextField(integerFormat);		
		minXField.setBounds(110, (j++) * vStep, 100, rowheight);
		minYLabel	= new JLabel("min y");		
		minYLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		minYLabel.setBounds(5, (j * vStep), 100, rowheight);		
		minYField = new JFormattedTextField(integerFormat);
		minYField.setBounds(110, (j++) * vStep, 100, rowheight);
		insertLogoButton.setActionCommand("Insert logo");
		insertLogoButton.addActionListener(al);
		// The logo position starts from GeneralData.minxLogo and minyLogo, and only deconstruct
		// reads it back.
		minXField.setValue(GeneralData.minxLogo);
		minYField.setValue(GeneralData.minyLogo);		
		minXField.setHorizontalAlignment(SwingConstants.TRAILING);
		minYField.setHorizontalAlignment(SwingConstants.TRAILING);

		//Column button status.
		String label = null;
		if(GeneralData.language.equals("Dutch")){
			label = "Kolom knoppen";
		}else if(GeneralData.language.equals("Spanish")){
			label = "Botones columna";
		}else if(GeneralData.language.equals("Greek")){
			label = "Column buttons";
		}else if(GeneralData.language.equals("German")){
			label = "Column buttons";
		}else{
			label = "Column buttons";
		}
		columnButtonsCheck = new JCheckBox(label);
		columnButtonsCheck.setSelected(estimator.buttonStatus);	           	
		columnButtonsCheck.setBounds(5, (j++) * vStep, 200, rowheight);	
		// Column buttons and word wrap take effect on each click through their own listeners, not
		// through the shared command listener.
		columnButtonsCheck.addActionListener(alButtonStatus0);

		// col2 is the x offset of the right-hand column. Full-width checkbox rows span col2 + 200
		// = 700 pixels.
		int col2 = 500;

	 	//Text wordwrap.
		if(GeneralData.language.equals("Dutch")){
			label = "Calculator automatische terugloop omschrijving specificatie";
		}else if(GeneralData.language.equals("Spanish")){
			label = "Calculadora ajuste de línea descripción de la especificación";
		}else if(GeneralData.language.equals("Greek")){
			label = "Estimator wordwrap description of specification";
		}else if(GeneralData.language.equals("German")){
			label = "Estimator wordwrap description of specification";
		}else{
			label = "Estimator wordwrap description of specification";
		}
		wordWrapCheck = new JCheckBox(label);
		wordWrapCheck.setSelected(estimator.wordWrap);	           	
		wordWrapCheck.setBounds(5, (j++) * vStep, col2+200, rowheight);	
		wordWrapCheck.addActionListener(alButtonStatus1);

	 	//Support number string keys.
		numberStringActive = new JCheckBox("Support for specification numbers like: 10.10.10 or 12.3");
		numberStringActive.setSelected(estimator.numberStringActive);	           	
		numberStringActive.setBounds(5, (j++) * vStep, col2+200, rowheight);

	 	//Support makeSumSubsEqualToSpecification.
		makeSumSubsEqualToSpecification = new JCheckBox("Make sum subs equal to specification. No Rounding on specification prices");
		makeSumSubsEqualToSpecification.setSelected(estimator.makeSumSubsEqualToSpecification);	           	
		makeSumSubsEqualToSpecification.setBounds(5, (j++) * vStep, col2+200, rowheight);

		//Description length field.
		if(GeneralData.language.equals("Dutch")){
			label = "Invoer lengte veld omschrijving calculator scherm";
		}else if(GeneralData.language.equals("Spanish")){
			label = "Longitud de entrada campo de descripción pantalla del calculadora";
		}else if(GeneralData.language.equals("Greek")){
			label = "Input length description field estimate screen";
		}else if(GeneralData.language.equals("German")){
			label = "Input length description field estimate screen";
		}else{
			label = "Input length description field estimate screen";
		}
		descriptionLengthLabel = new JLabel(label);
		descriptionLengthLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		// The description-length label and field share row 12, and the update button sits alone on
		// row 13 at x = col2 + 105.
		descriptionLengthLabel.setBounds(5, (j * vStep), col2-10, rowheight);		
		descriptionLengthField = new JFormattedTextField(integerFormat);

		descriptionLengthField.setHorizontalAlignment(SwingConstants.TRAILING);

		descriptionLengthField.setBounds(col2, (j++) * vStep, 100, rowheight);
		// The field starts from the stored length, and the catch above restores this same value
		// after a rejected entry.
		descriptionLengthField.setValue(C.dbProjectDescriptionLength);

		if(GeneralData.language.equals("Dutch")){
			label = "Update calculatie omschrijving veld";
		}else if(GeneralData.language.equals("Spanish")){
			label = "Actualizar estimación campo de descripción";
		}else if(GeneralData.language.equals("Greek")){
			label = "Update estimate description field";
		}else if(GeneralData.language.equals("German")){
			label = "Update estimate description field";
		}else{
			label = "Update estimate description field";
		}
		updateDescriptionButton = new JButton(label);
		updateDescriptionButton.setBounds(col2+105, (j++) * vStep, 360, rowheight);
		updateDescriptionButton.setOpaque(false);
		updateDescriptionButton.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		updateDescriptionButton.setContentAreaFilled(false);
		updateDescriptionButton.setActionCommand("Update estimate description field");
		updateDescriptionButton.addActionListener(al);

		//Contract.
		if(GeneralData.language.equals("Dutch")){
			numberHeader = new JLabel("NUMMER");
			descriptionHeader = new JLabel("OMSCHRIJVING");
			unitHeader = new JLabel("EENHEID");
			quantityHeader = new JLabel("HOEVEELHEID");
			pricePerUnitHeader = new JLabel("PRIJS PER EENHEID");
			totalPriceHeader = new JLabel("TOTAALPRIJS");
			contractSumLabel = new JLabel("Aannemingssom, de omzetbelasting niet inbegrepen");
			currencyLabel = new JLabel("Munteenheid");
			doneAtLabel = new JLabel("Gedaan te");
		}else if(GeneralData.language.equals("Spanish")){
			numberHeader = new JLabel("NÚMERO");
			descriptionHeader = new JLabel("DESCRIPCIÓN");
			unitHeader = new JLabel("UNIDAD");
			quantityHeader = new JLabel("CANTIDAD");
			pricePerUnitHeader = new JLabel("PRECIO POR UNIDAD");
			totalPriceHeader = new JLabel("TOTAL PRECIO");
			contractSumLabel = new JLabel("Total del presupuesto, sin I.V.A.");
			currencyLabel = new JLabel("Unidad monetaria");
			doneAtLabel = new JLabel("Fecha de emisíon");
		}else if(GeneralData.language.equals("Greek")){
			numberHeader = new JLabel("NUMBER");
			descriptionHeader = new JLabel("DESCRIPTION");
			unitHeader = new JLabel("UNIT");
			quantityHeader = new JLabel("QUANTITY");
			pricePerUnitHeader = new JLabel("PRICE PER UNIT");
			totalPriceHeader = new JLabel("TOTAL PRICE");
			contractSumLabel = new JLabel("Contract sum, sales tax not included");
			currencyLabel = new JLabel("Currency");
			doneAtLabel = new JLabel("Done at");
		}else if(GeneralData.language.equals("German")){
			numberHeader = new JLabel("NUMBER");
			descriptionHeader = new JLabel("DESCRIPTION");
			unitHeader = new JLabel("UNIT");
			quantityHeader = new JLabel("QUANTITY");
			pricePerUnitHeader = new JLabel("PRICE PER UNIT");
			totalPriceHeader = new JLabel("TOTAL PRICE");
			contractSumLabel = new JLabel("Contract sum, sales tax not included");
			currencyLabel = new JLabel("Currency");
			doneAtLabel = new JLabel("Done at");
		}else{
			numberHeader = new JLabel("NUMBER");
			descriptionHeader = new JLabel("DESCRIPTION");
			unitHeader = new JLabel("UNIT");
			quantityHeader = new JLabel("QUANTITY");
			pricePerUnitHeader = new JLabel("PRICE PER UNIT");
			totalPriceHeader = new JLabel("TOTAL PRICE");
			contractSumLabel = new JLabel("Contract sum, sales tax not included");
			currencyLabel = new JLabel("Currency");
			doneAtLabel = new JLabel("Done at");
		}
	
		numberHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		descriptionHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		unitHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		quantityHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		pricePerUnitHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		totalPriceHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		contractSumLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		currencyLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		doneAtLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		// Nine consecutive rows are reserved for the contract grid. Counting the j++ steps above,
		// j is 14 here, so the rows are 14 to 22 and j leaves at 23. Rows y[0] to y[5] hold three
		// field columns, while y[6] to y[8] hold only the first.
		int[] y = new int[9];
		y[0] = j++;
		y[1] = j++;
		y[2] = j++;
		y[3] = j++;
		y[4] = j++;
		y[5] = j++;
		y[6] = j++;
		y[7] = j++;
		y[8] = j++;

		numberHeader.setBounds(5, y[0] * vStep, col2-10, rowheight);
		descriptionHeader.setBounds(5, y[1] * vStep, col2-10, rowheight);
		unitHeader.setBounds(5, y[2] * vStep, col2-10, rowheight);
		quantityHeader.setBounds(5, y[3] * vStep, col2-10, rowheight);
		pricePerUnitHeader.setBounds(5, y[4] * vStep, col2-10, rowheight);
		totalPriceHeader.setBounds(5, y[5] * vStep, col2-10, rowheight);
		contractSumLabel.setBounds(5, y[6] * vStep, col2-10, rowheight);
		currencyLabel.setBounds(5, y[7] * vStep, col2-10, rowheight);
		doneAtLabel.setBounds(5, y[8] * vStep, col2-10, rowheight);
    	
		// deconstruct calls equals on these estimator strings, so they must be non-null whenever
		// the view is left.
		numberField1 = new JTextField(estimator.experimentalProposalNumber1);	
		descriptionField1 = new JTextField(estimator.experimentalProposalDescription1);	
		unitField1 = new JTextField(estimator.experimentalProposalUnit1);

		quantityField1 = new JTextField(estimator.experimentalProposalQuantity1);

		pricePerUnitField1 = new JTextField(estimator.experimentalProposalPricePerUnit1);

		totalPriceField1 = new JTextField(estimator.experimentalProposalTotalPrice1);
		
		contractSumField = new JTextField(estimator.experimentalProposalContractSum);
		currencyField = new JTextField(estimator.experimentalProposalCurrency);
		doneAtField = new JTextField(estimator.experimentalProposalDoneAt);

		numberField2 = new JTextField(estimator.experimentalProposalNumber2);	
		descriptionField2 = new JTextField(estimator.experimentalProposalDescription2);	
		unitField2 = new JTextField(estimator.experimentalProposalUnit2);
		
		quantityField2 = new JTextField(estimator.experimentalProposalQuantity2);	

		pricePerUnitField2 = new JTextField(estimator.experimentalProposalPricePerUnit2);	

		totalPriceField2 = new JTextField(estimator.experimentalProposalTotalPrice2);		

		numberField3 = new JTextField(estimator.experimentalProposalNumber3);	
		descriptionField3 = new JTextField(estimator.experimentalProposalDescription3);	
		unitField3 = new JTextField(estimator.experimentalProposalUnit3);

		quantityField3 = new JTextField(estimator.experimentalProposalQuantity3);
		
		pricePerUnitField3 = new JTextField(estimator.experimentalProposalPricePerUnit3);

		totalPriceField3 = new JTextField(estimator.experimentalProposalTotalPrice3);			


		numberField1.setBounds(col2, y[0] * vStep, 200, rowheight);
		descriptionField1.setBounds(col2, y[1] * vStep, 200, rowheight);
		unitField1.setBounds(col2, y[2] * vStep, 200, rowheight);
		quantityField1.setBounds(col2, y[3] * vStep, 200, rowheight);
		pricePerUnitField1.setBounds(col2, y[4] * vStep, 200, rowheight);
		totalPriceField1.setBounds(col2, y[5] * vStep, 200, rowheight);
		contractSumField.setBounds(col2, y[6] * vStep, 200, rowheight);
		currencyField.setBounds(col2, y[7] * vStep, 200, rowheight);
		doneAtField.setBounds(col2, y[8] * vStep, 200, rowheight);

		// Columns two and three are offset by 205 pixels each, giving a 5-pixel gap between fields
		// that are 200 pixels wide.
		numberField2.setBounds(col2 + 205, y[0] * vStep, 200, rowheight);
		descriptionField2.setBounds(col2 + 205, y[1] * vStep, 200, rowheight);
		unitField2.setBounds(col2 + 205, y[2] * vStep, 200, rowheight);
		quantityField2.setBounds(col2 + 205, y[3] * vStep, 200, rowheight);
		pricePerUnitField2.setBounds(col2 + 205, y[4] * vStep, 200, rowheight);
		totalPriceField2.setBounds(col2 + 205, y[5] * vStep, 200, rowheight);

		numberField3.setBounds(col2 + 410, y[0] * vStep, 200, rowheight);
		descriptionField3.setBounds(col2 + 410, y[1] * vStep, 200, rowheight);
		unitField3.setBounds(col2 + 410, y[2] * vStep, 200, rowheight);
		quantityField3.setBounds(col2 + 410, y[3] * vStep, 200, rowheight);
		pricePerUnitField3.setBounds(col2 + 410, y[4] * vStep, 200, rowheight);
		totalPriceField3.setBounds(col2 + 410, y[5] * vStep, 200, rowheight);

		//Extra empty row at the bottom.
		j++;

		// With the spare row, j is 24, so the panel is 24 * vStep high. For example, with vStep 25
		// that is 600 pixels, which sets how far the vertical scroll bar can move.
		panel.setPreferredSize(new Dimension(1020, j * vStep));
		panel.add(insertLogoButton);
		panel.add(minXLabel);	
		panel.add(minYLabel);	
		panel.add(minXField);	
		panel.add(minYField);

		panel.add(columnButtonsCheck);

		panel.add(wordWrapCheck);

		panel.add(numberStringActive);

		panel.add(makeSumSubsEqualToSpecification);

		panel.add(descriptionLengthLabel);
		panel.add(descriptionLengthField);
		panel.add(updateDescriptionButton);

		panel.add(numberHeader);
		panel.add(descriptionHeader);
		panel.add(unitHeader);
		panel.add(quantityHeader);
		panel.add(pricePerUnitHeader);
		panel.add(totalPriceHeader);
		panel.add(contractSumLabel);
		panel.add(currencyLabel);
		panel.add(doneAtLabel);

		panel.add(numberField1);
		panel.add(descriptionField1);
		panel.add(unitField1);
		panel.add(quantityField1);
		panel.add(pricePerUnitField1);
		panel.add(totalPriceField1);
		panel.add(contractSumField);
		panel.add(currencyField);
		panel.add(doneAtField);

		panel.add(numberField2);
		panel.add(descriptionField2);
		panel.add(unitField2);
		panel.add(quantityField2);
		panel.add(pricePerUnitField2);
		panel.add(totalPriceField2);

		panel.add(numberField3);
		panel.add(descriptionField3);
		panel.add(unitField3);
		panel.add(quantityField3);
		panel.add(pricePerUnitField3);
		panel.add(totalPriceField3);

		// The scroll pane goes in the centre of this view's BorderLayout; revalidate and repaint
		// then lay out and draw the newly added children.
		add(getScrollboard()[0], BorderLayout.CENTER);
		
		revalidate();
		repaint();
		drawSettingsFrame();
	}

	private void drawSettingsFrame(){
		Log.log("Execute drawSettingsFrame()");
		repaint();
	}

    /**
     * Instance initialisers run after super(estimator) returns and before the constructor body, so
     * both listeners exist by the time the constructor's initialize call registers them. Each
     * listener reads the checkbox's state after the click and sets the matching Change flag.
     */
    private ActionListener alButtonStatus0 = new ActionListener(){
        public void actionPerformed(ActionEvent ae){
				estimator.buttonStatus = columnButtonsCheck.isSelected();
				estimator.buttonStatusChange = true;
			}
    };
    private ActionListener alButtonStatus1 = new ActionListener(){
        public void actionPerformed(ActionEvent ae){
				estimator.wordWrap = wordWrapCheck.isSelected();
				estimator.wordWrapChange = true;
			}
    };

	@Override
	public void deconstruct(){
		estimator.numberStringActive = numberStringActive.isSelected();

		estimator.makeSumSubsEqualToSpecification = makeSumSubsEqualToSpecification.isSelected();

		englishRadio.removeActionListener(al);
		dutchRadio.removeActionListener(al);
		spanishRadio.removeActionListener(al);

		languageGroup.remove(englishRadio);
		languageGroup.remove(dutchRadio);
		languageGroup.remove(spanishRadio);

		//Update the contract.
		if(!estimator.experimentalProposalNumber1.equals(numberField1.getText())){
			estimator.experimentalProposalNumber1 = numberField1.getText();
			estimator.experimentalProposalNumberChange1 = true;
		}
		if(!estimator.experimentalProposalDescription1.equals(descriptionField1.getText())){
			estimator.experimentalProposalDescription1 = descriptionField1.getText();
			estimator.experimentalProposalDescriptionChange1 = true;
		}
		if(!estimator.experimentalProposalUnit1.equals(unitField1.getText())){
			estimator.experimentalProposalUnit1 = unitField1.getText();
			estimator.experimentalProposalUnitChange1 = true;
		}
		if(!estimator.experimentalProposalQuantity1.equals(quantityField1.getText())){
			estimator.experimentalProposalQuantity1 = quantityField1.getText();
			estimator.experimentalProposalQuantityChange1 = true;
		}
		if(!estimator.experimentalProposalPricePerUnit1.equals(pricePerUnitField1.getText())){
			estimator.experimentalProposalPricePerUnit1 = pricePerUnitField1.getText();
			estimator.experimentalProposalPricePerUnitChange1 = true;
		}
		if(!estimator.experimentalProposalTotalPrice1.equals(totalPriceField1.getText())){
			estimator.experimentalProposalTotalPrice1 = totalPriceField1.getText();
			estimator.experimentalProposalTotalPriceChange1 = true;
		}

		if(!estimator.experimentalProposalNumber2.equals(numberField2.getText())){
			estimator.experimentalProposalNumber2 = numberField2.getText();
			estimator.experimentalProposalNumberChange2 = true;
		}
		if(!estimator.experimentalProposalDescription2.equals(descriptionField2.getText())){
			estimator.experimentalProposalDescription2 = descriptionField2.getText();
			estimator.experimentalProposalDescriptionChange2 = true;
		}
		if(!estimator.experimentalProposalUnit2.equals(unitField2.getText())){
			estimator.experimentalProposalUnit2 = unitField2.getText();
			estimator.experimentalProposalUnitChange2 = true;
		}
		if(!estimator.experimentalProposalQuantity2.equals(quantityField2.getText())){
			estimator.experimentalProposalQuantity2 = quantityField2.getText();
			estimator.experimentalProposalQuantityChange2 = true;
		}
		if(!estimator.experimentalProposalPricePerUnit2.equals(pricePerUnitField2.getText())){
			estimator.experimentalProposalPricePerUnit2 = pricePerUnitField2.getText();
			estimator.experimentalProposalPricePerUnitChange2 = true;
		}
		if(!estimator.experimentalProposalTotalPrice2.equals(totalPriceField2.getText())){
			estimator.experimentalProposalTotalPrice2 = totalPriceField2.getText();
			estimator.experimentalProposalTotalPriceChange2 = true;
		}

		if(!estimator.experimentalProposalNumber3.equals(numberField3.getText())){
			estimator.experimentalProposalNumber3 = numberField3.getText();
			estimator.experimentalProposalNumberChange3 = true;
		}
		if(!estimator.experimentalProposalDescription3.equals(descriptionField3.getText())){
			estimator.experimentalProposalDescription3 = descriptionField3.getText();
			estimator.experimentalProposalDescriptionChange3 = true;
		}
		if(!estimator.experimentalProposalUnit3.equals(unitField3.getText())){
			estimator.experimentalProposalUnit3 = unitField3.getText();
			estimator.experimentalProposalUnitChange3 = true;
		}
		if(!estimator.experimentalProposalQuantity3.equals(quantityField3.getText())){
			estimator.experimentalProposalQuantity3 = quantityField3.getText();
			estimator.experimentalProposalQuantityChange3 = true;
		}
		if(!estimator.experimentalProposalPricePerUnit3.equals(pricePerUnitField3.getText())){
			estimator.experimentalProposalPricePerUnit3 = pricePerUnitField3.getText();
			estimator.experimentalProposalPricePerUnitChange3 = true;
		}
		if(!estimator.experimentalProposalTotalPrice3.equals(totalPriceField3.getText())){
			estimator.experimentalProposalTotalPrice3 = totalPriceField3.getText();
			estimator.experimentalProposalTotalPriceChange3 = true;
		}

		if(!estimator.experimentalProposalContractSum.equals(contractSumField.getText())){
			estimator.experimentalProposalContractSum = contractSumField.getText();
			estimator.experimentalProposalContractSumChange = true;
		}
		if(!estimator.experimentalProposalCurrency.equals(currencyField.getText())){
			estimator.experimentalProposalCurrency = currencyField.getText();
			estimator.experimentalProposalCurrencyChange = true;
		}
		if(!estimator.experimentalProposalDoneAt.equals(doneAtField.getText())){
			estimator.experimentalProposalDoneAt = doneAtField.getText();
			estimator.experimentalProposalDoneAtChange = true;
		}

		//Logo position.
		try{
			// If the x text fails to parse, the y commit is skipped as well, because both share
			// one try. Any field that did not commit keeps its last valid value.
			minXField.commitEdit();
			minYField.commitEdit();
		}catch(ParseException pE){
			Log.logErr("Error in deconstructSettingsFrame(): " + pE);
		}

		// intValue truncates, so a committed 12.9 becomes 12. A flag is set only when the position
		// really differs from the stored one.
		if(GeneralData.minxLogo != ((Number) minXField.getValue()).intValue()){
			GeneralData.minxLogo =  ((Number) minXField.getValue()).intValue();
			estimator.minxLogoChange = true;
		}
		if(GeneralData.minyLogo != ((Number) minYField.getValue()).intValue()){
			GeneralData.minyLogo =  ((Number) minYField.getValue()).intValue();
			estimator.minyLogoChange = true;
		}

		// Every control goes back off the panel, and the scroll pane comes off this view before
		// the base deconstruct runs.
		panel.remove(insertLogoButton);
		panel.remove(updateDescriptionButton);
        
		panel.remove(minXLabel);	
		panel.remove(minYLabel);

		notationGroup.remove(decimalCommaRadio);
		notationGroup.remove(decimalPointRadio);

		languageGroup.remove(englishRadio);
		languageGroup.remove(dutchRadio);
		languageGroup.remove(spanishRadio);

		panel.remove(minXField);	
		panel.remove(minYField);

		panel.remove(columnButtonsCheck);

		panel.remove(wordWrapCheck);

		panel.remove(numberStringActive);
		
		panel.remove(makeSumSubsEqualToSpecification);

		panel.remove(descriptionLengthField);
		panel.remove(descriptionLengthLabel);
				
		panel.remove(numberHeader);
		panel.remove(descriptionHeader);
		panel.remove(unitHeader);
		panel.remove(quantityHeader);
		panel.remove(pricePerUnitHeader);
		panel.remove(totalPriceHeader);
		panel.remove(contractSumLabel);
		panel.remove(currencyLabel);
		panel.remove(doneAtLabel);

		panel.remove(numberField1);
		panel.remove(descriptionField1);
		panel.remove(unitField1);
		panel.remove(quantityField1);
		panel.remove(pricePerUnitField1);
		panel.remove(totalPriceField1);
		panel.remove(contractSumField);
		panel.remove(currencyField);
		panel.remove(doneAtField);

		panel.remove(numberField2);
		panel.remove(descriptionField2);
		panel.remove(unitField2);
		panel.remove(quantityField2);
		panel.remove(pricePerUnitField2);
		panel.remove(totalPriceField2);

		panel.remove(numberField3);
		panel.remove(descriptionField3);
		panel.remove(unitField3);
		panel.remove(quantityField3);
		panel.remove(pricePerUnitField3);
		panel.remove(totalPriceField3);

		remove(getScrollboard()[0]);

		super.deconstruct();
	}
}
