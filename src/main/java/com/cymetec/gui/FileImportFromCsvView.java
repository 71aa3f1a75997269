/*
 * Builds the shared screen for the CSV import views and turns a chosen CSV file into a
 * two-dimensional string table. initialize() places two exclusive radio buttons (semicolon or
 * comma separated) and an OK button at fixed positions, and it hides menus that do not apply.
 * Subclasses call it from their own initialize() before attaching their handler to b1, which is
 * null until then, and finish with drawFrame(). csvToArray asks for a file, reads its lines and
 * splits each line into cells, taking double-quoted fields into account, so that every line
 * becomes one row. varIntoArray grows the table one cell at a time, keeping it rectangular and
 * padding short rows with null.
 */
package com.cymetec.gui;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.importexport.ImportExport;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Description: The FileImportFromCsvView class that shows the View to select between a semicolon separated file and a comma separated file 
 * with a button for confirmation.
 *
 */
public class FileImportFromCsvView extends View {

    /**
     * Button for OK
     */
    protected JButton b1 = null;

    /**
     * Radiobutton for semicolon seperated values
     */
    protected JRadioButton rb1 = null;

    /**
     * Radiobutton for comma seperated values
     */
    protected JRadioButton rb2 = null;

    /**
     * Button group for rb1 and rb2
     */
    protected ButtonGroup bg1 = null;

    /**
     * Constructor for FileImportFromCsvView
     *
     * @param estimator C Estimator class
     */
    public FileImportFromCsvView(C estimator) {
        // Only passes estimator on; the components are created later by initialize(), which each
        // subclass calls itself.
        super(estimator);
    }

    /**
     * Initialize method
     */
    protected void initialize() {

        super.initialize();

        // With a null layout every component is placed by setBounds. With rowheight 20, for
        // example, rb1 sits at y 5, rb2 at y 30 and b1 at y 55.
        setLayout(null);
        getMenu().menus[Menu.menuPrint].setVisible(false);
        getMenu().menus[Menu.menuEdit].setVisible(false);
        getMenu().menus[Menu.menuImport].setVisible(false);
        getMenu().menus[Menu.menuColor].setVisible(false);
        getMenu().menus[Menu.menuFont].setVisible(false);
        getMenu().menus[Menu.menuFormat].setVisible(false);
        getMenu().menus[Menu.menuAlign].setVisible(false);
        getMenu().menus[Menu.menuContact].setVisible(false);

        // These menu items are hidden, while item 20 is only disabled, so it stays visible but
        // cannot be chosen.
        getMenu().items[14].setVisible(false);
        getMenu().items[15].setVisible(false);
        getMenu().items[16].setVisible(false);
        getMenu().items[17].setVisible(false);
        getMenu().items[18].setVisible(false);
        getMenu().items[19].setVisible(false);
        getMenu().items[20].setEnabled(false);
        getMenu().items[21].setVisible(false);
        getMenu().items[22].setVisible(false);
        getMenu().items[23].setVisible(false);
        getMenu().items[78].setVisible(false);

        // Only Dutch and Spanish get translated labels; Greek, German and every other language use
        // the English text.
        if(GeneralData.language.equals("Dutch")) { 
            rb1 = new JRadioButton("Puntkomma gescheiden lijst");}
        else
        if(GeneralData.language.equals("Spanish")) { 
            rb1 = new JRadioButton("Punto y coma archivo separado"); }
        else
        if(GeneralData.language.equals("Greek")) { 
            rb1 = new JRadioButton("Semicolon separated file"); }
        else
        if(GeneralData.language.equals("German")) { 
            rb1 = new JRadioButton("Semicolon separated file"); }
        else
            { rb1 = new JRadioButton("Semicolon separated file"); }

        rb1.setBounds          (5,
                                5,
                                300,
                                rowheight);
        rb1.setMnemonic(KeyEvent.VK_B);
        // rb1 starts selected, so the semicolon format is the default choice.
        rb1.setSelected(true); 

        if(GeneralData.language.equals("Dutch")) { 
            rb2 = new JRadioButton("Komma gescheiden lijst(US/Engels)");}
        else
        if(GeneralData.language.equals("Spanish")) { 
            rb2 = new JRadioButton("Archivo separado por comas (EE.UU./Inglés)");}
        else
        if(GeneralData.language.equals("Greek")) { 
            rb2 = new JRadioButton("Comma separated file (US/English)"); }
        else
        if(GeneralData.language.equals("German")) { 
            rb2 = new JRadioButton("Comma separated file (US/English)"); }
        else
           { rb2 = new JRadioButton("Comma separated file (US/English)"); }

        rb2.setBounds          (5,
                                5 + rowheight + 5,
                                300,
                                rowheight);
        rb2.setMnemonic(KeyEvent.VK_C);

        if(GeneralData.language.equals("Dutch")) { 
            b1 = new JButton("Ok"); }
        else
        if(GeneralData.language.equals("Spanish")) { 
            b1 = new JButton("Vale"); }
        else
        if(GeneralData.language.equals("Greek")) { 
            b1 = new JButton("Ok"); }
        else
        if(GeneralData.language.equals("German")) { 
            b1 = new JButton("Ok"); }
        else
           { b1 = new JButton("Ok"); }

        b1.setBounds           (5,
                                10 + 2*rowheight + 5,
                                100,
                                rowheight);

        this.add(b1);

        // The ButtonGroup makes rb1 and rb2 mutually exclusive, so the subclass handlers that test
        // both of them see at most one selected.
        bg1 = new ButtonGroup();
        bg1.add(rb1);
        bg1.add(rb2);
            
        this.add(rb1);
        this.add(rb2);

    }

