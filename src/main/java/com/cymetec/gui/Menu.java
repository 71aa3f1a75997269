package com.cymetec.gui;

import com.cymetec.lib.GeneralData;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

// element "Menu"
// ========================================================================
/**
 * This class defines the properties of the application object "Menu".
 */

public class Menu {
	
	// --------------------------------------------------------------------
	// MISCELLANEOUS PROPERTIES OF THE MENU
	// --------------------------------------------------------------------
	// 1) menu elements (menu bar menus and menu items)

	public	JMenuItem[]			items = null;	// menu elements (menu items)
	/**
	 * Points at one of the static itemsString tables, not a copy; writing into it changes that
	 * shared table for every Menu.
	 */
	public	String[]			itemsString = null;	// text of the menu items in the selected language
	/**
	 * One bar instance is kept for the object's lifetime; initializeMenuBar empties and refills
	 * this same JMenuBar rather than replacing it, so whatever already holds it shows the rebuilt
	 * menus.
	 */
	public	JMenuBar			mb = new JMenuBar();	// menu bar
	
	// menu item identifiers
	
	public	static final int	itemSystemProjectLibrary = 0;	// project library
	/**
	 * Each identifier is its predecessor plus one, so the identifiers run without gaps from 0
	 * (project library) to 79 (help about). They index both items and the item text tables.
	 * Inserting an identifier shifts every later one, and its text must go in at the same position
	 * in all three language tables.
	 */
	public	static final int	itemSystemEstimator = itemSystemProjectLibrary+1;	// estimator
	public	static final int	itemSystemRAWContract = itemSystemEstimator+1;	// RAW contract
	public	static final int	itemSystemDefaultCostTypeLibrary = itemSystemRAWContract+1;
	public	static final int	itemSystemProjectCostTypeLibrary = itemSystemDefaultCostTypeLibrary + 1;
	public	static final int	itemSystemCopyCostTypeLibrary = itemSystemProjectCostTypeLibrary + 1;
	public	static final int	itemSystemDefaultCostGroupLibrary = itemSystemCopyCostTypeLibrary + 1;
	public	static final int	itemSystemProjectCostGroupLibrary = itemSystemDefaultCostGroupLibrary + 1;
	public	static final int	itemSystemProjectData = itemSystemProjectCostGroupLibrary + 1;
	public	static final int	itemSystemRAWFrontpageProposal = itemSystemProjectData + 1;
	public	static final int	itemSystemProposalLibrary = itemSystemRAWFrontpageProposal + 1;
	public	static final int	itemSystemContactLibrary = itemSystemProposalLibrary + 1;
	public	static final int	itemSystemConsole = itemSystemContactLibrary + 1;
	public	static final int	itemSystemExit = itemSystemConsole + 1;
	
	/**
	 * File items continue the count at 14, right after system exit at 13.
	 */
	public	static final int	itemFileNew = itemSystemExit + 1;	// new
	public	static final int	itemFileOpen = itemFileNew + 1;	// open
	public	static final int	itemFileSave = itemFileOpen + 1;	// save
	public	static final int	itemFileSaveAs = itemFileSave + 1;	// save as
	public	static final int	itemFileImport = itemFileSaveAs + 1;	// import
	public	static final int	itemFileExport = itemFileImport + 1;	// export
	public	static final int	itemFileImportFromCsv = itemFileExport + 1;	// import from CSV-file
	public	static final int	itemFileImportFromExcel = itemFileImportFromCsv + 1;	// import from Excel-file
	public	static final int	itemFileExportToExcel = itemFileImportFromExcel + 1;	// export to Excel-file
	public	static final int	itemFileExportToWord = itemFileExportToExcel + 1;	// export to Word-file
	
	public	static final int	itemPrintEstimationPortrait = itemFileExportToWord + 1;
	public	static final int	itemPrintEstimationLandscape = itemPrintEstimationPortrait + 1;
	public	static final int	itemPrintRAWProposal = itemPrintEstimationLandscape + 1;
	public	static final int	itemPrintProposal = itemPrintRAWProposal + 1;
	public	static final int	itemPrintSimpleProposal = itemPrintProposal + 1;
	
	/**
	 * Edit identifiers follow the print group, although the bar shows Edit before Print. Only the
	 * text tables must follow this numbering; the order on the bar is set in initializeMenuBar.
	 */
	public	static final int	itemEditUndo = itemPrintSimpleProposal + 1;
	public	static final int	itemEditRedo = itemEditUndo + 1;
	public	static final int	itemEditCut = itemEditRedo + 1;
	public	static final int	itemEditCopy = itemEditCut + 1;
	public	static final int	itemEditPaste = itemEditCopy + 1;
	public	static final int	itemEditSelectAll = itemEditPaste + 1;
	public	static final int	itemEditBreak = itemEditSelectAll + 1;
	
