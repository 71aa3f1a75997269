/*
 * Edits a project's three contractor/city pairs and two project flags on a fixed-position form.
 * initialize hides menus and builds the toolbar. It then creates six text fields with
 * JTextFieldLimit(100) documents plus two checkboxes, and fills them from plib. Nothing is stored
 * while the user edits. deconstruct compares each control with plib and writes changed values back
 * at plib.activeIndex, also sending the checkbox values to getP(). It makes one
 * database.editProject call only if something changed, and then runs the inherited teardown.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.gui.button.JButtonSave;
import com.cymetec.lib.GeneralData;
import com.cymetec.lib.JTextFieldLimit;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class ProjectDataView extends View {
	
	private JLabel contractorLabel = null;
	
	private JTextField contractorField = null;
	
	private JLabel cityLabel = null;
	
	private JTextField cityField = null;
	
	private JLabel contractor2Label = null;
	
	private JTextField contractor2Field = null;
	
	private JLabel city2Label = null;
	
	private JTextField city2Field = null;
	
	private JLabel contractor3Label = null;
	
	private JTextField contractor3Field = null;
	
	private JLabel city3Label = null;
	
	private JTextField city3Field = null;

	/**
	 * Starts as plib.isNumberStringActive() and is compared against it again in deconstruct.
	 */
	private JCheckBox numberStringActive = null;

	/**
	 * Starts as plib.isMakeSumSubsEqualToSpecification() and is later compared with
	 * plib.getProjectData().isMakeSumSubsEqualToSpecification().
	 */
	private JCheckBox makeSumSubsEqualToSpecification = null;

	/**
	 * The preferred size of a 40-column field is read once and reused as the width of all six
	 * fields, since each is built with the same column count.
	 */
	private Dimension size = null;

	
	public ProjectDataView(C estimator) {
		super(estimator);
		initialize();
	}
	
	@Override
	protected void initialize() {
		
		viewName = "ProjectData";		
		
		super.initialize();

		setLayout(null);
		
		estimator.menuSwitch = 5;
		
		getMenu().menus[Menu.menuFile].setVisible(false);
		
		getMenu().menus[Menu.menuImport].setVisible(false);
		
		getMenu().menus[Menu.menuEdit].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuFormat].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		getMenu().menus[Menu.menuContact].setVisible(false);
		
		// Item 8 is disabled here while its text, itemsString[8], becomes the title of this
		// panel's border below.
		getMenu().items[8].setEnabled(false);

		getMenu().items[78].setVisible(false);
		
		
		
		add(toolBar, BorderLayout.PAGE_START);
		
		homeButton = new JButtonHome(this);
		saveButton = new JButtonSave(this);
		
		getJToolBar().add(Box.createHorizontalGlue());
		
		memoryButton = new JButtonMemory(this);
		
		
		setLayout(null);
		setBorder(BorderFactory.createTitledBorder(C.loweredetched, getMenu().itemsString[8]));
		

		contractorLabel = new JLabel();
		contractorField = new JTextField(40);

		cityLabel = new JLabel();
		cityField = new JTextField(40);

		contractor2Label = new JLabel();
		contractor2Field = new JTextField(40);

		city2Label = new JLabel();
		city2Field = new JTextField(40);

		contractor3Label = new JLabel();
		contractor3Field = new JTextField(40);

		city3Label = new JLabel();
		city3Field = new JTextField(40);

		// Both checkboxes start from the stored settings so that deconstruct can detect a change
		// by comparison.
		numberStringActive = new JCheckBox("Support for specification numbers like: 10.10.10 or 12.3");
		numberStringActive.setSelected(plib.isNumberStringActive());

		makeSumSubsEqualToSpecification = new JCheckBox("Make sum subs equal to specification. No Rounding on specification prices");
		makeSumSubsEqualToSpecification.setSelected(plib.isMakeSumSubsEqualToSpecification());

		add(contractorLabel);
		add(contractorField);

		add(cityLabel);
		add(cityField);
		
		add(contractor2Label);
		add(contractor2Field);

		add(city2Label);
		add(city2Field);

		add(contractor3Label);
		add(contractor3Field);

		add(city3Label);
		add(city3Field);

		add(numberStringActive);
		add(makeSumSubsEqualToSpecification);

		// Rows are spaced 5 + rowheight apart, starting at 25 + y. With rowheight 20, row 0 sits
		// at 65, contractor2 (row 2) at 115 and the last checkbox (row 7) at 240. Labels are 224
		// wide at x 5 and fields start at 234, leaving a 5-pixel gap.
		int y = 40;
		
		size = contractorField.getPreferredSize();

		contractorLabel.setBounds(5, 25 + y, 224, rowheight);
		contractorField.setBounds(234, 25 + y, size.width, rowheight);

		cityLabel.setBounds(5, (5 + rowheight) + 25	+ y, 224, rowheight);
		cityField.setBounds(234, (5 + rowheight) + 25 + y, size.width, rowheight);

		contractor2Label.setBounds(5, 2* (5 + rowheight) + 25	+ y, 224, rowheight);
		contractor2Field.setBounds(234, 2 * (5 + rowheight) + 25 + y, size.width, rowheight);

		city2Label.setBounds(5, 3 * (5 + rowheight) + 25	+ y, 224, rowheight);
		city2Field.setBounds(234, 3* (5 + rowheight) + 25 + y, size.width, rowheight);

		contractor3Label.setBounds(5, 4* (5 + rowheight) + 25	+ y, 224, rowheight);
		contractor3Field.setBounds(234, 4* (5 + rowheight) + 25 + y, size.width, rowheight);

		city3Label.setBounds(5, 5* (5 + rowheight) + 25	+ y, 224, rowheight);
		city3Field.setBounds(234, 5* (5 + rowheight) + 25 + y, size.width, rowheight);

		// The checkboxes take rows 6 and 7 and span both columns at width 600.
		numberStringActive.setBounds(5, 6* (5 + rowheight) + 25 + y, 600, rowheight);	
		
		makeSumSubsEqualToSpecification.setBounds(5, 7* (5 + rowheight) + 25 + y, 600, rowheight);		
		
		// Only Dutch and Spanish get translated labels; every other language falls through to the
		// English texts.
		if (GeneralData.language.equals("Dutch")) {
			contractorLabel.setText("Opdrachtnemer");
			cityLabel.setText("Plaats");
			contractor2Label.setText("Opdrachtnemer2");
			city2Label.setText("Plaats2");
			contractor3Label.setText("Opdrachtnemer3");
			city3Label.setText("Plaats3");
		} else if (GeneralData.language.equals("Spanish")) {
			contractorLabel.setText("Contratista");
			cityLabel.setText("Localidad");
			contractor2Label.setText("Contratista2");
			city2Label.setText("Localidad2");
			contractor3Label.setText("Contratista3");
			city3Label.setText("Localidad3");
		} else if (GeneralData.language.equals("Greek")) {
			contractorLabel.setText("Contractor");
			cityLabel.setText("City");
			contractor2Label.setText("Contractor2");
			city2Label.setText("City2");
			contractor3Label.setText("Contractor3");
			city3Label.setText("City3");
		} else if (GeneralData.language.equals("German")) {
			contractorLabel.setText("Contractor");
			cityLabel.setText("City");
			contractor2Label.setText("Contractor2");
			city2Label.setText("City2");
			contractor3Label.setText("Contractor3");
			city3Label.setText("City3");
		} else {
			contractorLabel.setText("Contractor");
			cityLabel.setText("City");
			contractor2Label.setText("Contractor2");
			city2Label.setText("City2");
			contractor3Label.setText("Contractor3");
			city3Label.setText("City3");
		}

				
		contractorLabel.setBorder(BorderFactory
		.createEtchedBorder(EtchedBorder.LOWERED));
		cityLabel.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		contractor2Label.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		city2Label.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		contractor3Label.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));
		city3Label.setBorder(BorderFactory
				.createEtchedBorder(EtchedBorder.LOWERED));

		

		contractorField.setEditable(true);
		cityField.setEditable(true);
		contractor2Field.setEditable(true);
		city2Field.setEditable(true);
		contractor3Field.setEditable(true);
		city3Field.setEditable(true);

		// The documents are installed before setText because setDocument swaps in a new model.
		// Text set earlier would not appear in the field.
		contractorField.setDocument(new JTextFieldLimit(100));
		cityField.setDocument(new JTextFieldLimit(100));
		contractor2Field.setDocument(new JTextFieldLimit(100));
		city2Field.setDocument(new JTextFieldLimit(100));
		contractor3Field.setDocument(new JTextFieldLimit(100));
		city3Field.setDocument(new JTextFieldLimit(100));

		// The fields load through the same plib getters that deconstruct compares against, so an
		// untouched field never counts as a change.
		contractorField.setText(plib.getContractor());

		cityField.setText(plib.getContractor_city());
		contractor2Field.setText(plib.getContractor2());
		city2Field.setText(plib.getContractor2_city());
		contractor3Field.setText(plib.getContractor3());
		city3Field.setText(plib.getContractor3_city());
		
		// This only revalidates and repaints, so the components added above are laid out and
		// drawn.
		drawProjectDataFrame();
	}
	
	private void drawProjectDataFrame() {
		revalidate();
		repaint();
	}
	
	@Override
	public void deconstruct() {
		
		// Any change below sets this flag, so the project is written once rather than once per
		// field, and not at all when nothing changed.
		boolean writeToDatabase = false;

		// save data
		
		if (!plib.getContractor().equals(contractorField.getText())) {
			plib.setContractor(plib.activeIndex, contractorField.getText());

			writeToDatabase = true;
		}
		if (!plib.getContractor_city().equals(cityField.getText())) {
			plib.setContractor_city(plib.activeIndex, cityField.getText());

			writeToDatabase = true;
		}
		if (!plib.getContractor2().equals(contractor2Field.getText())) {
			plib.setContractor2(plib.activeIndex, contractor2Field.getText());

			writeToDatabase = true;
		}
		if (!plib.getContractor2_city().equals(city2Field.getText())) {
			plib.setContractor2_city(plib.activeIndex, city2Field.getText());

			writeToDatabase = true;
		}
		
		if (!plib.getContractor3().equals(contractor3Field.getText())) {
			plib.setContractor3(plib.activeIndex, contractor3Field.getText());

			writeToDatabase = true;
		}
		if (!plib.getContractor3_city().equals(city3Field.getText())) {
			plib.setContractor3_city(plib.activeIndex, city3Field.getText());

			writeToDatabase = true;
		}	

		// Flag changes go to both plib and getP() so the two copies stay equal. The second flag is
		// read and written through plib.getProjectData() rather than through plib directly.
		if (plib.isNumberStringActive()!=numberStringActive.isSelected()) {
			plib.setNumberStringActive(plib.activeIndex, numberStringActive.isSelected());
			getP().setNumberStringActive(numberStringActive.isSelected());
			writeToDatabase = true;
		}	
	
		if (plib.getProjectData().isMakeSumSubsEqualToSpecification()!=makeSumSubsEqualToSpecification.isSelected()) {
			plib.getProjectData().setMakeSumSubsEqualToSpecification(makeSumSubsEqualToSpecification.isSelected());
			getP().setMakeSumSubsEqualToSpecification(makeSumSubsEqualToSpecification.isSelected());
			writeToDatabase = true;
		}	

		if (writeToDatabase) {
			// The project is written at plib.activeIndex, the same index every setter above used.
			database.editProject(plib.activeIndex);
		}
		
		super.deconstruct();
	}	
}
