/*
 * Holds process-wide settings and table layouts as public static fields with no methods: the
 * current language, decimal-notation flags, a logo image with its bounds, and, for each table,
 * column headers in English with Dutch (NL) and Spanish (ES) variants. Several English header
 * arrays also size a pair of arrays, an int array of widths and a boolean array of change flags,
 * so that width data has one slot per English column. The header variants line up by index, and
 * every trio here has the same length, so a column's position, not its text, ties the languages
 * together.
 */
package com.cymetec.lib;

import java.awt.image.BufferedImage;

public class GeneralData {

    /**
     * Language names used as values of the language field; the shown code sets language only to
     * ENGLISH, as its default.
     */
    public static final String ENGLISH = "English";
    public static final String DUTCH = "Dutch";
    public static final String SPANISH = "Spanish";
    public static final String GREEK = "Greek";
    public static final String GERMAN = "German";
    public static final String ROMANIAN = "Romanian";

    public enum DecimalNotation {POINT, COMMA}

    /**
     * Mutable and shared by every reader; it starts as ENGLISH and holds whatever string was last
     * assigned.
     */
    public static String language = ENGLISH;

    /**
     * Both flags start false; they are plain booleans, separate from the DecimalNotation enum
     * declared above.
     */
    public static boolean decimalNotation = false;
    public static boolean decimalNotationOS = false;

    /**
     * Stays null until assigned; the four bounds that follow start at 0.
     */
    public static BufferedImage logo = null;
    public static int minxLogo = 0;
    public static int minyLogo = 0;
    public static int maxxLogo = 0;
    public static int maxyLogo = 0;

    /**
     * Eight project-table headers; the NL and ES arrays below keep the same eight positions, so
     * index 5 is the bid date in all three.
     */
    public static final String[] columnNamesProjectLibrary = {"number"
            , "contract #"
            , "description"
            , "client"
            , "start date"
            , "bid date"
            , "work"
            , "status"};

    public static final String[] columnNamesProjectLibraryNL = {"nummer"
            , "contract #"
            , "omschrijving"
            , "opdrachtgever"
            , "start datum"
            , "aanbestedingsdatum"
            , "werk"
            , "status"};
    public static final String[] columnNamesProjectLibraryES = {"número"
            , "contrato #"
            , "descripción"
            , "cliente"
            , "fecha de inicio"
            , "fecha oferta"
            , "obra"
            , "estado"};

    /**
     * Cost-type headers, five per language; the project variant below inserts a cost total at
     * index 4, which moves cost group from index 4 to index 5.
     */
    public static final String[] columnNamesCostTypeLibrary = {"number"
            , "description"
            , "price"
            , "unit"
            , "cost group"};

    public static final String[] columnNamesCostTypeLibraryNL = {"nummer"
            , "omschrijving"
            , "prijs"
            , "eenheid"
            , "kosten groep"};
    public static final String[] columnNamesCostTypeLibraryES = {"número"
            , "descripción"
            , "precio"
            , "unidad"
            , "costo grupo"};

    public static final String[] columnNamesProjectCostTypeLibrary = {"number"
            , "description"
            , "price"
            , "unit"
            , "cost total"
            , "cost group"};

    public static final String[] columnNamesProjectCostTypeLibraryNL = {"nummer"
            , "omschrijving"
            , "prijs"
            , "eenheid"
            , "kosten totaal"
            , "kosten groep"};

    public static final String[] columnNamesProjectCostTypeLibraryES = {"número"
            , "descripción"
            , "precio"
            , "unidad"
            , "costo total"
            , "costo grupo"};

    /**
     * Cost-group headers are the two-column base; the project variant below appends cost total as
     * a third column.
     */
    public static final String[] columnNamesCostGroupLibrary = {"number"
            , "description"};
    public static final String[] columnNamesCostGroupLibraryNL = {"nummer"
            , "omschrijving"};
    public static final String[] columnNamesCostGroupLibraryES = {"número"
            , "descripción"};

    public static final String[] columnNamesProjectCostGroupLibrary = {"number"
            , "description"
            , "cost total"};

    public static final String[] columnNamesProjectCostGroupLibraryNL = {"nummer"
            , "omschrijving"
            , "kosten totaal"};

    public static final String[] columnNamesProjectCostGroupLibraryES = {"número"
            , "descripción"
            , "costo total"};