	public	static final int	itemColorRed = itemEditBreak + 1;
	public	static final int	itemColorOrange = itemColorRed + 1;
	public	static final int	itemColorYellow = itemColorOrange + 1;
	public	static final int	itemColorGreen = itemColorYellow + 1;
	public	static final int	itemColorBlue = itemColorGreen + 1;
	public	static final int	itemColorCyan = itemColorBlue + 1;
	public	static final int	itemColorMagenta = itemColorCyan + 1;
	public	static final int	itemColorBlack = itemColorMagenta + 1;
	
	public	static final int	itemFontFontTypeSansSerif = itemColorBlack + 1;
	public	static final int	itemFontFontTypeSerif = itemFontFontTypeSansSerif + 1;
	public	static final int	itemFontFontTypeMonospaced = itemFontFontTypeSerif + 1;
	public	static final int	itemFontFontTypeDialog = itemFontFontTypeMonospaced + 1;
	public	static final int	itemFontFontTypeDialogInput = itemFontFontTypeDialog + 1;
	
	/**
	 * Font sizes take indices 49 (size 6) through 60 (size 72).
	 */
	public	static final int	itemFontSize6 = itemFontFontTypeDialogInput + 1;
	public	static final int	itemFontSize8 = itemFontSize6 + 1;
	public	static final int	itemFontSize10 = itemFontSize8 + 1;
	public	static final int	itemFontSize12 = itemFontSize10 + 1;
	public	static final int	itemFontSize14 = itemFontSize12 + 1;
	public	static final int	itemFontSize16 = itemFontSize14 + 1;
	public	static final int	itemFontSize20 = itemFontSize16 + 1;
	public	static final int	itemFontSize24 = itemFontSize20 + 1;
	public	static final int	itemFontSize32 = itemFontSize24 + 1;
	public	static final int	itemFontSize36 = itemFontSize32 + 1;
	public	static final int	itemFontSize48 = itemFontSize36 + 1;
	public	static final int	itemFontSize72 = itemFontSize48 + 1;
	
	public	static final int	itemFormatNormal = itemFontSize72 + 1;
	public	static final int	itemFormatBold = itemFormatNormal + 1;
	public	static final int	itemFormatUnderline = itemFormatBold + 1;
	public	static final int	itemFormatItalic = itemFormatUnderline + 1;
	public	static final int	itemFormatSubscript = itemFormatItalic + 1;
	public	static final int	itemFormatSuperscript = itemFormatSubscript + 1;
	public	static final int	itemFormatStrikeThrough = itemFormatSuperscript + 1;
	
	public	static final int	itemAlignAlignLeft = itemFormatStrikeThrough + 1;
	public	static final int	itemAlignAlignCenter = itemAlignAlignLeft + 1;
	public	static final int	itemAlignAlignRight = itemAlignAlignCenter + 1;
	public	static final int	itemAlignAlignJustified = itemAlignAlignRight + 1;
	
	public	static final int	itemContactInsert = itemAlignAlignJustified + 1;
	
	public	static final int	itemImportRsu = itemContactInsert + 1;
	public	static final int	itemImportRsx = itemImportRsu + 1;

	public	static final int	itemSettingsSettings = itemImportRsx + 1;
	
	public	static final int	itemHelpHelp = itemSettingsSettings + 1;
	public	static final int	itemHelpEstimatorOnTheWeb = itemHelpHelp + 1;
	public	static final int	itemHelpKeyboardShortcuts = itemHelpEstimatorOnTheWeb + 1;
	/**
	 * Last identifier, 79, so every item text table must hold exactly 80 entries.
	 */
	public	static final int	itemHelpAbout = itemHelpKeyboardShortcuts + 1;
	
	// text of the menu items