    protected void drawFrame()
    {
        // revalidate lays out the components that were added to this view, and repaint draws them;
        // subclasses call this as the last step of their initialize().
        this.revalidate();
        this.repaint();
    }


    /**
     * Method to read a dialog to get a csv file and then binds the information into an array of Strings.
     *
     * @param fileType "comma" or "semicolon", the separator of the file
     * @return A string array with the information organized in the same way as in the file
     */
    protected String[][] csvToArray(String fileType) 
    {
        // The chooser offers only .csv files; the title s2 is picked by language, and both are
        // handed to ImportExport.fileChooser, whose result decides whether a file is read.
        JFileChooser    fileChooser = new JFileChooser();
        FileNameExtensionFilter ef0 = new FileNameExtensionFilter("*.csv", "csv");

        fileChooser.setFileFilter(ef0);

        String s2 = "";
        if(GeneralData.language.equals("Dutch")  ){             s2 = "Importeer csv"; }
        else
        if(GeneralData.language.equals("Spanish")){            s2 = "Importar csv"; }
        else
        if(GeneralData.language.equals("Greek")  ){             s2 = "Import csv"; }
        else
        if(GeneralData.language.equals("German") ) {            s2 = "Import csv"; }
        else
        { s2 = "Import csv"; }


        // In response to a button click:
        int returnVal = ImportExport.fileChooser(s2, fileChooser, estimator);
        // Any result other than APPROVE_OPTION makes the method return null, which the import
        // handlers treat as nothing to import.
        if(returnVal == JFileChooser.APPROVE_OPTION) 
        {
            File                  file;
            ArrayList<String>  textlines;
            boolean          semicolon = false;
            boolean        doublequote = false;
            // The table starts with zero rows, so a file without lines returns an empty table
            // rather than null.
            String[][]     table = new String[0][0];
            char[]        chars;

            // x is the row index, one row per file line, and y is the column index within that
            // row.
            int x = 0;
            int y = 0;
            int count;
            int j;
            int lastindex, index;

            file        = fileChooser.getSelectedFile();
            textlines   = ImportExport.readFile(file);

            for (String line : textlines)
            {
                // Both flags are recomputed for every line, so quoted and unquoted lines can be
                // mixed in one file; each test only checks whether the character occurs anywhere
                // in the line.
                semicolon = line.matches("(?i).*;.*");
                doublequote = line.matches("(?i).*\".*");

                // Outside semicolon mode, a line with neither is split on commas.
                if (!semicolon & !doublequote & !fileType.equals("semicolon"))
                {
                    // Separators are counted before splitting because line shrinks inside the
                    // loop. count separators give count+1 cells, so "12,Walls,m2" yields 12, Walls
                    // and m2, an empty line yields one empty cell, and a trailing comma yields an
                    // empty last cell.
                    chars = line.toCharArray();
                    count = 0;
                    for (int i=0; i<line.length(); i++)
                    {
                        if (chars[i] == ",".charAt(0)) 
                        {
                            count++;
                        }
                    }

                    for (int i=0; i<count; i++) 
                    {
                        table = varIntoArray(table, line.substring(0,line.indexOf(",")), x, y);
                        y++;
                        line = line.substring(line.indexOf(",")+1,line.length());
                    }
                    table = varIntoArray(table, line.substring(0,line.length()), x, y);
                    y++;
                    line = "";
                }
                else if (fileType.equals("comma")) {
                    // Comma mode parses the remaining lines, quoted or holding ';', with the
                    // quote-aware comma split.
                    if (semicolon | doublequote)
                    {
                        // Each pass removes one cell from the front of line until the line is
                        // empty. A line holding ';' but no quote also lands here, so "a;b,c" gives
                        // the cells a;b and c.
                        while (line.length() != 0)
                        {
                            // With no comma left, the rest of the line becomes the last cell,
                            // quotes included. With no quote, or with a comma before the first
                            // quote, the cell is the text up to that comma.
                            if (line.indexOf(",") == -1) 
                            {
                                table = varIntoArray(table, line.substring(0,line.length()), x, y);
                                y++;
                                line = "";
                            } 
                            else
                            if (line.indexOf("\"") == -1) 
                            {
                                table = varIntoArray(table, line.substring(0,line.indexOf(",")), x, y);
                                y++;
                                line = line.substring(line.indexOf(",")+1,line.length());
                            } 
                            else
                            if (line.indexOf(",") < line.indexOf("\"")) 
                            {
                                table = varIntoArray(table, line.substring(0,line.indexOf(",")), x, y);
                                y++;
                                line = line.substring(line.indexOf(",")+1,line.length());
                            }
                            else
                            if (line.indexOf("\"\"") == -1)
                            {                                
                                line = line.substring(line.indexOf("\"")+1,line.length());
                                if (line.indexOf("\",") == -1) { line = line + ","; }
                                table = varIntoArray(table, line.substring(0,line.indexOf("\",")), x, y);
                                y++;
                                line = line.substring(line.indexOf("\",")+2,line.length());
                            } 
                            else 
                            {
                                // The loop walks quote to quote and stops at the closing quote:
                                // the first one with an odd hop count j that is followed by a
                                // comma or the end of the line. "say ""hi""",x gives say ""hi""
                                // with the doubled quotes kept, and leaves x.
                                j = 0;
                                index = 0;
                                lastindex = 0;
                                do 
                                {
                                    index = line.indexOf("\"", index+1);
                                    lastindex = index;
                                    j++;
                                } while  ( index != -1 && ((j%2 == 0) || (index+1 < line.length() && ",".charAt(0) != line.charAt(index+1))) );
                                table = varIntoArray(table, line.substring(1,lastindex), x, y);
                                y++;
                                // Skips the closing quote and the comma after it, if any.
                                line = line.substring(Math.min(lastindex+2, line.length()),line.length());
                            } 
                        }                            
                    }
                }
                else if (fileType.equals("semicolon"))
                {
                    // Splits quote-free lines on ';' the same way as the comma split above.
                    if (!doublequote)
                    {
                        // Commas stay inside cells here, so "12;1,5;m2" yields 12, 1,5 and m2,
                        // which suits the German price parse in the cost type import.
                        chars = line.toCharArray();
                        count = 0;
                        for (int i=0; i<line.length(); i++)
                        {
                            if (chars[i] == ";".charAt(0)) 
                            {
                                count++;
                            }
                        }

                        for (int i=0; i<count; i++) 
                        {
                            table = varIntoArray(table, line.substring(0,line.indexOf(";")), x, y);
                            y++;
                            line = line.substring(line.indexOf(";")+1,line.length());
                        }
                        table = varIntoArray(table, line.substring(0,line.length()), x, y);
                        y++;
                        line = "";
                    }
                    // Quoted lines use the same cell-by-cell loop as comma mode, with ';' as the
                    // separator and a quote-semicolon pair closing a simple quoted field.
                    if (doublequote)
                    {
                        while (line.length() != 0)
                        {
                            if (line.indexOf(";") == -1) 
                            {
                                table = varIntoArray(table, line.substring(0,line.length()), x, y);
                                y++;
                                line = "";
                            } 
                            else
                            if (line.indexOf("\"") == -1) 
                            {
                                table = varIntoArray(table, line.substring(0,line.indexOf(";")), x, y);
                                y++;
                                line = line.substring(line.indexOf(";")+1,line.length());
                            } 
                            else
                            if (line.indexOf(";") < line.indexOf("\"")) 
                            {
                                table = varIntoArray(table, line.substring(0,line.indexOf(";")), x, y);
                                y++;
                                line = line.substring(line.indexOf(";")+1,line.length());
                            }
                            else
                            if (line.indexOf("\"\"") == -1)
                            {                                
                                line = line.substring(line.indexOf("\"")+1,line.length());
                                if (line.indexOf("\";") == -1) { line = line + ";"; }
                                table = varIntoArray(table, line.substring(0,line.indexOf("\";")), x, y);
                                y++;
                                line = line.substring(line.indexOf("\";")+2,line.length());
                            } 
                            else 
                            {
                                // The closing quote is found as in the comma version: it is the
                                // first quote with an odd hop count that is followed by ';' or by
                                // the end of the line.
                                j = 0;
                                index = 0;
                                lastindex = 0;
                                do 
                                {
                                    index = line.indexOf("\"", index+1);
                                    lastindex = index;
                                    j++;
                                } while  ( index != -1 && ((j%2 == 0) || (index+1 < line.length() && ";".charAt(0) != line.charAt(index+1))) );
                                table = varIntoArray(table, line.substring(1,lastindex), x, y);
                                y++;
                                line = line.substring(Math.min(lastindex+2, line.length()),line.length());
                            } 
                        }                            
                    }
                }

                // Each file line becomes one row: y restarts at column 0 and x moves on to the
                // next row.
                y = 0;
                x++; // new line
            }

            // Rows are as wide as the widest line, and cells that a shorter line did not fill stay
            // null.
            return table;
        }
        return null;
    }