    /**
     * Seven estimate headers ending in status; the width and change-flag arrays sized from this
     * array get seven slots each.
     */
    public static final String[] columnNamesEstimate = {"number"
            , "description"
            , "quantity"
            , "unit"
            , "price"
            , "total"
            , "status"};
    public static final String[] columnNamesEstimateNL = {"nummer"
            , "omschrijving"
            , "hoeveelheid"
            , "eenheid"
            , "prijs"
            , "totaal"
            , "status"};
    public static final String[] columnNamesEstimateES = {"número"
            , "descripción"
            , "cantidad"
            , "unidad"
            , "precio"
            , "total"
            , "estado"};

    /**
     * Sized from the English header array, so adding or removing an English column changes this
     * length at class load; new slots start at 0 until filled.
     */
    public static final int[] columnWidthEstimate0 = new int[columnNamesEstimate.length];

    /**
     * Parallel to columnWidthEstimate0, one flag per column, all false at start.
     */
    public static final boolean[] columnWidthEstimate0Change = new boolean[columnNamesEstimate.length];

    /**
     * Nine substantiation headers; columnWidthEstimate1 below takes its length from this array, so
     * it tracks this table rather than the seven-column estimate.
     */
    public static final String[] columnNamesSubstantiation = {"number"
            , "description"
            , "price"
            , "units"
            , "production"
            , "quantity"
            , "unit"
            , "€ x u / p"
            , "total"};

    public static final String[] columnNamesSubstantiationNL = {"nummer"
            , "omschrijving"
            , "prijs"
            , "aantal"
            , "productie"
            , "hoeveelheid"
            , "eenheid"
            , "€ x e / p"
            , "totaal"};
    /**
     * The ES variant has "unidad" at both index 3 and index 6, so these headers cannot be told
     * apart by text alone and positions remain the key.
     */
    public static final String[] columnNamesSubstantiationES = {"número"
            , "descripción"
            , "precio"
            , "unidad"
            , "producción"
            , "cantidad"
            , "unidad"
            , "€ x u / p"
            , "total"};

    /**
     * Nine width slots, one per substantiation column, with the matching change flags below.
     */
    public static final int[] columnWidthEstimate1 = new int[columnNamesSubstantiation.length];

    public static final boolean[] columnWidthEstimate1Change = new boolean[columnNamesSubstantiation.length];

    // Copy Substantiation Library
    public static final String[] columnNamesCopySubstantiationProject = {"number"
            , "contract #"
            , "description"
            , "client"};

    /**
     * Each language holds the first four project-library headers in the same order: number,
     * contract number, description and client.
     */
    public static final String[] columnNamesCopySubstantiationProjectNL = {"nummer"
            , "contract #"
            , "omschrijving"
            , "opdrachtgever"};
    public static final String[] columnNamesCopySubstantiationProjectES = {"número"
            , "contrato #"
            , "descripción"
            , "cliente"};

    /**
     * columnWidthCompute0 is sized from the same header array, so it always has the same four
     * slots as columnWidthCopySubstantiation0.
     */
    public static final int[] columnWidthCopySubstantiation0 = new int[columnNamesCopySubstantiationProject.length];
    public static final int[] columnWidthCompute0 = new int[columnNamesCopySubstantiationProject.length];

    public static final boolean[] columnWidthCopySubstantiation0Change = new boolean[columnNamesCopySubstantiationProject.length];
    public static final boolean[] columnWidthCompute0Change = new boolean[columnNamesCopySubstantiationProject.length];

    /**
     * Same seven columns, in the same order, as the estimate headers above in every language, so
     * its width arrays also have seven slots.
     */
    public static final String[] columnNamesCopySubstantiation = {"number"
            , "description"
            , "quantity"
            , "unit"
            , "price"
            , "total"
            , "status"};

    public static final String[] columnNamesCopySubstantiationNL = {"nummer"
            , "omschrijving"
            , "hoeveelheid"
            , "eenheid"
            , "prijs"
            , "totaal"
            , "status"};

    public static final String[] columnNamesCopySubstantiationES = {"número"
            , "descripción"
            , "cantidad"
            , "unidad"
            , "precio"
            , "total"
            , "estado"};

    /**
     * columnWidthCompute1 is sized from this same seven-column array, keeping its length equal to
     * columnWidthCopySubstantiation1.
     */
    public static final int[] columnWidthCopySubstantiation1 = new int[columnNamesCopySubstantiation.length];
    public static final int[] columnWidthCompute1 = new int[columnNamesCopySubstantiation.length];