	public	static final String[]	itemsStringES = new String[] {
									"Proyecto biblioteca",	// system - project library
									"Calculadora",	// system - estimator
									"RAW Contract",	// system - RAW contract
									"Lista de gastos estándar",	// system - default cost type library
									"Lista de gastos proyecto",	// system - project cost type library
									"Copy cost type Library",	// system - copy cost type library
									"Lista de grupos estándar ",	// system - default cost group library
									"Lista de grupos proyecto",	// system - project cost group library
									"Datos del proyecto",	// system - project data
									"RAW Frente oferta página",	// system - proposal frontpage
									"Oferta biblioteca",	// system - proposal library
									"Lista de contactos",	// system - contact library
									"Console",	// system - console
									"Exit",	// system - exit

									"Nuevo",	// file - new
									"Abrir",	// file - open
									"Guardar",	// file - save
									"Guardar como",	// file - save as
									"Mover desde",	// file - import
									"Mover a",	// file - export
									"Mover desde csv",	// file - import from CSV-file
									"Mover desde excel",	// file - import from Excel-file
									"Mover a excel",	// file - export to Excel-file
									"Mover a word",	// file - export to Word-file

									"Informe detallo de gastos (Portrait)",	// print estimation
									"Informe detallo de gastos (Landscape)",	// print estimation - landscape
									"RAW Oferta",	// print RAW proposal
									"Oferta",	// print proposal
									"Propuesta sencilla",	// print simple proposal

									"Deshacer",	// undo
									"Rehacer",	// redo
									"Cortar",	// cut
									"Copiar",	// copy
									"Pegar",	// paste
									"Seleccionar todo",	// select All
									"Nueva línea",	// break
									
									"Rojo",	// color - red
									"Anaranjado",	// color - orange
									"Amarillo",	// color - yellow
									"Verde",	// color - green
									"Azul",	// color - blue
									"Cian",	// color - cyan
									"Magenta",	// color - magenta
									"Negro",	// color - black
									
									"SansSerif",	// font - font type - sans serif
									"Serif",	// font - font type - serif
									"Monospaced",	// font - monospaced
									"Dialog",	// font - font type - dialog
									"DialogInput",	// font - font type - dialog input

									"6",	// font - size 6
									"8",	// font - size 8
									"10",	// font - size 10
									"12",	// font - size 12
									"14",	// font - size 14
									"16",	// font - size 16
									"20",	// font - size 20
									"24",	// font - size 24
									"32",	// font - size 32
									"36",	// font - size 36
									"48",	// font - size 48
									"72",	// font - size 72

									"Normal",	// format - normal
									"Negrita",	// format - bold
									"Subrayado",	// format - underline
									"Cursiva",	// format - italic
									"Subíndice",	// format - subscript
									"Superíndice",	// format - superscript
									"Tachado",	// format - strike-through

									"Alinear a la izquierda",	// align - align left
									"Centrado",	// align - align center
									"Alinear a la derecha",	// align - align right
									"Justificado",	// align - align justified

									"Insertar",	// contact - insert

									"Rsu",	// import Rsu-file
									"Rsx",	// import Rsx-file

									"Configuración",	// settings - settings

									"Ayuda",	// help - help
									"Estimator en Internet",	// help - Estimator on the internet
									"Accesos directos",	// help - keyboard shortcuts
									"Acerca"	// help - about
									};
	
	
	/**
	 * Position n must hold the text for identifier n, like the Spanish table. A table shorter than
	 * 80 makes items[itemHelpAbout] throw ArrayIndexOutOfBoundsException during initializeMenuBar.
	 * A longer one yields extra items that get the listener but are placed in no menu.
	 */
	public	static final String[]	itemsStringNL = new String[] {
									"Project bibliotheek",	// system - project library
									"Calculator",	// system - estimator
									"RAW Contract",	// system - RAW contract
									"Standaard kosten soort bibliotheek",
									"Project kosten soort bibliotheek",
									"Copy cost type Library",	// system - copy cost type library
									"Standaard kosten groep bibliotheek",
									"Project kosten groep bibliotheek",
									"Project gegevens",	// system - project data
									"RAW Voorblad inschrijfstaat",	// system - proposal frontpage
									"Offerte bibliotheek",	// system - proposal library
									"Contact bibliotheek",	// system - contact library
									"Console",	// system - console
									"Exit",	// system - exit

									"Nieuw",	// file - new
									"Open",	// file - open
									"Opslaan",	// file - save
									"Opslaan als",	// file - save as
									"Importeren",	// file - import
									"Exporteren",	// file - export
									"Importeren vanuit csv",	// file - import from CSV-file
									"Importeren vanuit excel",	// file - import from Excel-file
									"Exporteren naar excel",	// file - export to Excel-file
									"Exporteren naar word",	// file - export to Word-file

									"Calculatie (Portrait)",	// print estimation
									"Calculatie (Landscape)",	// print estimation - landscape
									"RAW Inschrijfstaat",	// print RAW proposal
									"Offerte",	// print proposal
									"Eenvoudige offerte",	// print simple proposal

									"Ongedaan maken",	// undo
									"Opnieuw",	// redo
									"Knippen",	// cut
									"Kopiëren",	// copy
									"Plakken",	// paste
									"Alles selecteren",	// select All
									"Nieuwe regel",	// break
									
									"Rood",	// color - red
									"Oranje",	// color - orange
									"Geel",	// color - yellow
									"Groen",	// color - green
									"Blauw",	// color - blue
									"Cyaan",	// color - cyan
									"Magenta",	// color - magenta
									"Zwart",	// color - black
									
									"SansSerif",	// font - font type - sans serif
									"Serif",	// font - font type - serif
									"Monospaced",	// font - font type - monospaced
									"Dialog",	// font - font type - dialog
									"DialogInput",	// font - font type - dialog input

									"6",	// font - size 6
									"8",	// font - size 8
									"10",	// font - size 10
									"12",	// font - size 12
									"14",	// font - size 14
									"16",	// font - size 16
									"20",	// font - size 20
									"24",	// font - size 24
									"32",	// font - size 32
									"36",	// font - size 36
									"48",	// font - size 48
									"72",	// font - size 72

									"Normaal",	// format - normal
									"Vet",	// format - bold
									"Onderstreept",	// format - underline
									"Cursief",	// format - italic
									"Subscript",	// format - subscript
									"Superscript",	// format - superscript
									"Doorhalen",	// format - strikethrough

									"Links uitlijnen",	// align - align left
									"Centreren",	// align - center
									"Rechts uitlijnen",	// align - align right
									"Passend uitlijnen",	// align - justified

									"Invoegen",	// contact - insert

									"Rsu",	// import Rsu-file
									"Rsx",	// import Rsx-file

									"Instellingen",	// settings - settings

									"Help",	// help - help
									"Estimator op het web",	// help - Estimator on the internet
									"Sneltoetsen",	// help - keyboard shortcuts
									"Over"	// help - about
									};
	
	
	/**
	 * English table; it is also used for Greek, German and any unrecognised language.
	 */
	public	static final String[]	itemsStringEN = new String[] {
									"Project library",	// system - project library
									"Estimator",	// system - estimator
									"RAW Contract",	// system - RAW contract
									"Default cost type library",
									"Project cost type library",
									"Copy cost type Library",	// system - copy cost type library
									"Default cost group library",
									"Project cost group library",
									"Project data",	// system - project data
									"RAW Frontpage proposal",	// system - proposal frontpage
									"Proposal library",	// system - proposal library
									"Contact library",	// system - contact library
									"Console",	// system - console
									"Exit",	// system - exit

									"New",	// file - new
									"Open",	// file - open
									"Save",	// file - save
									"Save as",	// file - save as
									"Import",	// file - import
									"Export",	// file - export
									"Import from csv",	// file - import from CSV-file
									"Import from excel",	// file - import from Excel-file
									"Export to excel",	// file - export to Excel-file
									"Export to word",	// file - export to Word-file

									"Estimation (Portrait)",	// print estimation
									"Estimation (Landscape)",	// print estimation - landscape
									"RAW Proposal",	// print RAW proposal
									"Proposal",	// print proposal
									"Simple proposal",	// print simple proposal

									"Undo",	// undo
									"Redo",	// redo
									"Cut",	// cut
									"Copy",	// copy
									"Paste",	// paste
									"Select all",	// select All
									"Break",	// break
									
									"Red",	// color - red
									"Orange",	// color - orange
									"Yellow",	// color - yellow
									"Green",	// color - green
									"Blue",	// color - blue
									"Cyan",	// color - cyan
									"Magenta",	// color - magenta
									"Black",	// color - black
									
									"SansSerif",	// font - font type - sans serif
									"Serif",	// font - font type - serif
									"Monospaced",	// font - font type - monospaced
									"Dialog",	// font - font type - dialog
									"DialogInput",	// font - font type - dialog input

									"6",	// font - size 6
									"8",	// font - size 8
									"10",	// font - size 10
									"12",	// font - size 12
									"14",	// font - size 14
									"16",	// font - size 16
									"20",	// font - size 20
									"24",	// font - size 24
									"32",	// font - size 32
									"36",	// font - size 36
									"48",	// font - size 48
									"72",	// font - size 72

									"Normal",	// format - normal
									"Bold",	// format - bold
									"Underline",	// format - underline
									"Italic",	// format - italic
									"Subscript",	// format - subscript
									"Superscript",	// format - superscript
									"Strike-through",	// format - strike-through

									"Align left",	// align - align left
									"Align center",	// align - center
									"Align right",	// align - align right
									"Align justified",	// align - justified

									"Insert",	// contact - insert

									"Rsu",	// import Rsu-file
									"Rsx",	// import Rsx-file

									"Settings",	// settings - settings

									"Help",	// help - help
									"Estimator on the web",	// help - Estimator on the internet
									"Keyboard shortcuts",	// help - keyboard shortcuts
									"About"	// help - about
									};
	
	
	// 2) menus (menu bar menus)