    /**
     * Returns a copy of table grown just enough for cell [x][y] to exist, with input stored in
     * that cell. The four cases keep each dimension when it already suffices and otherwise widen
     * it to x+1 rows or y+1 columns. The first call on String[0][0] with x 0 and y 0 gives a 1 by
     * 1 table. Adding x 1, y 0 to a 1 by 3 table gives a 2 by 3 table whose new row holds null in
     * columns 1 and 2. Every call allocates and copies the whole table.
     */
    private static String[][] varIntoArray(String[][] table, String input, int x, int y) 
    {
        String[][] result = new String[0][0];
        if (table.length == 0) {
            // An empty table becomes one row of width zero, so that table[0].length can be read
            // below.
            table = new String[1][0];
        }
        Log.log("Array size: " + table.length + "; " + table[0].length);
        Log.log("x: " + x + "y: " + y);
        if (x >= table.length && y < table[0].length) {
            result = new String[x+1][table[0].length];
        }
        if (x < table.length && y >= table[0].length) {
            result = new String[table.length][y+1];
        }
        if (x >= table.length && y >= table[0].length ) {
            result = new String[x+1][y+1];
        }
        if (x < table.length && y < table[0].length) {
            result = new String[table.length][table[0].length];
        }
        // result is at least as large as table in both dimensions, so every old cell fits at the
        // same index.
        for (int i=0; i<table.length; i++) {
            for (int j=0; j<table[0].length; j++) {
                result[i][j] = table[i][j];
            }
        }        
        result[x][y] = input;
        return result;
    }

}
