/*
 * Builds the Help screen: it hides most menus, places a toolbar with home and memory buttons at
 * the top, and fills the rest with a read-only, word-wrapped, monospaced text area inside a scroll
 * pane, whose help text is picked by comparing GeneralData.language with a few fixed names. The
 * constructor runs the parent constructor and then initialize, which lays out everything in one
 * pass. Initialize also queues a task on the event dispatch thread that restores the vertical
 * scroll position kept in estimator.scrollbarPositionHelp and focuses the text area. deconstruct
 * writes that position back, raises estimator.scrollbarPositionHelpChange when it moved, and then
 * runs the parent teardown.
 */
package com.cymetec.gui;

import com.cymetec.gui.button.JButtonHome;
import com.cymetec.gui.button.JButtonMemory;
import com.cymetec.lib.GeneralData;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * This class handles the Help screen.
 *
 */
public class HelpView extends View {

	/** Declare an instance of JTextArea. */
	private JTextArea ta = null;

	/**
	 * Constructor. The screen is created.
	 * @param	estimator	the estimator instance
	 */
	public HelpView(final C estimator) {
		// Java requires the parent constructor to run first. The estimator argument is handed to
		// the parent here and is not stored by this class, yet initialize reads an estimator field
		// and calls getMenu(), both of which it does not declare, so the screen can only be built
		// after this call.
		super(estimator);
		// The whole screen is built during construction, so once the constructor returns, the
		// toolbar, scroll pane and help text are in place and the deferred scroll restore is
		// already queued. Because initialize is an overridable method called from a constructor,
		// an override in a subclass would run before that subclass's own field initializers.
		initialize();
	}