	public	String[]			menusString = null;	// text of the menus in the selected language
	public	JMenu[]				menus = null;	// menus (menus)

	/**
	 * Counter for the menu identifiers below. It must be declared before them, because static
	 * initializers run in source order. The post-increment hands out 0 for menuSystem up to 13 for
	 * menuHelp and leaves the counter at 14, the number of menus.
	 */
	private	static int			menuIndex = 0;
	public	static final int	menuSystem = menuIndex++;	// menu - system
	public	static final int	menuFile = menuIndex++;	// menu - file
	public	static final int	menuEdit = menuIndex++;	// menu - edit
	public	static final int	menuPrint = menuIndex++;	// menu - print
	public	static final int	menuColor = menuIndex++;	// menu - color
	public	static final int	menuFont = menuIndex++;	// menu - font
	public	static final int	menuFontFontType = menuIndex++;	// menu - font type
	public	static final int	menuFontSize = menuIndex++;	// menu - font size
	public	static final int	menuFormat = menuIndex++;	// menu - format
	public	static final int	menuAlign = menuIndex++;	// menu - align
	public	static final int	menuContact = menuIndex++;	// menu - contact
	public	static final int	menuImport = menuIndex++;	// menu - import
	public	static final int	menuSettings = menuIndex++;	// menu - settings
	public	static final int	menuHelp = menuIndex++;	// menu - help