    public static final boolean[] columnWidthCopySubstantiation1Change = new boolean[columnNamesCopySubstantiation.length];
    public static final boolean[] columnWidthCompute1Change = new boolean[columnNamesCopySubstantiation.length];

    /**
     * Identical in all three languages to the substantiation headers above; the two sets are
     * separate arrays, so editing one leaves the other as it was.
     */
    public static final String[] columnNamesCopySubstantiationSubstantiation = {"number"
            , "description"
            , "price"
            , "units"
            , "production"
            , "quantity"
            , "unit"
            , "€ x u / p"
            , "total"};

    public static final String[] columnNamesCopySubstantiationSubstantiationNL = {"nummer"
            , "omschrijving"
            , "prijs"
            , "aantal"
            , "productie"
            , "hoeveelheid"
            , "eenheid"
            , "€ x e / p"
            , "totaal"};

    public static final String[] columnNamesCopySubstantiationSubstantiationES = {"número"
            , "descripción"
            , "precio"
            , "unidad"
            , "producción"
            , "cantidad"
            , "unidad"
            , "€ x u / p"
            , "total"};

    /**
     * Nine slots each, taken from the nine headers just above.
     */
    public static final int[] columnWidthCopySubstantiation2 = new int[columnNamesCopySubstantiationSubstantiation.length];
    public static final int[] columnWidthCompute2 = new int[columnNamesCopySubstantiationSubstantiation.length];

    public static final boolean[] columnWidthCopySubstantiation2Change = new boolean[columnNamesCopySubstantiationSubstantiation.length];
    public static final boolean[] columnWidthCompute2Change = new boolean[columnNamesCopySubstantiationSubstantiation.length];

    /**
     * Ten contact headers; unlike the project, cost-type and cost-group headers, this library gets
     * a width array and change flags, sized to ten below.
     */
    public static final String[] columnNamesContactLibrary = {"organization"
            , "contact"
            , "address 1"
            , "address 2"
            , "postal code"
            , "city"
            , "state / province"
            , "telephone number"
            , "fax number"
            , "e-mail address"
    };

    public static final String[] columnNamesContactLibraryNL = {"organisatie"
            , "contact"
            , "adres 1"
            , "adres 2"
            , "postcode"
            , "woonplaats"
            , "provincie / land"
            , "telefoon nummer"
            , "fax nummer"
            , "e-mail adres"
    };
    public static final String[] columnNamesContactLibraryES = {"organización"
            , "contacto"
            , "dirección 1"
            , "dirección 2"
            , "código postal"
            , "residencia"
            , "provincia / país"
            , "teléfono"
            , "fax"
            , "e-mail"
    };

    public static final int[] columnWidthContactLibrary0 = new int[columnNamesContactLibrary.length];

    public static final boolean[] columnWidthContactLibrary0Change = new boolean[columnNamesContactLibrary.length];

    /**
     * Two-column proposal headers in each language; this class declares no width arrays for them.
     */
    public static final String[] columnNamesProposalLibrary = {"number", "description"};
    public static final String[] columnNamesProposalLibraryNL = {"nummer", "omschrijving"};
    public static final String[] columnNamesProposalLibraryES = {"número", "descripción"};

    /**
     * String names of width arrays, 22 in all; those for the estimate, copy-substantiation,
     * compute and contact tables are spelled exactly like the fields above, while the project,
     * cost-type, cost-group and proposal entries name no field of this class.
     */
    public static final String[] columnWidthCollection = {"columnWidthProjectLibrary0"
            , "columnWidthProjectLibrary1"
            , "columnWidthDefaultCostTypeLibrary0"
            , "columnWidthDefaultCostTypeLibrary1"
            , "columnWidthProjectCostTypeLibrary0"
            , "columnWidthProjectCostTypeLibrary1"
            , "columnWidthDefaultCostGroupLibrary0"
            , "columnWidthDefaultCostGroupLibrary1"
            , "columnWidthProjectCostGroupLibrary0"
            , "columnWidthProjectCostGroupLibrary1"
            , "columnWidthEstimate0"
            , "columnWidthEstimate1"
            , "columnWidthCopySubstantiation0"
            , "columnWidthCopySubstantiation1"
            , "columnWidthCopySubstantiation2"
            , "columnWidthContactLibrary0"
            , "columnWidthCompute0"
            , "columnWidthCompute1"
            , "columnWidthCompute2"
            , "columnWidthProposalLibrary0"
            , "columnWidthProposalLibrary1"
            , "columnWidthProposalLibrary2"
    };

}