	/**
	 * This method initializes the Help screen.
	 *
	 */
	@Override
	protected void initialize() {

		//Give the screen a name.
		viewName = "Help";

		// viewName is assigned before the parent setup runs, so anything super.initialize() does
		// with the name sees "Help". The parent setup also runs before this method sets its own
		// layout and adds its children, so the BorderLayout and the components added below are
		// what the screen ends up with.
		super.initialize();
		// BorderLayout gives meaning to the string constraints used below. "First" is the value of
		// BorderLayout.PAGE_START and puts the toolbar along the top, and "Center" gives the
		// scroll pane all remaining space, so the text area grows and shrinks with the window.
		// Under a different layout manager those strings would not place the components this way.
		this.setLayout(new BorderLayout());
		
		//Make different menu's invisible.
		estimator.menuSwitch=7;
		// Nine top-level menus are hidden by index through the Menu constants. setVisible(false)
		// leaves each entry in the menus array at the same position, so it can be shown again by
		// the same index. Menus not listed here are not touched by this screen and keep whatever
		// visibility they already had.
		getMenu().menus[Menu.menuFile].setVisible(false);
		getMenu().menus[Menu.menuEdit].setVisible(false);
		getMenu().menus[Menu.menuPrint].setVisible(false);
		getMenu().menus[Menu.menuImport].setVisible(false);
		getMenu().menus[Menu.menuColor].setVisible(false);
		// The only font on this screen is the fixed 14-point Monospaced font set on the text area
		// below, which the column table in the help text needs in order to line up.
		getMenu().menus[Menu.menuFont].setVisible(false);
		getMenu().menus[Menu.menuFormat].setVisible(false);
		getMenu().menus[Menu.menuAlign].setVisible(false);
		// This is the last of the nine menus hidden as a whole. The next two statements act on
		// single items by raw index instead of on whole menus.
		getMenu().menus[Menu.menuContact].setVisible(false);
		// Index 76 is also read below through itemsString[76] as the title of the scroll pane's
		// border, so this item and that title are tied to the same slot. If the order of the items
		// changes, both uses have to move together. The item is only disabled, not hidden, so it
		// stays visible in its menu greyed out.
		getMenu().items[76].setEnabled(false);
		// Unlike index 76, this item is hidden entirely rather than greyed out. Both indexes are
		// raw positions in the items array, so an index past its end would throw
		// ArrayIndexOutOfBoundsException while the screen is being built.
		getMenu().items[78].setVisible(false);

		// The toolbar field is not created in this method; it is placed in the top slot before any
		// buttons or glue are added to it. Swing allows children to be added to a container that
		// is already placed, and the revalidate call near the end lays everything out together.
		this.add(toolBar, "First");

		//Make a home button.
		homeButton = new JButtonHome(this);
		// In a horizontal tool bar, glue soaks up all spare width. Components added to the toolbar
		// before it stay at the leading edge, and components added after it are pushed to the
		// trailing edge, so moving this line between the two button creations changes which side
		// of the gap later additions land on.
		getJToolBar().add(Box.createHorizontalGlue());

		//Make a memory button.
		memoryButton = new JButtonMemory(this);

		//Make an instance of JTextArea.
		ta = new JTextArea();
		
		//Make an instance of an array of JScrollPane's.
		setScrollboard(new JScrollPane[1]);

		//Make an instance of JScrollPane.
		setScrollboard(0, new JScrollPane(ta));

		//Set borders.
		getScrollboard()[0].setBorder(BorderFactory.createTitledBorder(C.loweredetched,getMenu().itemsString[76]));

		//Add the scroll board.
		this.add(getScrollboard()[0],"Center");

		//Set the font.
		ta.setFont(new Font("Monospaced", Font.PLAIN, 14));

		//Set wrapping.
		ta.setLineWrap(true);
		// Word-style wrapping only takes effect because line wrapping was turned on just above; it
		// breaks long lines at whitespace instead of mid-word. The help text depends on this,
		// because each paragraph is one long run of sentences joined with spaces and only section
		// breaks use newlines. The column table in the English text is about 75 characters per row
		// and lines up only in the monospaced font, so in a narrower window its rows wrap and the
		// columns no longer align.
		ta.setWrapStyleWord(true);

		//Set the edit status.
		ta.setEditable(false);

		//Depending the language setting we set another help text.
		if (GeneralData.language.equals("Dutch")) {
			//Set Dutch text for the text area.
			ta.setText("Estimator"
					+ "\n=========\n\n\n"
					+ "Handleiding\n===========\nEr is een kleine handleiding op de website. "
					+ "Kijk er eens naar... Veel wordt dan duidelijker over de werking van het programma.\n\n\n"

					+ "Veel gestelde vragen\n"
					+ "====================\n\n"
					+ "V1. Bevat het programma kant en klare prijslijsten?\n"
					+ "A1. Nee, je zult je eigen prijslijsten moeten samenstellen en invoeren.\n"
					+ "    Je kan bestaande prijslijsten eventueel via excel importeren.\n\n\n"

					+ "Installatie\n"
					+ "===========\n\n"
					+ "Je kan het Estimator_x.xx.exe en de map DB plaatsen waar je wilt. "
					+ "Misschien vind je het leuk om een snelkoppeling te maken naar het Estimator_x.xx.exe bestand.\n\n\n"

					+ "Back-up\n"
					+ "=======\n\n"
					+ "Wees er zeker van dat je iedere dag een back-up maakt. Het is het beste, als je een back-up maakt van "
					+ "het Estimator_x.xx.exe bestand en de map DB samen.\n\n"
					+ "Zo nu en dan worden de veranderingen die je maakt automatisch weggeschreven naar de schijf. "
					+ "Dus bij stroomuitval zal je een boel van je werk kwijtraken. "
					+ "Gebruik de save knop in de toolbar om je werk regelmatig op te slaan. "
					+ "De data in het geheugen wordt dan weggeschreven naar de DB map.\n\n\n"

					+ "Maak een nieuw project aan\n"
					+ "==========================\n\n"
					+ "Je kunt een nieuw project aanmaken door in de menubar te selecteren: Systeem > Project bibliotheek. "
					+ "Klik vervolgens op de insert button op de toolbar. "
					+ "In het onderste gedeelte van het venster verschijnt een toevoeg formulier. "
					+ "Geef een uniek nummer aan je project. "
					+ "Als je wilt, kan je ook een contractnummer, een omschrijving, een klantnaam, de start datum "
					+ "waarop je begint met calculeren, de aanbestedingsdatum en de status meegeven aan je project. "
					+ "Daarna klik je op de eerste knop rechts van het toevoeg formulier. Nu heb je een nieuw project aangemaakt. "
					+ "Als je klaar bent met toevoegen, dan klik je op de knop met de rode stip van het toevoeg formulier. "
					+ "Het toevoeg formulier verdwijnt dan, maar dit is niet strikt noodzakelijk.\n\n\n"

					+ "Bewerk een project\n"
					+ "==================\n\n"
					+ "Dubbel klik gewoon \u00e9\u00e9n van de velden die je wilt wijzigen. Geef vervolgens een tab, enter of klik "
					+ "op een ander veld. Dat is alles.\n\n\n"

					+ "Verwijder een project\n"
					+ "=====================\n\n"
					+ "Om een project te verwijderen, drukje op de prullenbak knop, rechts van het project. "
					+ "Je kunt het actieve project niet wissen. Er is altijd \ufffd\ufffdn project "
					+ "het actieve project. Dus je kunt niet alle projecten wissen. Het actieve project blijft over. "
					+ "Het actieve project is in rood weergegeven.\n\n\n"

					+ "Het begrotingen (Calculator) scherm openen\n"
					+ "==========================================\n\n"
					+ "Je kunt het begrotingen (Calculator) scherm openen door in de menubalk te selecteren: Systeem > Calculator. "
					+ "Het bovenste deel van het scherm is waar je de begrotingsregels hebt. "
					+ "In het onderste deel vind je de onderbouwingen van de bij behorende begrotingsregel in het bovenste deel.\n\n\n"

					+ "Een rij toevoegen in een begroting\n"
					+ "==================================\n\n"
					+ "Om een rij toe te voegen in een begroting, klik je op insert knop naast de begrotingsregel "
					+ "waar je een rij wilt invoegen. "
					+ "Of je selecteert de rijen waar je een regel wilt invoeren en klikt op de insert knop op de toolbar.\n\n\n"

					+ "Een rij bewerken in een begroting\n"
					+ "=================================\n\n"
					+ "Dubbel klik \u00e9\u00e9n van de velden die je wilt bewerken. Geef vervolgens tab, enter of klik "
					+ "een ander veld aan. Dat is alles. "
					+ "Je kunt de volgende velden bewerken: nummer, omschrijving, hoeveelheid, eenheid en status. Het status "
					+ "veld is een combobox. "
					+ "Daar kun je de waarden: V, N, O, A en S selecteren. De V, N, O, en A waarden "
					+ "zijn specifiek voor RAW contracten. "
					+ "V is de standaard waarde voor je om te gebruiken. Voor koppen of secties "
					+ "gebruik je de S. "
					+ "Het veld prijs wordt berekend door de onderbouwing. "
					+ "Je kunt dat veld niet bewerken. Het moet gewijzigd worden door de onderbouwing aan te passen. "
					+ "Het veld totaal kan ook niet gewijzigd worden. "
					+ "Het wordt berekend met de formule hoeveelheid x prijs.\n\n\n"

					+ "Een rij verwijderen in een begroting\n"
					+ "====================================\n\n"
					+ "Om een rij te verwijderen in een begroting, klik je op de prullenbank rechts van die betreffende rij. "
					+ "Je kunt de laatste rij niet verwijderen. Je kunt de laatste rij leeg maken door op de prullenbak te klikken. "
					+ "Anders zou er geen insert knop meer over zijn om een nieuwe rij toe te voegen aan het einde.\n\n\n"

					+ "Selecteren van een onderbouwing die hoort bij een specificatie in de begroting\n"
					+ "==============================================================================\n\n"
					+ "Klik gewoon met de muis op de betreffende specificatie van de begroting in het bovenste "
					+ "deel van het scherm.\n\n\n"

					+ "Een rij toevoegen aan de onderbouwing\n"
					+ "====================================\n\n"
					+ "Om een rij toe te voegen aan een onderbouwing, klik je op de insert knop rechts van de rij "
					+ "waar je een nieuwe rij wilt toevoegen.\n\n\n"

					+ "Bewerk een rij in de onderbouwing\n"
					+ "=================================\n\n"
					+ "Dubbel klik \u00e9\u00e9n van de velden die je wilt bewerken. Geef vervolgens tab, enter of klik "
					+ "een ander veld aan. Dat is alles. "
					+ "De volgende velden kan je bewerken: aantal en productie. "
					+ "Om een kostensoort te selecteren, heb je twee mogelijkheden. "
					+ "Je kunt selecteren van de standaard kostensoort bibliotheek of van de project "
					+ "kostensoort bilbiotheek. Om dat te doen, Klik je op de d of p knop rechts van de betreffende rij. "
					+ "d Staat voor standaard en p voor project. Vervolgens ga je naar het bibliotheek scherm. "
					+ "Daar kun je een selectie maken van welke kostensoort je wilt gebruiken. "
					+ "Klik op de groene vink naast de betreffende kostensoort rij die je wilt gebruiken. "
					+ "Daarna ga je automatisch terug naar het begrotingen scherm. Je zult zien dat de "
					+ "velden omschrijving, prijs en eenheid voor je zijn ingevuld. "
					+ "Als je een nul invoert in het productie veld, zal dat resulteren in prijs x aantal / productie "
					+ "is gelijk aan 9.999.999.999.999.999 in het \u20ac x u / p veld. Ik denk dat je dan voldoende gewaarschuwd bent.\n\n"
					+ "Als je een kostensoort selecteert in de standaard kostensoort bibliotheek, zal het automatisch "
					+ "naar de project kostensoort bibliotheek worden gekopieerd. "
					+ "Behalve als die kostensoort al in de project kostensoort bibliotheek stond. Dan wordt deze gebruikt.\n\n"
					+ "Het nummer veld geeft het kostensoort nummer aan. Dat is een uniek nummer, gekoppeld aan een "
					+ "specifieke kostensoort. Het omschrijving veld, geeft je de omschrijving van de kostensoort. "
					+ "Dan volgt het prijs veld. Dat is de prijs van de  kostensoort per eenheid. In het aantal veld, "
					+ "vul je het aantal eenheden van een kostensoort in, waarmee je een bepaalde hoeveelheid werk kunt doen. "
					+ "Stel, een arbeider kost \ufffd 35,00 / uur. Je wilt in 8 uur 100 m2 werk klaar krijgen. "
					+ "Dan vul je 8 in bij het aantal dat je nodig hebt. "
					+ "En vul je 100 in, in het productie veld. Het hoeveelheid veld wordt dan voor je uitgerekend. "
					+ "Stel, dat je in een begrotingsregel 25 m2 hebt ingevuld voor een bepaald soort werk. "
					+ "Het hoeveelheid veld laat dan 2 uur werk voor je zien. Het eenheid veld is voor je ingevuld met uur, "
					+ "om je duidelijk te maken dat we het hebben over uren per eenheid van een kostensoort. "
					+ "\u20ac x u / p zijn de kosten per m2 van deze kostensoort. In dit geval \u20ac 2,8 / m2. "
					+ "Het totaal veld vertelt je dat 25 m2 \u20ac 70,00 kost.\n\n\n"

					+ "Het kopi\ufffdren van een onderbouwing van een ander project\n"
					+ "=======================================================\n\n"
					+ "Selecteer een rij van de begroting die je wilt onderbouwen door op de kopieer knop te klikken "
					+ "van die betreffende rij. Het onderbouwingsscherm opent zich nu. "
					+ "In het bovenste gedeelte van het scherm kun je een project selecteren door de rij te selecteren. "
					+ "In het middelste gedeelte van het scherm kun je een onderbouwing opzoeken door een specificatie te selecteren. "
					+ "Als je deze onderbouwing wilt, klik dan op de groene vink voor die rij in de begroting. "
					+ "Het zal nu gekopieerd worden naar de begroting. Ook alle kostensoorten van de betreffende "
					+ "onderbouwing worden naar de project kosten soort bibliotheek gekopieerd. Ben dus voorzichting. "
					+ "Je gaat nu automatisch terug naar het begrotingen scherm. Als je je van gedachten verandert en en "
					+ "geen onderbouwing wilt selecteren, dan is er de terug knop op de toolbar. Je gaat dan terug naar "
					+ "het begrotingen scherm zonder een onderbouwing te kopi\u00ebren.\n\n\n"

					+ "Verwijderen van een rij in de onderbouwing\n"
					+ "==========================================\n\n"
					+ "Om een rij te verwijderen in de onderbouwing, klik je op de prullenbak knop rechts van de betreffende rij. "
					+ "Je kunt de laatste rij niet verwijderen. Je kunt die alleen leeg maken door op de prullenbak knop te klikken. "
					+ "Anders zou er geen insert knop zijn om een nieuwe rij aan het einde in te voegen.\n\n\n"

					+ "Exporteren van een begroting\n"
					+ "============================\n\n"
					+ "Om een begroting te exporteren, maak je je er eerst zeker van dat je in het begrotingen scherm zit. "
					+ "Vervolgens selecteer je: Bestand > Exporteren in de menubalk. "
					+ "Voer de bestandsnaam in en klik op de Exporteren knop. Nu ben je klaar. "
					+ "De project kosten soort bibliotheek werd samen met de begroting ge\ufffdxporteerd. Het is \ufffd\ufffdn bestand. "
					+ "Gebruik dit bestand alleen om data uit te wisselen met bijvoorbeeld je collega's. "
					+ "De gegevens van het project kan je het beste bewaren in Estimator zelf. "
					+ "Maak gewoon, in ieder geval, gewoon regelmatig een kopie van de map DB en het Estimator_x.xx.jar "
					+ "of het Estmator.exe bestand. De data formaten van de verschillende versies van Estimator kunnen wisselen. "
					+ "Als je dan het ge\ufffdxporteerde bestand met een nieuwe versie van Estimator wilt openen, dan gaat dat "
					+ "niet lukken. Je zult dan de oude versie moeten gebruiken.\n\n\n"

					+ "Importeren van een begroting\n"
					+ "============================\n\n"
					+ "Om een begroting te importeren, zorg je er eerst voor dat je in het Calculator scherm bent. "
					+ "Als je een begroting importeert, wees dan voorzichtig, dat je eerst een nieuw project hebt aangemaakt. "
					+ "En dat je van dat project het actieve project maakt. Anders overschrijf je het huidige project. "
					+ "Vervolgens selecteer je in de menubalk: Bestand > Exporteren. Voer de bestandsnaam in en klik op de "
					+ "Importeren knop. Nu ben je klaar met importeren.\n\n\n"

					+ "Afdrukken van een begroting\n"
					+ "===========================\n\n"
					+ "Zorg er eerst voor dat je in het begrotingen scherm bent. Dan selecteer je Afdrukken > Calculatie "
					+ "in de menubalk, en volg je het Print dialogbox venster.\n\n\n"

					+ "Afdrukken van een RAW inschrijfstaat\n"
					+ "====================================\n\n"
					+ "Zorg ervoor dat je in het begrotingen scherm zit. Dan selecteer je Afdrukken > RAW Inschrijfstaat "
					+ "in de menubalk. En volg je het Print dialog venster. Om je bedrijfsnaam in te vullen, ga je naar het "
					+ "RAW Project gegevens scherm. Om het voorblad te bewerken, ga je naar het RAW Voorblad inschrijfstaat scherm. "
					+ "Als je er een zooitje van hebt gemaakt of het scherm is leeg, klik dan op de genereer knop.\n\n\n"

					+ "Afdrukken van een offerte\n"
					+ "=========================\n\n"
					+ "Zorg er wederom voor dat je je in het begrotingen scherm bevindt. Dan selecteer je Afdrukken > Offerte "
					+ "in de menubalk. En volg je het Print dialog venster. Je kunt het bovenste en onderste deel van je "
					+ "offerte met het standaard offerte bovenste deel scherm en het standaard offerte onderste deel scherm maken. "
					+ "Allereerst wordt het bovenste gedeelte afgedrukt, dan de begrotingsregels en als laatste wordt het "
					+ "onderste deel afgedrukt.\n\n\n"

					+ "Standaard offerte bovenste deel en Standaard offerte onderste deel\n"
					+ "==================================================================\n\n"
					+ "Hier vul je het bovenste en onderste gedeelte van je offerte in. Laten we zeggen het adres van je "
					+ "bedrijf, dat van je klant, datum en misschien een offerte nummer. Tevens kan je wat extra informatie opnemen. "
					+ "In het Instellingen scherm kun je een logo toevoegen. Verder kan je de tekst gewoon opmaken. "
					+ "Als je een kopie van je offerte wilt bewaren, dan lijkt het me de handigste optie om een afdruk te "
					+ "maken met de Bullzip printer. Dat is een pdf printer. Sla het pdf-bestand op op een schijf.\n\n\n"

					+ "RAW Project gegevens\n"
					+ "====================\n\n"
					+ "Ga naar het RAW Project gegevens scherm, selecteer daarvoor Systeem > RAW Project gegevens in de menubalk. "
					+ "Hier kun je de bedrijfsnaam invullen en de plaats. Je kunt ook de namen invullen van "
					+ "combinanten.\n\n\n"

					+ "RAW Voorblad inschrijfstaat\n"
					+ "===========================\n\n"
					+ "Als je een inschrijfstaat wilt afdrukken, dan wil je soms het voorblad bewerken. "
					+ "Dit kun je doen met het RAW Voorblad inschrijfstaat scherm. Om naar het voorblad van de inschrijfstaat "
					+ "te gaan, kies je Systeem > RAW Voorblad inschrijfstaat in de menubalk. Nu kun je het bewerken. "
					+ "Als je er een zooitje van hebt gemaakt, klik dan op de Genereer knop. "
					+ "Dan krijg je een nieuw vooropgemaakt voorblad.\n\n\n"

					+ "Het openen van het Standaard kosten soort bibliotheek scherm\n"
					+ "============================================================\n\n"
					+ "Je kunt de standaard kostensoort bibliotheek openen, door in de menubalk te selecteren: "
					+ "Systeem > Standaard kosten soort bibliotheek.\n \n\n"

					+ "Toevoegen van een rij in de Standaard kosten soort bibliotheek\n"
					+ "==============================================================\n\n"
					+ "Om een rij toe te voegen in de standaard kostensoort bibliotheek, klik je op  de insert knop op de toolbar. "
					+ "In het onderste deel van het scherm verschijnt nu een apart invul formulier. Je kunt nu in het nummer "
					+ "veld een getal invullen. Dit getal moet uniek zijn. Je kunt ook een omschrijving in het omschrijving veld, "
					+ "een prijs in het prijs veld en een eenheid in het eenheid veld invoeren. "
					+ "Om de ingevoerde gegevens op te slaan, klik je op de insert knop rechts van de rij. Als je wilt stoppen "
					+ "met invoeren, klik dan op de knop met de rode stip.\n\n\n"

					+ "Bewerk een rij in de Standaard kosten soort bibliotheek\n"
					+ "=======================================================\n\n"
					+ "Dubbel klik gewoon op \ufffd\ufffdn van de velden die je wilt bewerken. Vervolgens geef je tab, enter of "
					+ "klik je een ander veld aan. Dat is alles. Je kunt de velden: omschrijving, prijs en eenheid bewerken. "
					+ "Je kunt het nummer veld niet bewerken.\n\n\n"

					+ "Verwijder een rij in de Standaard kosten soort bibliotheek\n"
					+ "==========================================================\n\n"
					+ "Om een rij te verwijderen in de standaard kostensoort bibliotheek, klik je op de prullenbak knop "
					+ "rechts van de betreffende rij.\n\n\n"

					+ "Exporteren van de Standaard kosten soort bibliotheek\n"
					+ "====================================================\n\n"
					+ "Om de standaard kostensoort bibliotheek te exporteren, zorg je er eerst voor dat je in het standaard "
					+ "kosten soort bibliotheek scherm bent. "
					+ "Vervolgens selecteer je in de menubalk : Bestand > Exporteren. Voer je de bestandsnaam in en klik je "
					+ "op de Exporteren knop. Klaar ben je.\n\n\n"

					+ "Importeer de Standaard kosten soort bibliotheek\n"
					+ "===============================================\n\n"
					+ "Als je de standaard kosten soort bibliotheek wilt importeren, zorg er dan eerst voor dat je in het "
					+ "standaard kosten soort bibliotheek scherm bent. "
					+ "Vervolgens selecteer je in de menubalk: Bestand > Importeren. Voer de bestandsnaam in en klik je op "
					+ "de Importeren knop. Nu ben je klaar.\n\n\n"

					+ "Importeer een csv bestand in de standaard kosten soort bibliotheek\n"
					+ "==================================================================\n\n"
					+ "Maak eerst een excel blad. In dat blad gebruik je de eerste kolom voor een uniek nummer dat de "
					+ "betreffende rij specificeert. De tweede kolom gebruik je voor de omschrijving van de kostensoort. "
					+ "De derde kolom is voor de prijs van de kostensoort. En de vierde gebruik je voor de eenheid. "
					+ "Sla het excel blad op als een csv bestand. Dan ga je terug naar Estimator. Vergewis je ervan dat je in "
					+ "het standaard kosten bibliotheek scherm bent. Dan selecteer je in de menubalk: Bestand > Importeren vanuit csv. "
					+ "Nu krijg je een nieuw scherm. Selecteer het type csv dat je hebt gemaakt. Klik op de Ok knop. "
					+ "Dan verschijnt er een dialogbox. Gebruik het om je csv bestand te selecteren. Klik op de Importeren csv knop. "
					+ "Het csv bestand is nu ge\ufffdmporteerd uit een excel blad. De kostensoorten zijn opgegeslagen in de "
					+ "standaard kosten soort bibliotheek.\n\n\n"

					+ "Importeer een excel bestand in de standaard kosten soort bibliotheek\n"
					+ "====================================================================\n\n"
					+ "Het importeren van een excel bestand kan je handig gebruiken om je prijzen bij te werken. "
					+ "De oude gegevens worden gewoon overschreven of aangevuld. Kostensoorten die niet in het excel bestand "
					+ "staan, maar wel in de standaard kosten soort bibliotheek worden ongewijzigd gelaten.\n\n\n"

					+ "Openen van het project kosten soort bibliotheek scherm\n"
					+ "======================================================\n\n"
					+ "Je kunt het project kosten soort bibliotheek scherm openen door het volgende in de menubalk te selecteren: "
					+ "Systeem > Project kosten soort bilbiotheek.\n \n\n"

					+ "Toevoegen van een rij in de project kosten soort bibliotheek\n"
					+ "============================================================\n\n"
					+ "Om een rij in te voegen in de project kosten soort bibliotheek, klik je op de insert knop op de toolbar. "
					+ "In het onderste gedeelte van het scherm verschijnt nu een formulier. Je kan nu een getal in voeren om je "
					+ "kostensoort te identificeren. Het moet een uniek getal zijn. Je kunt ook een omschrijving, prijs en "
					+ "eenheid invoeren in de volgende velden: omschrijving, prijs en eenheid. Om de gegevens op te slaan, "
					+ "klik je op de insert knop rechts van de rij. Als je wilt stoppen met invoeren of annuleren, klik je "
					+ "gewoon op de knop met de rode stip.\n\n\n"

					+ "Bewerken van een rij in de project kosten soort bibliotheek\n"
					+ "===========================================================\n\n"
					+ "Dubbel klik \ufffd\ufffdn van de velden die je wilt bewerken. Vervolgens geef je tab, enter of klik je op "
					+ "een ander veld. Dat is alles. Je kunt de volgende velden bewerken: omschrijving, prijs en eenheid. "
					+ "Je kunt het nummer veld niet bewerken.\n\n\n"

					+ "Verwijder een rij in de project kosten soort bibliotheek\n"
					+ "========================================================\n\n"
					+ "Om een rij te verwijderen in de project kostensoort bibliotheek, klik je op de prullenbak rechts van de rij. "
					+ "Je kunt rijen die in gebruik zijn niet verwijderen. De prullenbak knop ontbreekt bij die rijen en ze "
					+ "zijn rood gekleurd.\n\n\n"

					+ "Importeren van een rsu of rsx bestand\n"
					+ "=====================================\n\n"
					+ "Om een rsu of rsx bestand te importeren, zorg je er eerst voor dat je in het calculator scherm zit. "
					+ "Als je een rsu of rsx bestand importeert, let dan goed op dat je eerst een nieuw project hebt aangemaakt "
					+ "en dat je van dat project het actieve project hebt gemaakt. Anders overschrijf je een ander project. "
					+ "Selecteer vervolgens in de menubalk: Importeren > Rsu of Rsx. "
					+ "Voer een bestandsnaam in en klik op de Importeren knop. En klaar ben je.\n\n\n"

					+ "Notitie over berekeningen\n"
					+ "=========================\n\n"
					+ "Alle berekeningen worden uitgevoerd door een 31 cijferig getal. Met een nauwkeurigheid van 10 cijfers "
					+ "achter de komma. Als afronding plaats vindt voor een prijs in een begrotingsregel, dan rondt het programma "
					+ "naar boven af bij de helft, met een nauwkeurigheid van twee cijfers achter de komma. "
					+ "Als je boven dit 31 cijferig getal komt dan ontstaan er foute berekeningen.\n\n\n"

					+ "Fouten, bugs, tekortkomingen en verbeteringen\n"
					+ "=============================================\n\n"
					+ "Als je fouten, bugs, tekortkomingen of verbeteringen hebt, dan kan je dat e-mailen "
					+ "naar helpdesk@mail.example.\n\n\n"

					+ "The estimator team\n");

		} else if (GeneralData.language.equals("Spanish")) {
			//Wrong language. Set English.
			ta.setText("Estimator"
					+ "\n=========\n\n\n"
					+ "Tutorial\n========\nThere is a small tutatorial on the website. "
					+ "Have a look... It will teach you the basic principles of calculation.\n\n\n"

					+ "Frequently asked question\n"
					+ "=========================\n\n"
					+ "Q1. Does the application contain price listings?\n"
					+ "A1. No, you will have to add your own prices.\n\n\n"

					+ "Installation\n"
					+ "============\n\n"
					+ "You can place the Estimator_x.xx.exe file and the DB folder anywhere you like. "
					+ "Maybe you like te create a shortcut to the Estimator_x.xx.exe file.\n\n\n"

					+ "Back-up\n"
					+ "=======\n\n"
					+ "Always make sure you make daily a back-up. Best, you can make a back-up of "
					+ "the Estimator_x.xx.exe file and the DB folder together.\n\n"
					+ "Every now and then the changes you made to an estimation are saved to the disk. "
					+ "So by power failure you will not loose a lot of your work. "
					+ "Use the save button to save your work. It is on the toolbar of the Estimator screen.\n\n\n"

					+ "Create a project\n"
					+ "================\n\n"
					+ "You can create a project by selecting in the menubar: System > Project Library. "
					+ "Then click on the insert button on the toolbar "
					+ "In the lower part of the screen appears an insert form. "
					+ "You enter an unique number for your project. "
					+ "If you like, you can also enter a contractnumber, description of your project and "
					+ "the name of your client. "
					+ "Next, click the first button to the right of the form. Now you created a project. "
					+ "If you are finished entering new projects click on the "
					+ "button with the red blob to the right of the insertion form.\n\n\n"

					+ "Edit a project\n"
					+ "==============\n\n"
					+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
					+ "field. That's it.\n\n\n"

					+ "Delete a project\n"
					+ "================\n\n"
					+ "To delete a project, just press the trashbin button to the right of a project. "
					+ "You cannot delete the active project. There is always one project "
					+ "the active project. So, you can't delete all projects. The active project will remain.\n\n\n"

					+ "Open the estimator screen\n"
					+ "=========================\n\n"
					+ "You can open the estimator screen by selecting in the menubar: System > Estimator. "
					+ "The upper part of the screen is where you have the estiamation rows. "
					+ "In the lower part you find the substantiation of the selected row in the upper part.\n\n\n"

					+ "Insert a row in an estimation\n"
					+ "=============================\n\n"
					+ "To insert a row in an estimation, press the insert button next to the row "
					+ "where you want to insert a row. "
					+ "Or select the row where you want to insert a row and click the insert toolbar button.\n\n\n"

					+ "Edit a row in an estimation\n"
					+ "===========================\n\n"
					+ "Just double click one of the fields you want to edit. Next tab, enter or click "
					+ "another field. That's it. "
					+ "You can edit the fields: number, description, quantity, unit and status. The status "
					+ "field is a combobox. "
					+ "There you can select the values: V, N, O, A, S and SUB. The, V, N, O, and A values "
					+ "are for the special RAW contracts from the Netherlands. "
					+ "V is the default value for you to use. For headings or sections "
					+ "use the S. You can only select the S fora row that has no substantiation. "
					+ "If you want to change from V to S, make sure you first delete all substantiation rows. "
					+ "The SUB value can only be used when the above row is V, N, O, A or SUB. "
					+ "SUB is used as an intermediate level of substantiating. "
					+ "The SUB's inmediate beneeth a V, N, O or A row are all summed. "
					+ "The total goes to the V, N, O or A row. "
					+ "The price field is calculated by the substantiation part. "
					+ "You can't edit that. It has to be done by making a substantiation. The total field also can't be edited. "
					+ "It is calculated by quantity x price.\n\n"
					+ "number description  quantity unit price status total                     \n"
					+ "1      Excavate        80.00 m3    4.00 V     320.00   <-- 80.00 + 240.00\n"
					+ "11     Dig             80.00 m3    1.00 SUB    80.00                     \n"
					+ "12     Transportation 120.00 ton   2.00 SUB   240.00                     \n"
					+ "2      Demolition      50.00 m3    6.00 V     300.00   <-- 50.00 + 250.00\n"
					+ "21     Demolish        50.00 m3    1.00 SUB    50.00                     \n"
					+ "22     Tranportation  125.00 ton   2.00 SUB   250.00                     \n\n\n"

					+ "Delete a row in an estimation\n"
					+ "=============================\n\n"
					+ "To delete a row in an estimation, just press the trashbin button to the right of a row. "
					+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
					+ "Otherwise there would be no insertion button left for inserting a new row at the end. "
					+ "Or use the toolbar trashbin button. "
					+ "Select the rows you want to delete and click the trashbin button.\n\n\n"

					+ "Selecting the substantiation associated with the row in the estimation\n"
					+ "======================================================================\n\n"
					+ "To select the substantiation associated with the row in the estiamation. "
					+ "Just select the specific row in the upper part of the screen with one left click "
					+ "of your mouse.\n\n\n"

					+ "Insert a row in the substantiation\n"
					+ "==================================\n\n"
					+ "To insert a substantiation row, just press the insert button right of the row "
					+ "where you want to insert a new substantiation row.\n\n\n"

					+ "Edit a row in the substantiation\n"
					+ "================================\n\n"
					+ "Just double click one of the fields you want to edit. Next tab, enter or click "
					+ "another field. That's it. "
					+ "You can edit the fields: unit and production. "
					+ "To select a cost type, you have two options. "
					+ "You can select a cost type form the default cost type library or from the project "
					+ "cost type library. To do that. Click the d or p button. d For default "
					+ "en p for project. You then go to the cost type library screen. There you can make "
					+ "a selection of which cost "
					+ "type you want to use. Press the green checkmark button next to the "
					+ "specific cost type row you want to use. "
					+ "After that, you go automatically back to the estimator screen. You will see the "
					+ "fields description, price and unit filled out for you. "
					+ "If you enter a zero in the production field, this will give a result for price x units / production "
					+ "to 9.999.999.999.999.999 in the \u20ac x u / p field. I think this will alarm you.\n\n"
					+ "You can also use the green checkmark toolbar button. Select all the cost "
					+ "types you need. They will all be copied to your substantiation.\n\n"
					+ "If you select a cost type in the default cost type library screen and the cost "
					+ "type number already exists in the project cost type library. "
					+ "Then nothing will be copied. The cost type from the project cost type library will be used.\n\n"
					+ "The number field indicates the cost type number. It is an unique number connected to the "
					+ "specific cost type. The description field gives you the name of the cost type. "
					+ "Then follows the price field. That is the price of the cost type per unit. In the units field, "
					+ "you fill out the number of units to get a certain workload done. Lets say. A labourer costs $ 35.00 "
					+ "/ h. You need 8 hours for 100 m2 to get done. You fill in 8 for the number of units you need. "
					+ "And fill out 100 in the production field. The quantity field is then calculated for you. Lets say "
					+ "you filled out in the estimation row 25 m2 for the job. The quantity field will present you 2 hours "
					+ "of work. The unit field has been filled out with h to indicate "
					+ "that we are talking about hours per unit of the cost type. \u20ac x u / p is the cost "
					+ "per m2 of this cost type In this case $ 2.8 / m2. "
					+ "The total field tells you that 25 m2 costs you $ 70.00.\n\n\n"

					+ "Copy a substantiation from a different project\n"
					+ "==============================================\n\n"
					+ "Select the row in your estimation for which you want to copy a substantiation by pressing "
					+ "the copy button of the specific row. Or select the row for which you want to copy a substantiation "
					+ "and click on the copy toolbar button. "
					+ "A new screen opens now. In the upper part of the screen you can select the project "
					+ "you want to use by selecting the specific row that represents the project "
					+ "from which you wish to copy from. In de middle part of the screen you can lookup the "
					+ "substantiation by selecting the right specification. If you want this substantiation, than press "
					+ "the green checkmark button for that row in the estimation. Or click the green checkmark "
					+ "on the toolbar. It will now be copied to the estimation. Also all cost types of the "
					+ "specific substantiation will be copied to the project cost type library, except the "
					+ "ones that are already there. So be care full. You will go automatically "
					+ "back to the estimator screen. If you change your mind and don't won't to choose "
					+ "any substantiation, there is the back button on the toolbar. You go back to "
					+ "the estimator screen without copying any substantiation.\n\n\n"

					+ "Copy a specification from a different project\n"
					+ "=============================================\n\n"
					+ "Select the row where you want to put one or more specifications. Next select the click button "
					+ "right of the row or click the copy toolbar button. A new screen appears now. In the upper "
					+ "part of the screen you can select the project you want to use by selecting the project you want to use. "
					+ "In the middle part of the screen appear the specifications for that project. Select the "
					+ "specification you want to copy. Next, click the copy toolbar button. There you are. "
					+ "The selected specifications with substantiations are now in the Estimator screen.\n\n\n"

					+ "Delete a row in the substantiation\n"
					+ "==================================\n\n"
					+ "To delete a row in the substantiation, just press the trashbin button to the right of a row. "
					+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
					+ "Otherwise there would be no insertion button left for inserting a new last row.\n\n\n"

					+ "Export an estimation\n"
					+ "====================\n\n"
					+ "To export an estimation, first make sure you are in the estimator screen. Next, select File > Export in the menubar. "
					+ "Enter the filename and press the Export button. You are ready now. The project cost type library is "
					+ "exported together with the estimation in the same file. Don't use the export to make a back-up of your files. "
					+ "The export is intended for exchange of data between colleages. When a new version of Estimator is released, "
					+ "the data format can be changed. If you want to make a back-up of your files, back-up "
					+ "the DB folder.\n\n"
					+ "An option is to enter the Estimator version with your filename. "
					+ "You can use the old Estimator version to access the file.\n\n\n"

					+ "Import an estimation\n"
					+ "====================\n\n"
					+ "To import an estimation, first make sure you are in the estimator screen. Then, if you import an estimation, "
					+ "be aware that you have first created a new project and made it active. Otherwise you will overwrite "
					+ "the current active project. "
					+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. You are ready now.\n\n\n"

					+ "Print an estimation\n"
					+ "===================\n\n"
					+ "First make sure you are in the estimator screen. Then select Print > Estimation in the menubar. "
					+ "And follow the Print dialog window.\n\n\n"

					+ "Print a RAW proposal\n"
					+ "====================\n\n"
					+ "First make sure you are in the estimator screen. Then select Print > RAW Proposal in the menubar. "
					+ "And follow the Print dialog window. For your company's name to be filled out, go to the project data screen. "
					+ "To edit the frontpage, go to the RAW frontpage proposal screen. If you made a mess of it. Or the screen "
					+ "is empty, click the generate button.\n\n\n"

					+ "Print a proposal\n"
					+ "================\n\n"
					+ "First make sure you are in the estimator screen. Then select Print > Proposal in the menubar. "
					+ "And follow the Print dialog window. You can make the upper and lower part of your proposal with "
					+ "the default proposal upper part screen and the default proposal lower part screen. "
					+ "First the upper part is printed, then the estimation rows are printed and at last the lower part is printed.\n\n\n"

					+ "Default proposal upper part and Default proposal lower part\n"
					+ "===========================================================\n\n"
					+ "Here you can fill out the upper and lower part of your proposal. Lets say your address and "
					+ "that of your client. You can add some extra information. In the future this will be added to the project. "
					+ "In the settings menu you can add a logo. You can render the text.\n\n\n"

					+ "Project data\n"
					+ "============\n\n"
					+ "To go to the project data screen, select System > Project data in the menubar. "
					+ "Here you can fill out your company name and city. You can also fill out the names of "
					+ "other construction companies that join the bid.\n\n\n"

					+ "Frontpage proposal\n"
					+ "==================\n\n"
					+ "If you want to print a proposal, you sometimes need to edit or adjust the frontpage. "
					+ "You can do that with the frontpage  proposal screen. To go to the frontpage screen, "
					+ "select System > RAW Frontpage proposal. Now you can edit it. If you made a mesh of it. "
					+ "Just press the Generate button. You get a new fresh frontpage.\n\n\n"

					+ "Open the Default cost type library screen\n"
					+ "=========================================\n\n"
					+ "You can open the default cost type library screen by selecting in the menubar: "
					+ "System > Default cost type library screen.\n \n\n"

					+ "Insert a row in the default cost type library\n"
					+ "=============================================\n\n"
					+ "To insert a row in the default cost type library, press the insert button on the toolbar. "
					+ "In the lower part of the screen there now apears a form. You can enter a number for your "
					+ "cost type. This number must be unique. You also can enter a description, a price and a unit name. "
					+ "To commit your entry, press the insert button right of the row. If you want to stop or "
					+ "cancel your action, just press the button with the red blob. "
					+ "You can't enter a cost group in the form. You will have to do that "
					+ "after you inserted the new cost type. Select the row and click on the default cost group button "
					+ "on the toolbar. You go then to the default default cost group screen. "
					+ "Select the specific cost group you wish for your cost type and click the green "
					+ "checkmark button on the toolbar.\n\n\n"

					+ "Edit a row in the default cost type library\n"
					+ "===========================================\n\n"
					+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
					+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
					+ "the number field. If you want to change the cost group of a number of rows, select them. "
					+ "Click on the default cost group button on the toolbar. Then you go to the default cost "
					+ "group screen. Select the cost group you want to use and click on the green checkmark "
					+ "button on the toolbar.\n\n\n"

					+ "Delete a row in the default cost type library\n"
					+ "=============================================\n\n"
					+ "To delete a row in the default cost type library, just press the trashbin button to the "
					+ "right of a row. "
					+ "Or select the rows you want to delete and click on the trashbin button on the toolbar.\n\n\n"

					+ "Export the default cost type library\n"
					+ "====================================\n\n"
					+ "To export the default cost type library, first make sure you are in the default cost type "
					+ "library screen. "
					+ "Next, select File > Export in the menubar. Enter the filename and press the Export button. "
					+ "You are ready now. "
					+ "Use this option only to exchange data between colleages. "
					+ "Not to make a back-up of your library. "
					+ "The data format between the different versions of Estimator can change. "
					+ "You can't import the library in the new application. "
					+ "When you want to back-up your data, make a copy of the DB folder.\n\n\n"

					+ "Import the default cost type library\n"
					+ "====================================\n\n"
					+ "To import the default cost type library, first make sure you are in the default cost type "
					+ "library screen. "
					+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. "
					+ "You are ready now.\n\n\n"

					+ "Import csv into the default cost type library\n"
					+ "=============================================\n\n"
					+ "First make an excelsheet. In that sheet you use the first column for a unique number specifying "
					+ "that row. The second column you use for a description of your cost type. "
					+ "The third is for the price of your cost type. And the fourth you use for the unit name. "
					+ "Save the excelsheet as a csv file. Than you go back to Estimator. Make sure you are in the default "
					+ "cost type library screen. Then select from the menubar File > Import from csv. "
					+ "Now you get a new screen. Select the specific type of csv you created. Click the Ok button. "
					+ "A dialogbox appears now. Use it to select your csv file. "
					+ "Now you have imported your cost types from an excelsheet.\n\n\n"

					+ "Open the project cost type library screen\n"
					+ "=========================================\n\n"
					+ "You can open the project cost type library screen by selecting in the menubar: "
					+ "System > Project cost type library.\n \n\n"

					+ "Insert a row in the project cost type library\n"
					+ "=============================================\n\n"
					+ "To insert a row in the project cost type library, press the insert button on the toolbar. "
					+ "In the lower part of the screen there now appears a form. You can enter a number for your "
					+ "cost type. This number must be unique. You also can enter a description, a price "
					+ "and a unit name. To commit your entry, press the insert button right of the row. If you want to stop or "
					+ "cancel your action, just press the button with the red blob.\n\n\n"

					+ "Edit a row in the project cost type library\n"
					+ "===========================================\n\n"
					+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
					+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
					+ "the number field.\n\n\n"

					+ "Delete a row in the project cost type library\n"
					+ "=============================================\n\n"
					+ "To delete a row in the project cost type library, just press the trashbin button to the "
					+ "right of a row. "
					+ "You can't delete cost type rows that are in use. The trashbin button column is there, but there is "
					+ "no trashbin on those buttons. The rows in use are also colored red.\n\n\n"

					+ "Import a rsu or rsx file\n"
					+ "========================\n\n"
					+ "Rsu and rsx files are only applicable in the Netherlands. "
					+ "To import a rsu or rsx file, first make sure you are in the estimator screen. Then, "
					+ "if you import a rsu or rsx file, be aware that you have first created a new project "
					+ "and made it active. Otherwise you will overwrite the current active project. "
					+ "Next, select Import > Rsu or Rsx in the menubar. "
					+ "Enter the filename and press the Import button. You are ready now.\n\n\n"

					+ "Notice on calculations\n"
					+ "=======================\n\n"
					+ "All calculations are made by 31 digit numbers. With a precision of 10 digits. "
					+ "When rouding takes place for price in the estimation rows. It will round half up with a "
					+ "precision of 2 digitis. When you come above this number, your estimation will not be failure proof.\n\n\n"

					+ "Errors, bugs, failures and improvements\n"
					+ "=======================================\n\n"
					+ "If you find any errors, bugs, failures or have improvements, you can e-mail "
					+ "that to helpdesk@mail.example.\n\n\n"

					+ "The estimator team\n");
	} else if (GeneralData.language.equals("Greek")) {
		//Wrong language. Set English.
		ta.setText("Estimator"
				+ "\n=========\n\n\n"
				+ "Tutorial\n========\nThere is a small tutatorial on the website. "
				+ "Have a look... It will teach you the basic principles of calculation.\n\n\n"

				+ "Frequently asked question\n"
				+ "=========================\n\n"
				+ "Q1. Does the application contain price listings?\n"
				+ "A1. No, you will have to add your own prices.\n\n\n"

				+ "Installation\n"
				+ "============\n\n"
				+ "You can place the Estimator_x.xx.exe file and the DB folder anywhere you like. "
				+ "Maybe you like te create a shortcut to the Estimator_x.xx.exe file.\n\n\n"

				+ "Back-up\n"
				+ "=======\n\n"
				+ "Always make sure you make daily a back-up. Best, you can make a back-up of "
				+ "the Estimator_x.xx.exe file and the DB folder together.\n\n"
				+ "Every now and then the changes you made to an estimation are saved to the disk. "
				+ "So by power failure you will not loose a lot of your work. "
				+ "Use the save button to save your work. It is on the toolbar of the Estimator screen.\n\n\n"

				+ "Create a project\n"
				+ "================\n\n"
				+ "You can create a project by selecting in the menubar: System > Project Library. "
				+ "Then click on the insert button on the toolbar "
				+ "In the lower part of the screen appears an insert form. "
				+ "You enter an unique number for your project. "
				+ "If you like, you can also enter a contractnumber, description of your project and "
				+ "the name of your client. "
				+ "Next, click the first button to the right of the form. Now you created a project. "
				+ "If you are finished entering new projects click on the "
				+ "button with the red blob to the right of the insertion form.\n\n\n"

				+ "Edit a project\n"
				+ "==============\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it.\n\n\n"

				+ "Delete a project\n"
				+ "================\n\n"
				+ "To delete a project, just press the trashbin button to the right of a project. "
				+ "You cannot delete the active project. There is always one project "
				+ "the active project. So, you can't delete all projects. The active project will remain.\n\n\n"

				+ "Open the estimator screen\n"
				+ "=========================\n\n"
				+ "You can open the estimator screen by selecting in the menubar: System > Estimator. "
				+ "The upper part of the screen is where you have the estiamation rows. "
				+ "In the lower part you find the substantiation of the selected row in the upper part.\n\n\n"

				+ "Insert a row in an estimation\n"
				+ "=============================\n\n"
				+ "To insert a row in an estimation, press the insert button next to the row "
				+ "where you want to insert a row. "
				+ "Or select the row where you want to insert a row and click the insert toolbar button.\n\n\n"

				+ "Edit a row in an estimation\n"
				+ "===========================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: number, description, quantity, unit and status. The status "
				+ "field is a combobox. "
				+ "There you can select the values: V, N, O, A, S and SUB. The, V, N, O, and A values "
				+ "are for the special RAW contracts from the Netherlands. "
				+ "V is the default value for you to use. For headings or sections "
				+ "use the S. You can only select the S fora row that has no substantiation. "
				+ "If you want to change from V to S, make sure you first delete all substantiation rows. "
				+ "The SUB value can only be used when the above row is V, N, O, A or SUB. "
				+ "SUB is used as an intermediate level of substantiating. "
				+ "The SUB's inmediate beneeth a V, N, O or A row are all summed. "
				+ "The total goes to the V, N, O or A row. "
				+ "The price field is calculated by the substantiation part. "
				+ "You can't edit that. It has to be done by making a substantiation. The total field also can't be edited. "
				+ "It is calculated by quantity x price.\n\n"
				+ "number description  quantity unit price status total                     \n"
				+ "1      Excavate        80.00 m3    4.00 V     320.00   <-- 80.00 + 240.00\n"
				+ "11     Dig             80.00 m3    1.00 SUB    80.00                     \n"
				+ "12     Transportation 120.00 ton   2.00 SUB   240.00                     \n"
				+ "2      Demolition      50.00 m3    6.00 V     300.00   <-- 50.00 + 250.00\n"
				+ "21     Demolish        50.00 m3    1.00 SUB    50.00                     \n"
				+ "22     Tranportation  125.00 ton   2.00 SUB   250.00                     \n\n\n"

				+ "Delete a row in an estimation\n"
				+ "=============================\n\n"
				+ "To delete a row in an estimation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new row at the end. "
				+ "Or use the toolbar trashbin button. "
				+ "Select the rows you want to delete and click the trashbin button.\n\n\n"

				+ "Selecting the substantiation associated with the row in the estimation\n"
				+ "======================================================================\n\n"
				+ "To select the substantiation associated with the row in the estiamation. "
				+ "Just select the specific row in the upper part of the screen with one left click "
				+ "of your mouse.\n\n\n"

				+ "Insert a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To insert a substantiation row, just press the insert button right of the row "
				+ "where you want to insert a new substantiation row.\n\n\n"

				+ "Edit a row in the substantiation\n"
				+ "================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: unit and production. "
				+ "To select a cost type, you have two options. "
				+ "You can select a cost type form the default cost type library or from the project "
				+ "cost type library. To do that. Click the d or p button. d For default "
				+ "en p for project. You then go to the cost type library screen. There you can make "
				+ "a selection of which cost "
				+ "type you want to use. Press the green checkmark button next to the "
				+ "specific cost type row you want to use. "
				+ "After that, you go automatically back to the estimator screen. You will see the "
				+ "fields description, price and unit filled out for you. "
				+ "If you enter a zero in the production field, this will give a result for price x units / production "
				+ "to 9.999.999.999.999.999 in the \u20ac x u / p field. I think this will alarm you.\n\n"
				+ "You can also use the green checkmark toolbar button. Select all the cost "
				+ "types you need. They will all be copied to your substantiation.\n\n"
				+ "If you select a cost type in the default cost type library screen and the cost "
				+ "type number already exists in the project cost type library. "
				+ "Then nothing will be copied. The cost type from the project cost type library will be used.\n\n"
				+ "The number field indicates the cost type number. It is an unique number connected to the "
				+ "specific cost type. The description field gives you the name of the cost type. "
				+ "Then follows the price field. That is the price of the cost type per unit. In the units field, "
				+ "you fill out the number of units to get a certain workload done. Lets say. A labourer costs $ 35.00 "
				+ "/ h. You need 8 hours for 100 m2 to get done. You fill in 8 for the number of units you need. "
				+ "And fill out 100 in the production field. The quantity field is then calculated for you. Lets say "
				+ "you filled out in the estimation row 25 m2 for the job. The quantity field will present you 2 hours "
				+ "of work. The unit field has been filled out with h to indicate "
				+ "that we are talking about hours per unit of the cost type. \u20ac x u / p is the cost "
				+ "per m2 of this cost type In this case $ 2.8 / m2. "
				+ "The total field tells you that 25 m2 costs you $ 70.00.\n\n\n"

				+ "Copy a substantiation from a different project\n"
				+ "==============================================\n\n"
				+ "Select the row in your estimation for which you want to copy a substantiation by pressing "
				+ "the copy button of the specific row. Or select the row for which you want to copy a substantiation "
				+ "and click on the copy toolbar button. "
				+ "A new screen opens now. In the upper part of the screen you can select the project "
				+ "you want to use by selecting the specific row that represents the project "
				+ "from which you wish to copy from. In de middle part of the screen you can lookup the "
				+ "substantiation by selecting the right specification. If you want this substantiation, than press "
				+ "the green checkmark button for that row in the estimation. Or click the green checkmark "
				+ "on the toolbar. It will now be copied to the estimation. Also all cost types of the "
				+ "specific substantiation will be copied to the project cost type library, except the "
				+ "ones that are already there. So be care full. You will go automatically "
				+ "back to the estimator screen. If you change your mind and don't won't to choose "
				+ "any substantiation, there is the back button on the toolbar. You go back to "
				+ "the estimator screen without copying any substantiation.\n\n\n"

				+ "Copy a specification from a different project\n"
				+ "=============================================\n\n"
				+ "Select the row where you want to put one or more specifications. Next select the click button "
				+ "right of the row or click the copy toolbar button. A new screen appears now. In the upper "
				+ "part of the screen you can select the project you want to use by selecting the project you want to use. "
				+ "In the middle part of the screen appear the specifications for that project. Select the "
				+ "specification you want to copy. Next, click the copy toolbar button. There you are. "
				+ "The selected specifications with substantiations are now in the Estimator screen.\n\n\n"

				+ "Delete a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To delete a row in the substantiation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new last row.\n\n\n"

				+ "Export an estimation\n"
				+ "====================\n\n"
				+ "To export an estimation, first make sure you are in the estimator screen. Next, select File > Export in the menubar. "
				+ "Enter the filename and press the Export button. You are ready now. The project cost type library is "
				+ "exported together with the estimation in the same file. Don't use the export to make a back-up of your files. "
				+ "The export is intended for exchange of data between colleages. When a new version of Estimator is released, "
				+ "the data format can be changed. If you want to make a back-up of your files, back-up "
				+ "the DB folder.\n\n"
				+ "An option is to enter the Estimator version with your filename. "
				+ "You can use the old Estimator version to access the file.\n\n\n"

				+ "Import an estimation\n"
				+ "====================\n\n"
				+ "To import an estimation, first make sure you are in the estimator screen. Then, if you import an estimation, "
				+ "be aware that you have first created a new project and made it active. Otherwise you will overwrite "
				+ "the current active project. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Print an estimation\n"
				+ "===================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Estimation in the menubar. "
				+ "And follow the Print dialog window.\n\n\n"

				+ "Print a RAW proposal\n"
				+ "====================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > RAW Proposal in the menubar. "
				+ "And follow the Print dialog window. For your company's name to be filled out, go to the project data screen. "
				+ "To edit the frontpage, go to the RAW frontpage proposal screen. If you made a mess of it. Or the screen "
				+ "is empty, click the generate button.\n\n\n"

				+ "Print a proposal\n"
				+ "================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Proposal in the menubar. "
				+ "And follow the Print dialog window. You can make the upper and lower part of your proposal with "
				+ "the default proposal upper part screen and the default proposal lower part screen. "
				+ "First the upper part is printed, then the estimation rows are printed and at last the lower part is printed.\n\n\n"

				+ "Default proposal upper part and Default proposal lower part\n"
				+ "===========================================================\n\n"
				+ "Here you can fill out the upper and lower part of your proposal. Lets say your address and "
				+ "that of your client. You can add some extra information. In the future this will be added to the project. "
				+ "In the settings menu you can add a logo. You can render the text.\n\n\n"

				+ "Project data\n"
				+ "============\n\n"
				+ "To go to the project data screen, select System > Project data in the menubar. "
				+ "Here you can fill out your company name and city. You can also fill out the names of "
				+ "other construction companies that join the bid.\n\n\n"

				+ "Frontpage proposal\n"
				+ "==================\n\n"
				+ "If you want to print a proposal, you sometimes need to edit or adjust the frontpage. "
				+ "You can do that with the frontpage  proposal screen. To go to the frontpage screen, "
				+ "select System > RAW Frontpage proposal. Now you can edit it. If you made a mesh of it. "
				+ "Just press the Generate button. You get a new fresh frontpage.\n\n\n"

				+ "Open the Default cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the default cost type library screen by selecting in the menubar: "
				+ "System > Default cost type library screen.\n \n\n"

				+ "Insert a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the default cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now apears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price and a unit name. "
				+ "To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob. "
				+ "You can't enter a cost group in the form. You will have to do that "
				+ "after you inserted the new cost type. Select the row and click on the default cost group button "
				+ "on the toolbar. You go then to the default default cost group screen. "
				+ "Select the specific cost group you wish for your cost type and click the green "
				+ "checkmark button on the toolbar.\n\n\n"

				+ "Edit a row in the default cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field. If you want to change the cost group of a number of rows, select them. "
				+ "Click on the default cost group button on the toolbar. Then you go to the default cost "
				+ "group screen. Select the cost group you want to use and click on the green checkmark "
				+ "button on the toolbar.\n\n\n"

				+ "Delete a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the default cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "Or select the rows you want to delete and click on the trashbin button on the toolbar.\n\n\n"

				+ "Export the default cost type library\n"
				+ "====================================\n\n"
				+ "To export the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Export in the menubar. Enter the filename and press the Export button. "
				+ "You are ready now. "
				+ "Use this option only to exchange data between colleages. "
				+ "Not to make a back-up of your library. "
				+ "The data format between the different versions of Estimator can change. "
				+ "You can't import the library in the new application. "
				+ "When you want to back-up your data, make a copy of the DB folder.\n\n\n"

				+ "Import the default cost type library\n"
				+ "====================================\n\n"
				+ "To import the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. "
				+ "You are ready now.\n\n\n"

				+ "Import csv into the default cost type library\n"
				+ "=============================================\n\n"
				+ "First make an excelsheet. In that sheet you use the first column for a unique number specifying "
				+ "that row. The second column you use for a description of your cost type. "
				+ "The third is for the price of your cost type. And the fourth you use for the unit name. "
				+ "Save the excelsheet as a csv file. Than you go back to Estimator. Make sure you are in the default "
				+ "cost type library screen. Then select from the menubar File > Import from csv. "
				+ "Now you get a new screen. Select the specific type of csv you created. Click the Ok button. "
				+ "A dialogbox appears now. Use it to select your csv file. "
				+ "Now you have imported your cost types from an excelsheet.\n\n\n"

				+ "Open the project cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the project cost type library screen by selecting in the menubar: "
				+ "System > Project cost type library.\n \n\n"

				+ "Insert a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the project cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now appears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price "
				+ "and a unit name. To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob.\n\n\n"

				+ "Edit a row in the project cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field.\n\n\n"

				+ "Delete a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the project cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "You can't delete cost type rows that are in use. The trashbin button column is there, but there is "
				+ "no trashbin on those buttons. The rows in use are also colored red.\n\n\n"

				+ "Import a rsu or rsx file\n"
				+ "========================\n\n"
				+ "Rsu and rsx files are only applicable in the Netherlands. "
				+ "To import a rsu or rsx file, first make sure you are in the estimator screen. Then, "
				+ "if you import a rsu or rsx file, be aware that you have first created a new project "
				+ "and made it active. Otherwise you will overwrite the current active project. "
				+ "Next, select Import > Rsu or Rsx in the menubar. "
				+ "Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Notice on calculations\n"
				+ "=======================\n\n"
				+ "All calculations are made by 31 digit numbers. With a precision of 10 digits. "
				+ "When rouding takes place for price in the estimation rows. It will round half up with a "
				+ "precision of 2 digitis. When you come above this number, your estimation will not be failure proof.\n\n\n"

				+ "Errors, bugs, failures and improvements\n"
				+ "=======================================\n\n"
				+ "If you find any errors, bugs, failures or have improvements, you can e-mail "
				+ "that to helpdesk@mail.example.\n\n\n"

				+ "The estimator team\n");
	} else if (GeneralData.language.equals("German")) {
		//Wrong language. Set English.
		ta.setText("Estimator"
				+ "\n=========\n\n\n"
				+ "Tutorial\n========\nThere is a small tutatorial on the website. "
				+ "Have a look... It will teach you the basic principles of calculation.\n\n\n"

				+ "Frequently asked question\n"
				+ "=========================\n\n"
				+ "Q1. Does the application contain price listings?\n"
				+ "A1. No, you will have to add your own prices.\n\n\n"

				+ "Installation\n"
				+ "============\n\n"
				+ "You can place the Estimator_x.xx.exe file and the DB folder anywhere you like. "
				+ "Maybe you like te create a shortcut to the Estimator_x.xx.exe file.\n\n\n"

				+ "Back-up\n"
				+ "=======\n\n"
				+ "Always make sure you make daily a back-up. Best, you can make a back-up of "
				+ "the Estimator_x.xx.exe file and the DB folder together.\n\n"
				+ "Every now and then the changes you made to an estimation are saved to the disk. "
				+ "So by power failure you will not loose a lot of your work. "
				+ "Use the save button to save your work. It is on the toolbar of the Estimator screen.\n\n\n"

				+ "Create a project\n"
				+ "================\n\n"
				+ "You can create a project by selecting in the menubar: System > Project Library. "
				+ "Then click on the insert button on the toolbar "
				+ "In the lower part of the screen appears an insert form. "
				+ "You enter an unique number for your project. "
				+ "If you like, you can also enter a contractnumber, description of your project and "
				+ "the name of your client. "
				+ "Next, click the first button to the right of the form. Now you created a project. "
				+ "If you are finished entering new projects click on the "
				+ "button with the red blob to the right of the insertion form.\n\n\n"

				+ "Edit a project\n"
				+ "==============\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it.\n\n\n"

				+ "Delete a project\n"
				+ "================\n\n"
				+ "To delete a project, just press the trashbin button to the right of a project. "
				+ "You cannot delete the active project. There is always one project "
				+ "the active project. So, you can't delete all projects. The active project will remain.\n\n\n"

				+ "Open the estimator screen\n"
				+ "=========================\n\n"
				+ "You can open the estimator screen by selecting in the menubar: System > Estimator. "
				+ "The upper part of the screen is where you have the estiamation rows. "
				+ "In the lower part you find the substantiation of the selected row in the upper part.\n\n\n"

				+ "Insert a row in an estimation\n"
				+ "=============================\n\n"
				+ "To insert a row in an estimation, press the insert button next to the row "
				+ "where you want to insert a row. "
				+ "Or select the row where you want to insert a row and click the insert toolbar button.\n\n\n"

				+ "Edit a row in an estimation\n"
				+ "===========================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: number, description, quantity, unit and status. The status "
				+ "field is a combobox. "
				+ "There you can select the values: V, N, O, A, S and SUB. The, V, N, O, and A values "
				+ "are for the special RAW contracts from the Netherlands. "
				+ "V is the default value for you to use. For headings or sections "
				+ "use the S. You can only select the S fora row that has no substantiation. "
				+ "If you want to change from V to S, make sure you first delete all substantiation rows. "
				+ "The SUB value can only be used when the above row is V, N, O, A or SUB. "
				+ "SUB is used as an intermediate level of substantiating. "
				+ "The SUB's inmediate beneeth a V, N, O or A row are all summed. "
				+ "The total goes to the V, N, O or A row. "
				+ "The price field is calculated by the substantiation part. "
				+ "You can't edit that. It has to be done by making a substantiation. The total field also can't be edited. "
				+ "It is calculated by quantity x price.\n\n"
				+ "number description  quantity unit price status total                     \n"
				+ "1      Excavate        80.00 m3    4.00 V     320.00   <-- 80.00 + 240.00\n"
				+ "11     Dig             80.00 m3    1.00 SUB    80.00                     \n"
				+ "12     Transportation 120.00 ton   2.00 SUB   240.00                     \n"
				+ "2      Demolition      50.00 m3    6.00 V     300.00   <-- 50.00 + 250.00\n"
				+ "21     Demolish        50.00 m3    1.00 SUB    50.00                     \n"
				+ "22     Tranportation  125.00 ton   2.00 SUB   250.00                     \n\n\n"

				+ "Delete a row in an estimation\n"
				+ "=============================\n\n"
				+ "To delete a row in an estimation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new row at the end. "
				+ "Or use the toolbar trashbin button. "
				+ "Select the rows you want to delete and click the trashbin button.\n\n\n"

				+ "Selecting the substantiation associated with the row in the estimation\n"
				+ "======================================================================\n\n"
				+ "To select the substantiation associated with the row in the estiamation. "
				+ "Just select the specific row in the upper part of the screen with one left click "
				+ "of your mouse.\n\n\n"

				+ "Insert a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To insert a substantiation row, just press the insert button right of the row "
				+ "where you want to insert a new substantiation row.\n\n\n"

				+ "Edit a row in the substantiation\n"
				+ "================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: unit and production. "
				+ "To select a cost type, you have two options. "
				+ "You can select a cost type form the default cost type library or from the project "
				+ "cost type library. To do that. Click the d or p button. d For default "
				+ "en p for project. You then go to the cost type library screen. There you can make "
				+ "a selection of which cost "
				+ "type you want to use. Press the green checkmark button next to the "
				+ "specific cost type row you want to use. "
				+ "After that, you go automatically back to the estimator screen. You will see the "
				+ "fields description, price and unit filled out for you. "
				+ "If you enter a zero in the production field, this will give a result for price x units / production "
				+ "to 9.999.999.999.999.999 in the \u20ac x u / p field. I think this will alarm you.\n\n"
				+ "You can also use the green checkmark toolbar button. Select all the cost "
				+ "types you need. They will all be copied to your substantiation.\n\n"
				+ "If you select a cost type in the default cost type library screen and the cost "
				+ "type number already exists in the project cost type library. "
				+ "Then nothing will be copied. The cost type from the project cost type library will be used.\n\n"
				+ "The number field indicates the cost type number. It is an unique number connected to the "
				+ "specific cost type. The description field gives you the name of the cost type. "
				+ "Then follows the price field. That is the price of the cost type per unit. In the units field, "
				+ "you fill out the number of units to get a certain workload done. Lets say. A labourer costs $ 35.00 "
				+ "/ h. You need 8 hours for 100 m2 to get done. You fill in 8 for the number of units you need. "
				+ "And fill out 100 in the production field. The quantity field is then calculated for you. Lets say "
				+ "you filled out in the estimation row 25 m2 for the job. The quantity field will present you 2 hours "
				+ "of work. The unit field has been filled out with h to indicate "
				+ "that we are talking about hours per unit of the cost type. \u20ac x u / p is the cost "
				+ "per m2 of this cost type In this case $ 2.8 / m2. "
				+ "The total field tells you that 25 m2 costs you $ 70.00.\n\n\n"

				+ "Copy a substantiation from a different project\n"
				+ "==============================================\n\n"
				+ "Select the row in your estimation for which you want to copy a substantiation by pressing "
				+ "the copy button of the specific row. Or select the row for which you want to copy a substantiation "
				+ "and click on the copy toolbar button. "
				+ "A new screen opens now. In the upper part of the screen you can select the project "
				+ "you want to use by selecting the specific row that represents the project "
				+ "from which you wish to copy from. In de middle part of the screen you can lookup the "
				+ "substantiation by selecting the right specification. If you want this substantiation, than press "
				+ "the green checkmark button for that row in the estimation. Or click the green checkmark "
				+ "on the toolbar. It will now be copied to the estimation. Also all cost types of the "
				+ "specific substantiation will be copied to the project cost type library, except the "
				+ "ones that are already there. So be care full. You will go automatically "
				+ "back to the estimator screen. If you change your mind and don't won't to choose "
				+ "any substantiation, there is the back button on the toolbar. You go back to "
				+ "the estimator screen without copying any substantiation.\n\n\n"

				+ "Copy a specification from a different project\n"
				+ "=============================================\n\n"
				+ "Select the row where you want to put one or more specifications. Next select the click button "
				+ "right of the row or click the copy toolbar button. A new screen appears now. In the upper "
				+ "part of the screen you can select the project you want to use by selecting the project you want to use. "
				+ "In the middle part of the screen appear the specifications for that project. Select the "
				+ "specification you want to copy. Next, click the copy toolbar button. There you are. "
				+ "The selected specifications with substantiations are now in the Estimator screen.\n\n\n"

				+ "Delete a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To delete a row in the substantiation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new last row.\n\n\n"

				+ "Export an estimation\n"
				+ "====================\n\n"
				+ "To export an estimation, first make sure you are in the estimator screen. Next, select File > Export in the menubar. "
				+ "Enter the filename and press the Export button. You are ready now. The project cost type library is "
				+ "exported together with the estimation in the same file. Don't use the export to make a back-up of your files. "
				+ "The export is intended for exchange of data between colleages. When a new version of Estimator is released, "
				+ "the data format can be changed. If you want to make a back-up of your files, back-up "
				+ "the DB folder.\n\n"
				+ "An option is to enter the Estimator version with your filename. "
				+ "You can use the old Estimator version to access the file.\n\n\n"

				+ "Import an estimation\n"
				+ "====================\n\n"
				+ "To import an estimation, first make sure you are in the estimator screen. Then, if you import an estimation, "
				+ "be aware that you have first created a new project and made it active. Otherwise you will overwrite "
				+ "the current active project. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Print an estimation\n"
				+ "===================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Estimation in the menubar. "
				+ "And follow the Print dialog window.\n\n\n"

				+ "Print a RAW proposal\n"
				+ "====================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > RAW Proposal in the menubar. "
				+ "And follow the Print dialog window. For your company's name to be filled out, go to the project data screen. "
				+ "To edit the frontpage, go to the RAW frontpage proposal screen. If you made a mess of it. Or the screen "
				+ "is empty, click the generate button.\n\n\n"

				+ "Print a proposal\n"
				+ "================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Proposal in the menubar. "
				+ "And follow the Print dialog window. You can make the upper and lower part of your proposal with "
				+ "the default proposal upper part screen and the default proposal lower part screen. "
				+ "First the upper part is printed, then the estimation rows are printed and at last the lower part is printed.\n\n\n"

				+ "Default proposal upper part and Default proposal lower part\n"
				+ "===========================================================\n\n"
				+ "Here you can fill out the upper and lower part of your proposal. Lets say your address and "
				+ "that of your client. You can add some extra information. In the future this will be added to the project. "
				+ "In the settings menu you can add a logo. You can render the text.\n\n\n"

				+ "Project data\n"
				+ "============\n\n"
				+ "To go to the project data screen, select System > Project data in the menubar. "
				+ "Here you can fill out your company name and city. You can also fill out the names of "
				+ "other construction companies that join the bid.\n\n\n"

				+ "Frontpage proposal\n"
				+ "==================\n\n"
				+ "If you want to print a proposal, you sometimes need to edit or adjust the frontpage. "
				+ "You can do that with the frontpage  proposal screen. To go to the frontpage screen, "
				+ "select System > RAW Frontpage proposal. Now you can edit it. If you made a mesh of it. "
				+ "Just press the Generate button. You get a new fresh frontpage.\n\n\n"

				+ "Open the Default cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the default cost type library screen by selecting in the menubar: "
				+ "System > Default cost type library screen.\n \n\n"

				+ "Insert a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the default cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now apears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price and a unit name. "
				+ "To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob. "
				+ "You can't enter a cost group in the form. You will have to do that "
				+ "after you inserted the new cost type. Select the row and click on the default cost group button "
				+ "on the toolbar. You go then to the default default cost group screen. "
				+ "Select the specific cost group you wish for your cost type and click the green "
				+ "checkmark button on the toolbar.\n\n\n"

				+ "Edit a row in the default cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field. If you want to change the cost group of a number of rows, select them. "
				+ "Click on the default cost group button on the toolbar. Then you go to the default cost "
				+ "group screen. Select the cost group you want to use and click on the green checkmark "
				+ "button on the toolbar.\n\n\n"

				+ "Delete a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the default cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "Or select the rows you want to delete and click on the trashbin button on the toolbar.\n\n\n"

				+ "Export the default cost type library\n"
				+ "====================================\n\n"
				+ "To export the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Export in the menubar. Enter the filename and press the Export button. "
				+ "You are ready now. "
				+ "Use this option only to exchange data between colleages. "
				+ "Not to make a back-up of your library. "
				+ "The data format between the different versions of Estimator can change. "
				+ "You can't import the library in the new application. "
				+ "When you want to back-up your data, make a copy of the DB folder.\n\n\n"

				+ "Import the default cost type library\n"
				+ "====================================\n\n"
				+ "To import the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. "
				+ "You are ready now.\n\n\n"

				+ "Import csv into the default cost type library\n"
				+ "=============================================\n\n"
				+ "First make an excelsheet. In that sheet you use the first column for a unique number specifying "
				+ "that row. The second column you use for a description of your cost type. "
				+ "The third is for the price of your cost type. And the fourth you use for the unit name. "
				+ "Save the excelsheet as a csv file. Than you go back to Estimator. Make sure you are in the default "
				+ "cost type library screen. Then select from the menubar File > Import from csv. "
				+ "Now you get a new screen. Select the specific type of csv you created. Click the Ok button. "
				+ "A dialogbox appears now. Use it to select your csv file. "
				+ "Now you have imported your cost types from an excelsheet.\n\n\n"

				+ "Open the project cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the project cost type library screen by selecting in the menubar: "
				+ "System > Project cost type library.\n \n\n"

				+ "Insert a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the project cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now appears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price "
				+ "and a unit name. To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob.\n\n\n"

				+ "Edit a row in the project cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field.\n\n\n"

				+ "Delete a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the project cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "You can't delete cost type rows that are in use. The trashbin button column is there, but there is "
				+ "no trashbin on those buttons. The rows in use are also colored red.\n\n\n"

				+ "Import a rsu or rsx file\n"
				+ "========================\n\n"
				+ "Rsu and rsx files are only applicable in the Netherlands. "
				+ "To import a rsu or rsx file, first make sure you are in the estimator screen. Then, "
				+ "if you import a rsu or rsx file, be aware that you have first created a new project "
				+ "and made it active. Otherwise you will overwrite the current active project. "
				+ "Next, select Import > Rsu or Rsx in the menubar. "
				+ "Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Notice on calculations\n"
				+ "=======================\n\n"
				+ "All calculations are made by 31 digit numbers. With a precision of 10 digits. "
				+ "When rouding takes place for price in the estimation rows. It will round half up with a "
				+ "precision of 2 digitis. When you come above this number, your estimation will not be failure proof.\n\n\n"

				+ "Errors, bugs, failures and improvements\n"
				+ "=======================================\n\n"
				+ "If you find any errors, bugs, failures or have improvements, you can e-mail "
				+ "that to helpdesk@mail.example.\n\n\n"

				+ "The estimator team\n");
	} else {
		// This branch is reached for every language value not matched above, including names that
		// differ only in case: "dutch" or "english" end up here, since equals is case-sensitive.
		// GeneralData.language must not be null, because equals is called on it in each test, and
		// a null would throw NullPointerException before any text is set. The Spanish, Greek and
		// German branches set this same English text, so an edit to the English help has to be
		// repeated in all four copies to keep them matching. The Dutch text covers a different set
		// of sections and is not a line-for-line translation.
		ta.setText("Estimator"
				+ "\n=========\n\n\n"
				+ "Tutorial\n========\nThere is a small tutatorial on the website. "
				+ "Have a look... It will teach you the basic principles of calculation.\n\n\n"

				+ "Frequently asked question\n"
				+ "=========================\n\n"
				+ "Q1. Does the application contain price listings?\n"
				+ "A1. No, you will have to add your own prices.\n\n\n"

				+ "Installation\n"
				+ "============\n\n"
				+ "You can place the Estimator_x.xx.exe file and the DB folder anywhere you like. "
				+ "Maybe you like te create a shortcut to the Estimator_x.xx.exe file.\n\n\n"

				+ "Back-up\n"
				+ "=======\n\n"
				+ "Always make sure you make daily a back-up. Best, you can make a back-up of "
				+ "the Estimator_x.xx.exe file and the DB folder together.\n\n"
				+ "Every now and then the changes you made to an estimation are saved to the disk. "
				+ "So by power failure you will not loose a lot of your work. "
				+ "Use the save button to save your work. It is on the toolbar of the Estimator screen.\n\n\n"

				+ "Create a project\n"
				+ "================\n\n"
				+ "You can create a project by selecting in the menubar: System > Project Library. "
				+ "Then click on the insert button on the toolbar "
				+ "In the lower part of the screen appears an insert form. "
				+ "You enter an unique number for your project. "
				+ "If you like, you can also enter a contractnumber, description of your project and "
				+ "the name of your client. "
				+ "Next, click the first button to the right of the form. Now you created a project. "
				+ "If you are finished entering new projects click on the "
				+ "button with the red blob to the right of the insertion form.\n\n\n"

				+ "Edit a project\n"
				+ "==============\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it.\n\n\n"

				+ "Delete a project\n"
				+ "================\n\n"
				+ "To delete a project, just press the trashbin button to the right of a project. "
				+ "You cannot delete the active project. There is always one project "
				+ "the active project. So, you can't delete all projects. The active project will remain.\n\n\n"

				+ "Open the estimator screen\n"
				+ "=========================\n\n"
				+ "You can open the estimator screen by selecting in the menubar: System > Estimator. "
				+ "The upper part of the screen is where you have the estiamation rows. "
				+ "In the lower part you find the substantiation of the selected row in the upper part.\n\n\n"

				+ "Insert a row in an estimation\n"
				+ "=============================\n\n"
				+ "To insert a row in an estimation, press the insert button next to the row "
				+ "where you want to insert a row. "
				+ "Or select the row where you want to insert a row and click the insert toolbar button.\n\n\n"

				+ "Edit a row in an estimation\n"
				+ "===========================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: number, description, quantity, unit and status. The status "
				+ "field is a combobox. "
				+ "There you can select the values: V, N, O, A, S and SUB. The, V, N, O, and A values "
				+ "are for the special RAW contracts from the Netherlands. "
				+ "V is the default value for you to use. For headings or sections "
				+ "use the S. You can only select the S fora row that has no substantiation. "
				+ "If you want to change from V to S, make sure you first delete all substantiation rows. "
				+ "The SUB value can only be used when the above row is V, N, O, A or SUB. "
				+ "SUB is used as an intermediate level of substantiating. "
				+ "The SUB's inmediate beneeth a V, N, O or A row are all summed. "
				+ "The total goes to the V, N, O or A row. "
				+ "The price field is calculated by the substantiation part. "
				+ "You can't edit that. It has to be done by making a substantiation. The total field also can't be edited. "
				+ "It is calculated by quantity x price.\n\n"
				+ "number description  quantity unit price status total                     \n"
				+ "1      Excavate        80.00 m3    4.00 V     320.00   <-- 80.00 + 240.00\n"
				+ "11     Dig             80.00 m3    1.00 SUB    80.00                     \n"
				+ "12     Transportation 120.00 ton   2.00 SUB   240.00                     \n"
				+ "2      Demolition      50.00 m3    6.00 V     300.00   <-- 50.00 + 250.00\n"
				+ "21     Demolish        50.00 m3    1.00 SUB    50.00                     \n"
				+ "22     Tranportation  125.00 ton   2.00 SUB   250.00                     \n\n\n"

				+ "Delete a row in an estimation\n"
				+ "=============================\n\n"
				+ "To delete a row in an estimation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new row at the end. "
				+ "Or use the toolbar trashbin button. "
				+ "Select the rows you want to delete and click the trashbin button.\n\n\n"

				+ "Selecting the substantiation associated with the row in the estimation\n"
				+ "======================================================================\n\n"
				+ "To select the substantiation associated with the row in the estiamation. "
				+ "Just select the specific row in the upper part of the screen with one left click "
				+ "of your mouse.\n\n\n"

				+ "Insert a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To insert a substantiation row, just press the insert button right of the row "
				+ "where you want to insert a new substantiation row.\n\n\n"

				+ "Edit a row in the substantiation\n"
				+ "================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click "
				+ "another field. That's it. "
				+ "You can edit the fields: unit and production. "
				+ "To select a cost type, you have two options. "
				+ "You can select a cost type form the default cost type library or from the project "
				+ "cost type library. To do that. Click the d or p button. d For default "
				+ "en p for project. You then go to the cost type library screen. There you can make "
				+ "a selection of which cost "
				+ "type you want to use. Press the green checkmark button next to the "
				+ "specific cost type row you want to use. "
				+ "After that, you go automatically back to the estimator screen. You will see the "
				+ "fields description, price and unit filled out for you. "
				+ "If you enter a zero in the production field, this will give a result for price x units / production "
				+ "to 9.999.999.999.999.999 in the \u20ac x u / p field. I think this will alarm you.\n\n"
				+ "You can also use the green checkmark toolbar button. Select all the cost "
				+ "types you need. They will all be copied to your substantiation.\n\n"
				+ "If you select a cost type in the default cost type library screen and the cost "
				+ "type number already exists in the project cost type library. "
				+ "Then nothing will be copied. The cost type from the project cost type library will be used.\n\n"
				+ "The number field indicates the cost type number. It is an unique number connected to the "
				+ "specific cost type. The description field gives you the name of the cost type. "
				+ "Then follows the price field. That is the price of the cost type per unit. In the units field, "
				+ "you fill out the number of units to get a certain workload done. Lets say. A labourer costs $ 35.00 "
				+ "/ h. You need 8 hours for 100 m2 to get done. You fill in 8 for the number of units you need. "
				+ "And fill out 100 in the production field. The quantity field is then calculated for you. Lets say "
				+ "you filled out in the estimation row 25 m2 for the job. The quantity field will present you 2 hours "
				+ "of work. The unit field has been filled out with h to indicate "
				+ "that we are talking about hours per unit of the cost type. \u20ac x u / p is the cost "
				+ "per m2 of this cost type In this case $ 2.8 / m2. "
				+ "The total field tells you that 25 m2 costs you $ 70.00.\n\n\n"

				+ "Copy a substantiation from a different project\n"
				+ "==============================================\n\n"
				+ "Select the row in your estimation for which you want to copy a substantiation by pressing "
				+ "the copy button of the specific row. Or select the row for which you want to copy a substantiation "
				+ "and click on the copy toolbar button. "
				+ "A new screen opens now. In the upper part of the screen you can select the project "
				+ "you want to use by selecting the specific row that represents the project "
				+ "from which you wish to copy from. In de middle part of the screen you can lookup the "
				+ "substantiation by selecting the right specification. If you want this substantiation, than press "
				+ "the green checkmark button for that row in the estimation. Or click the green checkmark "
				+ "on the toolbar. It will now be copied to the estimation. Also all cost types of the "
				+ "specific substantiation will be copied to the project cost type library, except the "
				+ "ones that are already there. So be care full. You will go automatically "
				+ "back to the estimator screen. If you change your mind and don't won't to choose "
				+ "any substantiation, there is the back button on the toolbar. You go back to "
				+ "the estimator screen without copying any substantiation.\n\n\n"

				+ "Copy a specification from a different project\n"
				+ "=============================================\n\n"
				+ "Select the row where you want to put one or more specifications. Next select the click button "
				+ "right of the row or click the copy toolbar button. A new screen appears now. In the upper "
				+ "part of the screen you can select the project you want to use by selecting the project you want to use. "
				+ "In the middle part of the screen appear the specifications for that project. Select the "
				+ "specification you want to copy. Next, click the copy toolbar button. There you are. "
				+ "The selected specifications with substantiations are now in the Estimator screen.\n\n\n"

				+ "Delete a row in the substantiation\n"
				+ "==================================\n\n"
				+ "To delete a row in the substantiation, just press the trashbin button to the right of a row. "
				+ "You cannot delete the last row completely. You can just make it empty by pressing the trashbin button. "
				+ "Otherwise there would be no insertion button left for inserting a new last row.\n\n\n"

				+ "Export an estimation\n"
				+ "====================\n\n"
				+ "To export an estimation, first make sure you are in the estimator screen. Next, select File > Export in the menubar. "
				+ "Enter the filename and press the Export button. You are ready now. The project cost type library is "
				+ "exported together with the estimation in the same file. Don't use the export to make a back-up of your files. "
				+ "The export is intended for exchange of data between colleages. When a new version of Estimator is released, "
				+ "the data format can be changed. If you want to make a back-up of your files, back-up "
				+ "the DB folder.\n\n"
				+ "An option is to enter the Estimator version with your filename. "
				+ "You can use the old Estimator version to access the file.\n\n\n"

				+ "Import an estimation\n"
				+ "====================\n\n"
				+ "To import an estimation, first make sure you are in the estimator screen. Then, if you import an estimation, "
				+ "be aware that you have first created a new project and made it active. Otherwise you will overwrite "
				+ "the current active project. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Print an estimation\n"
				+ "===================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Estimation in the menubar. "
				+ "And follow the Print dialog window.\n\n\n"

				+ "Print a RAW proposal\n"
				+ "====================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > RAW Proposal in the menubar. "
				+ "And follow the Print dialog window. For your company's name to be filled out, go to the project data screen. "
				+ "To edit the frontpage, go to the RAW frontpage proposal screen. If you made a mess of it. Or the screen "
				+ "is empty, click the generate button.\n\n\n"

				+ "Print a proposal\n"
				+ "================\n\n"
				+ "First make sure you are in the estimator screen. Then select Print > Proposal in the menubar. "
				+ "And follow the Print dialog window. You can make the upper and lower part of your proposal with "
				+ "the default proposal upper part screen and the default proposal lower part screen. "
				+ "First the upper part is printed, then the estimation rows are printed and at last the lower part is printed.\n\n\n"

				+ "Default proposal upper part and Default proposal lower part\n"
				+ "===========================================================\n\n"
				+ "Here you can fill out the upper and lower part of your proposal. Lets say your address and "
				+ "that of your client. You can add some extra information. In the future this will be added to the project. "
				+ "In the settings menu you can add a logo. You can render the text.\n\n\n"

				+ "Project data\n"
				+ "============\n\n"
				+ "To go to the project data screen, select System > Project data in the menubar. "
				+ "Here you can fill out your company name and city. You can also fill out the names of "
				+ "other construction companies that join the bid.\n\n\n"

				+ "Frontpage proposal\n"
				+ "==================\n\n"
				+ "If you want to print a proposal, you sometimes need to edit or adjust the frontpage. "
				+ "You can do that with the frontpage  proposal screen. To go to the frontpage screen, "
				+ "select System > RAW Frontpage proposal. Now you can edit it. If you made a mesh of it. "
				+ "Just press the Generate button. You get a new fresh frontpage.\n\n\n"

				+ "Open the Default cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the default cost type library screen by selecting in the menubar: "
				+ "System > Default cost type library screen.\n \n\n"

				+ "Insert a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the default cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now apears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price and a unit name. "
				+ "To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob. "
				+ "You can't enter a cost group in the form. You will have to do that "
				+ "after you inserted the new cost type. Select the row and click on the default cost group button "
				+ "on the toolbar. You go then to the default default cost group screen. "
				+ "Select the specific cost group you wish for your cost type and click the green "
				+ "checkmark button on the toolbar.\n\n\n"

				+ "Edit a row in the default cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field. If you want to change the cost group of a number of rows, select them. "
				+ "Click on the default cost group button on the toolbar. Then you go to the default cost "
				+ "group screen. Select the cost group you want to use and click on the green checkmark "
				+ "button on the toolbar.\n\n\n"

				+ "Delete a row in the default cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the default cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "Or select the rows you want to delete and click on the trashbin button on the toolbar.\n\n\n"

				+ "Export the default cost type library\n"
				+ "====================================\n\n"
				+ "To export the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Export in the menubar. Enter the filename and press the Export button. "
				+ "You are ready now. "
				+ "Use this option only to exchange data between colleages. "
				+ "Not to make a back-up of your library. "
				+ "The data format between the different versions of Estimator can change. "
				+ "You can't import the library in the new application. "
				+ "When you want to back-up your data, make a copy of the DB folder.\n\n\n"

				+ "Import the default cost type library\n"
				+ "====================================\n\n"
				+ "To import the default cost type library, first make sure you are in the default cost type "
				+ "library screen. "
				+ "Next, select File > Import in the menubar. Enter the filename and press the Import button. "
				+ "You are ready now.\n\n\n"

				+ "Import csv into the default cost type library\n"
				+ "=============================================\n\n"
				+ "First make an excelsheet. In that sheet you use the first column for a unique number specifying "
				+ "that row. The second column you use for a description of your cost type. "
				+ "The third is for the price of your cost type. And the fourth you use for the unit name. "
				+ "Save the excelsheet as a csv file. Than you go back to Estimator. Make sure you are in the default "
				+ "cost type library screen. Then select from the menubar File > Import from csv. "
				+ "Now you get a new screen. Select the specific type of csv you created. Click the Ok button. "
				+ "A dialogbox appears now. Use it to select your csv file. "
				+ "Now you have imported your cost types from an excelsheet.\n\n\n"

				+ "Open the project cost type library screen\n"
				+ "=========================================\n\n"
				+ "You can open the project cost type library screen by selecting in the menubar: "
				+ "System > Project cost type library.\n \n\n"

				+ "Insert a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To insert a row in the project cost type library, press the insert button on the toolbar. "
				+ "In the lower part of the screen there now appears a form. You can enter a number for your "
				+ "cost type. This number must be unique. You also can enter a description, a price "
				+ "and a unit name. To commit your entry, press the insert button right of the row. If you want to stop or "
				+ "cancel your action, just press the button with the red blob.\n\n\n"

				+ "Edit a row in the project cost type library\n"
				+ "===========================================\n\n"
				+ "Just double click one of the fields you want to edit. Next tab, enter or click another "
				+ "field. That's it. You can edit the fields: description, price and unit. You can't edit "
				+ "the number field.\n\n\n"

				+ "Delete a row in the project cost type library\n"
				+ "=============================================\n\n"
				+ "To delete a row in the project cost type library, just press the trashbin button to the "
				+ "right of a row. "
				+ "You can't delete cost type rows that are in use. The trashbin button column is there, but there is "
				+ "no trashbin on those buttons. The rows in use are also colored red.\n\n\n"

				+ "Import a rsu or rsx file\n"
				+ "========================\n\n"
				+ "Rsu and rsx files are only applicable in the Netherlands. "
				+ "To import a rsu or rsx file, first make sure you are in the estimator screen. Then, "
				+ "if you import a rsu or rsx file, be aware that you have first created a new project "
				+ "and made it active. Otherwise you will overwrite the current active project. "
				+ "Next, select Import > Rsu or Rsx in the menubar. "
				+ "Enter the filename and press the Import button. You are ready now.\n\n\n"

				+ "Notice on calculations\n"
				+ "=======================\n\n"
				+ "All calculations are made by 31 digit numbers. With a precision of 10 digits. "
				+ "When rouding takes place for price in the estimation rows. It will round half up with a "
				+ "precision of 2 digitis. When you come above this number, your estimation will not be failure proof.\n\n\n"

				+ "Errors, bugs, failures and improvements\n"
				+ "=======================================\n\n"
				+ "If you find any errors, bugs, failures or have improvements, you can e-mail "
				+ "that to helpdesk@mail.example.\n\n\n"

				+ "The estimator team\n");
	}

	//Set caret position to the left top.
    ta.setCaretPosition(0);

    //Set vertical scroll bar policy.
    getScrollboard()[0].setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

	//Add a key listener.
	ta.addKeyListener(klHelp);

	// When setText runs on the event dispatch thread, the default caret follows the inserted text
	// to its end, which is why the caret is moved back to position 0 just before this. revalidate
	// marks the view for a new layout now that the toolbar and scroll pane have been added. The
	// layout itself is done later on the event dispatch thread, so at this point the scroll bar's
	// maximum need not match the height of the wrapped help text yet.
	revalidate();
	// repaint only queues a redraw of this view. Nothing is painted until the event dispatch
	// thread gets to that request after the current task has finished.
	repaint();

	//Restore the scroll position and set the focus to the text area.
	SwingUtilities.invokeLater(new Runnable() {
		// This body runs later on the event dispatch thread, after the code that queued it has
		// returned, so by then the layout requested by revalidate has normally been carried out
		// and the scroll bar's range reflects the full help text. It reaches getScrollboard() and
		// ta through the enclosing HelpView, so it always acts on the view that queued it.
		public void run() {
			// The saved position is compared with the scroll bar's maximum, which depends on how
			// tall the wrapped text is in the current window; a wider window wraps fewer lines and
			// gives a smaller maximum. For example, with a saved 5000 and a maximum of 3200, the
			// first branch is taken. JScrollBar.setValue on the default model also limits the
			// value to at most maximum minus the visible extent, so with an extent of 600 the bar
			// ends at 2600 in either branch.
			if (estimator.scrollbarPositionHelp>getScrollboard()[0].getVerticalScrollBar().getMaximum()) {
				// Scrolls to the end. Because the model clamps the value to maximum minus extent,
				// this shows the last screenful of help text rather than scrolling past it.
				getScrollboard()[0].getVerticalScrollBar().setValue(getScrollboard()[0].getVerticalScrollBar().getMaximum());
			} else {
				// A value within range is reused as it is. A value below the minimum, such as -10,
				// is raised by the model to the minimum, which is 0 for a scroll pane's bars, so a
				// stored value of zero opens the help at the top.
				getScrollboard()[0].getVerticalScrollBar().setValue(estimator.scrollbarPositionHelp);
			}
			// Focus is requested last, after scrolling, so key presses reach the klHelp listener
			// attached to the text area above; a Swing key listener receives events only while its
			// component has keyboard focus. If the request is not granted, for example because the
			// window cannot take focus, the listener gets no keys until the text area gains focus
			// some other way.
			ta.requestFocus();
		}
	});

	}
	
	/**
	 * deconstruct the Help.
	 */
	@Override
	public void deconstruct() {
		// This is the only place in this class that writes the scroll position back. The current
		// value is compared with the stored one, so leaving without scrolling (stored 1200, bar
		// still at 1200) writes nothing and leaves scrollbarPositionHelpChange untouched. Since
		// initialize runs in the constructor, the one-element scroll board array already exists
		// whenever this is called.
		if (estimator.scrollbarPositionHelp != getScrollboard()[0].getVerticalScrollBar().getValue()) {
			// Stores the bar's current value; a HelpView built later passes this number to
			// setValue in its deferred task, subject to the clamping described there.
			estimator.scrollbarPositionHelp = getScrollboard()[0].getVerticalScrollBar().getValue();
			// This class only ever sets the flag to true and never reads or clears it, so the flag
			// records that the position changed at least once, not how often.
			estimator.scrollbarPositionHelpChange = true;
		}
		// The parent teardown runs only after the scroll position has been captured, so the value
		// is read while this view's scroll pane still holds the position the user left it at.
		super.deconstruct();
	}
}