	/**
	 * Entries are matched to the menu identifiers by position, so each menu text table needs
	 * exactly 14 entries in identifier order.
	 */
	static final String[]	menusStringES = new String[] {
									// text of the menus (language "Spanish")
									"Sistema",	// system
									"Archivo",	// file
									"Editar",	// edit
									"Imprimir",	// print
									"Color",	// color
									"Fuente",	// font
									"Tipo de letra",	// font type
									"Tamaño",	// size
									"Formato",	// format
									"Alinear",	// align
									"Contacto",	// contact
									"Importar",	// import
									"Configuración",	// settings
									"Ayuda"	// help
									};
	
	/**
	 * "Lettertype" appears twice, for the font menu and the font type submenu. Menus are found by
	 * index, not by text, so the repeat is harmless.
	 */
	public	static final String[]	menusStringNL = new String[] {
									// text of the menus (language "Dutch")
									"Systeem",	// system
									"Bestand",	// file
									"Bewerken",	// edit
									"Afdrukken",	// print
									"Kleur",	// color
									"Lettertype",	// font
									"Lettertype",	// font type
									"Grootte",	// size
									"Opmaak",	// format
									"Uitlijnen",	// align
									"Contact",	// contact
									"Importeren",	// import
									"Instellingen",	// settings
									"Help"	// help
									};
	
	/**
	 * English menu texts, also the fallback for languages without a table of their own.
	 */
	static final String[]	menusStringEN = new String[] {
									// text of the menus (language "English")
									"System",	// system
									"File",	// file
									"Edit",	// edit
									"Print",	// print
									"Color",	// color
									"Font",	// font
									"Font type",	// font type
									"Size",	// size
									"Format",	// format
									"Align",	// align
									"Contact",	// contact
									"Import",	// import
									"Settings",	// settings
									"Help"	// help
									};
	
	
	// --------------------------------------------------------------------
	// METHODS
	// --------------------------------------------------------------------

	// enable menu bar menus and menu items
	// ------------------------------------------------------------------------

	public void enableMenuBarItems()
	{
		// Requires a prior initializeMenuBar call; until then menus and items are null and these
		// loops throw NullPointerException. The menus array also holds the font type and font size
		// submenus, so they are shown here as well.
		for(JMenu jm : menus)
		{
			jm.setEnabled(true);
			jm.setVisible(true);
		}
		
		for(JMenuItem jmi : items)
		{
			// Every item is made visible first, so the two hides below must come after this loop
			// or it would undo them.
			jmi.setEnabled(true);
			jmi.setVisible(true);
		}
		// The RAW contract and copy cost type library items stay in the system menu but are hidden
		// each time the bar is enabled.
		items[itemSystemRAWContract].setVisible(false);
		items[itemSystemCopyCostTypeLibrary].setVisible(false);
	}
	
	
	// initialize menu bar and the menus and menu bar items belonging to it
	// ----------------------------------------------------------------------------

	public void initializeMenuBar(C estimator)
	{
		// remove action listeners from menu elements
		if(items != null)
			for(int i = 0; i < items.length; i++)
				items[i].removeActionListener(estimator.al);

		// remove menu items from menus
		if(menus != null)
			for(JMenu jm : menus)
				jm.removeAll();
		
		// remove menus from menu bar
		mb.removeAll();

		// compile the menu bar strings
		if(GeneralData.language.equals("Dutch"))
		{
			// Assigns the shared static tables; menus and items below are sized from whichever
			// pair is chosen here.
			menusString = menusStringNL;
			itemsString = itemsStringNL;
		}
		else if(GeneralData.language.equals("Spanish"))
		{
			menusString = menusStringES;
			itemsString = itemsStringES;
		}
		else if(GeneralData.language.equals("Greek"))
		{
			// Greek and German have no tables in this class and get the English texts.
			menusString = menusStringEN;
			itemsString = itemsStringEN;
		}
		else if(GeneralData.language.equals("German"))
		{
			menusString = menusStringEN;
			itemsString = itemsStringEN;
		}
		else	// default set to English language menu items
		{
			// String.equals is case-sensitive, so a value such as "dutch" also falls through to
			// English.
			menusString = menusStringEN;
			itemsString = itemsStringEN;
		}
		
		// Menus are rebuilt from scratch on every call; the old JMenu and JMenuItem objects are
		// emptied above and then dropped. Sizing from menusString ties the count to the table
		// length, 14.
		menus = new JMenu[menusString.length];	// create menu bar menus and menu bar items
		for(int i = 0; i < menus.length; i++)
		{
			menus[i] = new JMenu(menusString[i]);
			// New menus start hidden and only appear once enableMenuBarItems runs. Calling
			// initializeMenuBar alone leaves the bar blank.
			menus[i].setVisible(false);	// menu bar menu visibility initialy off
		}
				
		// One item per text entry, so items.length equals the selected table's length (80).
		items = new JMenuItem[itemsString.length];
		for(int i = 0; i < items.length; i++)
			items[i] = new JMenuItem(itemsString[i]);
		
		// add action listeners to menu items
		for(int i = 0; i < items.length; i++)
			items[i].addActionListener(estimator.al);
				
		// define the menu bar menus
				
		// menu - system
		menus[menuSystem].add(items[itemSystemProjectLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.ALT_MASK));
		// Alt+digit follows the item's position in the system menu: first Alt+1, second Alt+2.
		// JMenu.add returns the added item, which allows the accelerator to be set on the same
		// line.
		menus[menuSystem].add(items[itemSystemEstimator]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK));
		// No accelerator here, so Alt+3 stays unassigned and the later digits keep matching
		// positions (fourth item Alt+4).
		menus[menuSystem].add(items[itemSystemRAWContract]);
		menus[menuSystem].add(items[itemSystemDefaultCostTypeLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemProjectCostTypeLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.ALT_MASK));
		// No accelerator for the copy item either, leaving Alt+6 free in the same way.
		menus[menuSystem].add(items[itemSystemCopyCostTypeLibrary]);
		menus[menuSystem].add(items[itemSystemDefaultCostGroupLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7, InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemProjectCostGroupLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemProjectData]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9, InputEvent.ALT_MASK));
		// Tenth position uses Alt+0, then the sequence carries on along the top key row with minus
		// (eleventh) and equals (twelfth).
		menus[menuSystem].add(items[itemSystemRAWFrontpageProposal]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemProposalLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemContactLibrary]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.ALT_MASK));
		// The modifier masks are distinct bits, so adding them gives the same value as OR-ing
		// them. Adding the same mask twice would not.
		menus[menuSystem].add(items[itemSystemConsole]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
		menus[menuSystem].add(items[itemSystemExit]);

		// menu - file
		menus[menuFile].add(items[itemFileNew]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		// Alt+O, while New uses Alt+Shift+N; Alt+N alone belongs to format normal.
		menus[menuFile].add(items[itemFileOpen]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_DOWN_MASK));
		menus[menuFile].add(items[itemFileSave]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		menus[menuFile].add(items[itemFileSaveAs]);
		// Ctrl+Alt+Shift+I, told apart from CSV import (Ctrl+Alt+I) only by Shift.
		menus[menuFile].add(items[itemFileImport]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		menus[menuFile].add(items[itemFileExport]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		menus[menuFile].add(items[itemFileImportFromCsv]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		// The E combinations differ only by modifiers: Ctrl+Alt+Shift+E imports from Excel,
		// Ctrl+Alt+E exports to Excel, Alt+Shift+E is the general export.
		menus[menuFile].add(items[itemFileImportFromExcel]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		menus[menuFile].add(items[itemFileExportToExcel]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		// Ctrl+Alt+W; plain Ctrl+W belongs to help on the web.
		menus[menuFile].add(items[itemFileExportToWord]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		
		// menu - print
		menus[menuPrint].add(items[itemPrintEstimationPortrait]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuPrint].add(items[itemPrintEstimationLandscape]);
		// The P combinations differ only by modifiers: Ctrl+Alt+P portrait estimation,
		// Ctrl+Alt+Shift+P RAW proposal, Alt+Shift+P proposal, Ctrl+P simple proposal. Landscape
		// has none.
		menus[menuPrint].add(items[itemPrintRAWProposal]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		menus[menuPrint].add(items[itemPrintProposal]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		menus[menuPrint].add(items[itemPrintSimpleProposal]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK));
		
		// menu - edit
		menus[menuEdit].add(items[itemEditUndo]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		menus[menuEdit].add(items[itemEditRedo]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
		menus[menuEdit].add(items[itemEditCut]);
		menus[menuEdit].add(items[itemEditCopy]);
		menus[menuEdit].add(items[itemEditPaste]);
		menus[menuEdit].add(items[itemEditSelectAll]);
		menus[menuEdit].add(items[itemEditBreak]);
		
		// menu - color
		menus[menuColor].add(items[itemColorRed]);
		menus[menuColor].add(items[itemColorOrange]);
		menus[menuColor].add(items[itemColorYellow]);
		menus[menuColor].add(items[itemColorGreen]);
		menus[menuColor].add(items[itemColorBlue]);
		menus[menuColor].add(items[itemColorCyan]);
		menus[menuColor].add(items[itemColorMagenta]);
		menus[menuColor].add(items[itemColorBlack]);
		
		// menu - font type
		menus[menuFontFontType].add(items[itemFontFontTypeSansSerif]);
		menus[menuFontFontType].add(items[itemFontFontTypeSerif]);
		menus[menuFontFontType].add(items[itemFontFontTypeMonospaced]);
		menus[menuFontFontType].add(items[itemFontFontTypeDialog]);
		menus[menuFontFontType].add(items[itemFontFontTypeDialogInput]);
		
		// menu - font size
		menus[menuFontSize].add(items[itemFontSize6]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		// Font sizes use Ctrl+Alt along the same key row as the system menu: Ctrl+Alt+1 is 6,
		// Ctrl+Alt+2 is 8, Ctrl+Alt+0 is 36, minus is 48 and equals is 72.
		menus[menuFontSize].add(items[itemFontSize8]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize10]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize12]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize14]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize16]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize20]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_7, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize24]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_8, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize32]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_9, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize36]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize48]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuFontSize].add(items[itemFontSize72]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		
		// menu - format
		menus[menuFormat].add(items[itemFormatNormal]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_DOWN_MASK));
		// Alt+B, Alt+U and Alt+R here. These differ from the Ctrl+Alt bindings on the same
		// letters, for example Ctrl+Alt+R for Rsu import.
		menus[menuFormat].add(items[itemFormatBold]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_DOWN_MASK));
		menus[menuFormat].add(items[itemFormatUnderline]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_DOWN_MASK));
		menus[menuFormat].add(items[itemFormatItalic]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK));
		menus[menuFormat].add(items[itemFormatSubscript]);
		menus[menuFormat].add(items[itemFormatSuperscript]);
		menus[menuFormat].add(items[itemFormatStrikeThrough]);
		
		// menu - align
		menus[menuAlign].add(items[itemAlignAlignLeft]);
		menus[menuAlign].add(items[itemAlignAlignCenter]);
		menus[menuAlign].add(items[itemAlignAlignRight]);
		menus[menuAlign].add(items[itemAlignAlignJustified]);
		
		// menu - contact
		menus[menuContact].add(items[itemContactInsert]);

		// menu - import
		menus[menuImport].add(items[itemImportRsu]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		// Same letter as Rsu import; only Shift tells the two apart.
		menus[menuImport].add(items[itemImportRsx]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		
		// menu - settings
		menus[menuSettings].add(items[itemSettingsSettings]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
		
		// menu - help
		menus[menuHelp].add(items[itemHelpHelp]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK));
		menus[menuHelp].add(items[itemHelpEstimatorOnTheWeb]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK));
		// Ctrl+Alt+S, next to Ctrl+Alt+Shift+S for settings and Ctrl+S for save; the modifiers
		// alone keep the three apart.
		menus[menuHelp].add(items[itemHelpKeyboardShortcuts]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));
		menus[menuHelp].add(items[itemHelpAbout]).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK + InputEvent.ALT_DOWN_MASK));

		// attach icons to menu bar items
			
		// menu - system
		items[itemSystemEstimator].setIcon(Images.home16ImageIcon);

		// menu - file
		items[itemFileNew].setIcon(Images.new16ImageIcon);
		items[itemFileOpen].setIcon(Images.open16ImageIcon);
		items[itemFileSave].setIcon(Images.save16ImageIcon);
		items[itemFileSaveAs].setIcon(Images.saveAs16ImageIcon);
		// The three export items share one icon object, and the three import items below share
		// another.
		items[itemFileExport].setIcon(Images.export16ImageIcon);
		items[itemFileExportToExcel].setIcon(Images.export16ImageIcon);
		items[itemFileExportToWord].setIcon(Images.export16ImageIcon);
		items[itemFileImport].setIcon(Images.import16ImageIcon);
		items[itemFileImportFromCsv].setIcon(Images.import16ImageIcon);
		items[itemFileImportFromExcel].setIcon(Images.import16ImageIcon);

		// menu - print
		items[itemPrintEstimationPortrait].setIcon(Images.print16ImageIcon);
		items[itemPrintEstimationLandscape].setIcon(Images.print16ImageIcon);
		items[itemPrintRAWProposal].setIcon(Images.print16ImageIcon);
		items[itemPrintProposal].setIcon(Images.print16ImageIcon);
		items[itemPrintSimpleProposal].setIcon(Images.print16ImageIcon);
		
		// menu - edit
		items[itemEditUndo].setIcon(Images.undo16ImageIcon);
		items[itemEditRedo].setIcon(Images.redo16ImageIcon);
		items[itemEditCut].setIcon(Images.cut16ImageIcon);
		items[itemEditCopy].setIcon(Images.copy16ImageIcon);
		items[itemEditPaste].setIcon(Images.paste16ImageIcon);
		items[itemEditSelectAll].setIcon(Images.selectAll16ImageIcon);

		// text - format
		items[itemFormatNormal].setIcon(Images.normal16ImageIcon);
		items[itemFormatBold].setIcon(Images.bold16ImageIcon);
		items[itemFormatUnderline].setIcon(Images.underline16ImageIcon);
		items[itemFormatItalic].setIcon(Images.italic16ImageIcon);
		items[itemFormatSubscript].setIcon(Images.sub16ImageIcon);
		items[itemFormatSuperscript].setIcon(Images.super16ImageIcon);
		items[itemFormatStrikeThrough].setIcon(Images.strike16ImageIcon);

		// alignment
		items[itemAlignAlignLeft].setIcon(Images.alignLeft16ImageIcon);
		items[itemAlignAlignCenter].setIcon(Images.alignCenter16ImageIcon);
		items[itemAlignAlignRight].setIcon(Images.alignRight16ImageIcon);
		items[itemAlignAlignJustified].setIcon(Images.alignJustified16ImageIcon);

		// menu - settings
		items[itemSettingsSettings].setIcon(Images.preferences16ImageIcon);
		
		// menu - help
		items[itemHelpHelp].setIcon(Images.help16ImageIcon);
		// The keyboard shortcuts item gets no icon.
		items[itemHelpEstimatorOnTheWeb].setIcon(Images.information16ImageIcon);
		items[itemHelpAbout].setIcon(Images.about16ImageIcon);
		
		// add menus (menus) to menu bar
		mb.add(menus[menuSystem]);
		// The bar order is set here and does not follow the identifier order.
		mb.add(menus[menuFile]);
		mb.add(menus[menuEdit]);
		mb.add(menus[menuPrint]);
		mb.add(menus[menuColor]);
		// The font menu holds no items of its own. The font type and font size menus are nested
		// inside it rather than added to the bar.
		mb.add(menus[menuFont]);
		menus[menuFont].add(menus[menuFontFontType]);
		menus[menuFont].add(menus[menuFontSize]);
		mb.add(menus[menuFormat]);
		mb.add(menus[menuAlign]);
		mb.add(menus[menuContact]);
		mb.add(menus[menuImport]);
		mb.add(menus[menuSettings]);
		mb.add(menus[menuHelp]);
		// Trailing glue takes up the remaining width after the last menu. Nothing is placed after
		// it.
		mb.add(Box.createHorizontalGlue());
	}
}
