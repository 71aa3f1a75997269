/*
 * Holds icons as shared constants, each built by CreateImageIcon from a resource file name. All of
 * them are created together when the Images class is first initialised. So an exception thrown by
 * any one of these constructors surfaces as an ExceptionInInitializerError on the first access to
 * any field. Every field is public, static and final, so callers share one ImageIcon object per
 * name. The reference cannot change, but an ImageIcon's image can, and such a change would reach
 * every component that uses that icon.
 */
package com.cymetec.gui;

import com.cymetec.lib.CreateImageIcon;

import javax.swing.ImageIcon;

/**
 * Final, with only static fields, so it serves purely as a holder for the constants below.
 */
public final class Images {
    /**
     * Most actions come as pairs whose field names and file names end in 16 and 24. Code that
     * needs a size picks the matching field, since nothing here scales an image.
     */
    public static final ImageIcon insert16ImageIcon = new CreateImageIcon("Add16.gif");
    public static final ImageIcon insert24ImageIcon = new CreateImageIcon("Add24.gif");
    public static final ImageIcon delete16ImageIcon = new CreateImageIcon("Delete16.gif");
    public static final ImageIcon delete24ImageIcon = new CreateImageIcon("Delete24.gif");
    /**
     * stop has only a 16 field; there is no stop24 counterpart.
     */
    public static final ImageIcon stop16ImageIcon = new CreateImageIcon("Stop16.gif");
    public static final ImageIcon copy16ImageIcon = new CreateImageIcon("Copy16.gif");
    public static final ImageIcon copy24ImageIcon = new CreateImageIcon("Copy24.gif");
    public static final ImageIcon paste16ImageIcon = new CreateImageIcon("Paste16.gif");
    public static final ImageIcon paste24ImageIcon = new CreateImageIcon("Paste24.gif");
    /**
     * From here on some files are PNG rather than GIF. CreateImageIcon is given the full name with
     * its extension, so the format follows the file.
     */
    public static final ImageIcon ok16ImageIcon = new CreateImageIcon("dialog-ok-2-16.png");
    public static final ImageIcon ok24ImageIcon = new CreateImageIcon("dialog-ok-2-24.png");
    public static final ImageIcon new16ImageIcon = new CreateImageIcon("New16.gif");
    public static final ImageIcon open16ImageIcon = new CreateImageIcon("Open16.gif");
    public static final ImageIcon save16ImageIcon = new CreateImageIcon("Save16.gif");
    public static final ImageIcon save24ImageIcon = new CreateImageIcon("Save24.gif");
    public static final ImageIcon saveAs16ImageIcon = new CreateImageIcon("SaveAs16.gif");
    public static final ImageIcon print16ImageIcon = new CreateImageIcon("Print16.gif");
    public static final ImageIcon print24ImageIcon = new CreateImageIcon("Print24.gif");
    public static final ImageIcon undo16ImageIcon = new CreateImageIcon("Undo16.gif");
    public static final ImageIcon undo24ImageIcon = new CreateImageIcon("Undo24.gif");
    public static final ImageIcon redo16ImageIcon = new CreateImageIcon("Redo16.gif");
    public static final ImageIcon redo24ImageIcon = new CreateImageIcon("Redo24.gif");
    public static final ImageIcon cut16ImageIcon = new CreateImageIcon("Cut16.gif");
    public static final ImageIcon cut24ImageIcon = new CreateImageIcon("Cut24.gif");
    public static final ImageIcon bold16ImageIcon = new CreateImageIcon("Bold16.gif");
    public static final ImageIcon bold24ImageIcon = new CreateImageIcon("Bold24.gif");
    public static final ImageIcon underline16ImageIcon = new CreateImageIcon("Underline16.gif");
    public static final ImageIcon italic16ImageIcon = new CreateImageIcon("Italic16.gif");
    /**
     * sub, super and strike load files whose names carry no size; the 16 exists only in the field
     * name.
     */
    public static final ImageIcon sub16ImageIcon = new CreateImageIcon("SubHK.png");
    public static final ImageIcon super16ImageIcon = new CreateImageIcon("SuperHK.png");
    public static final ImageIcon strike16ImageIcon = new CreateImageIcon("StrikeHK.png");
    public static final ImageIcon alignLeft16ImageIcon = new CreateImageIcon("AlignLeft16.gif");
    public static final ImageIcon alignLeft24ImageIcon = new CreateImageIcon("AlignLeft24.gif");
    public static final ImageIcon alignCenter16ImageIcon = new CreateImageIcon("AlignCenter16.gif");
    public static final ImageIcon alignCenter24ImageIcon = new CreateImageIcon("AlignCenter24.gif");
    public static final ImageIcon alignRight16ImageIcon = new CreateImageIcon("AlignRight16.gif");
    public static final ImageIcon alignRight24ImageIcon = new CreateImageIcon("AlignRight24.gif");
    public static final ImageIcon alignJustified16ImageIcon = new CreateImageIcon("AlignJustify16.gif");
    public static final ImageIcon alignJustified24ImageIcon = new CreateImageIcon("AlignJustify24.gif");
    /**
     * selectAll16 likewise takes its size only from the field name; the file name has none.
     */
    public static final ImageIcon selectAll16ImageIcon = new CreateImageIcon("sc_selectall.png");
    public static final ImageIcon up24ImageIcon = new CreateImageIcon("Up24.gif");
    public static final ImageIcon down24ImageIcon = new CreateImageIcon("Down24.gif");
    public static final ImageIcon host24ImageIcon = new CreateImageIcon("Host24.gif");
    public static final ImageIcon back24ImageIcon = new CreateImageIcon("Back24.gif");
    /**
     * filter24 loads filter.png, again with the size given only by the field name.
     */
    public static final ImageIcon filter24ImageIcon = new CreateImageIcon("filter.png");
    public static final ImageIcon normal16ImageIcon = new CreateImageIcon("Normal16.gif");
    public static final ImageIcon normal24ImageIcon = new CreateImageIcon("Normal24.gif");
    public static final ImageIcon italic24ImageIcon = new CreateImageIcon("Italic24.gif");
    public static final ImageIcon underline24ImageIcon = new CreateImageIcon("Underline24.gif");
    /**
     * calculator24 and formula24 load files under unrelated names; only formula's file name
     * repeats the 24.
     */
    public static final ImageIcon calculator24ImageIcon = new CreateImageIcon("xcalc.png");
    public static final ImageIcon formula24ImageIcon = new CreateImageIcon("education-mathematics24.png");
    /**
     * The only field without a size in its name, while its file name ends in 32, unlike the 16 and
     * 24 pairs elsewhere.
     */
    public static final ImageIcon copyDimPadImageIcon = new CreateImageIcon("insert-table32.png");
    public static final ImageIcon home16ImageIcon = new CreateImageIcon("Home16.gif");
    public static final ImageIcon home24ImageIcon = new CreateImageIcon("Home24.gif");
    public static final ImageIcon import16ImageIcon = new CreateImageIcon("Import16.gif");
    public static final ImageIcon export16ImageIcon = new CreateImageIcon("Export16.gif");
    public static final ImageIcon lineBreak16ImageIcon = new CreateImageIcon("line_break-16.png");
    public static final ImageIcon lineBreak24ImageIcon = new CreateImageIcon("line_break-24.png");
    /**
     * return24 loads a file whose name carries no size.
     */
    public static final ImageIcon return24ImageIcon = new CreateImageIcon("go-jump-locationbar.png");
    public static final ImageIcon preferences16ImageIcon = new CreateImageIcon("Preferences16.gif");
    public static final ImageIcon help16ImageIcon = new CreateImageIcon("Help16.gif");
    public static final ImageIcon information16ImageIcon = new CreateImageIcon("Information16.gif");
    public static final ImageIcon about16ImageIcon = new CreateImageIcon("About16.gif");
    /**
     * symbol24 and image24 also take their size only from the field name; image24's file name
     * includes a plus sign as part of the string passed in.
     */
    public static final ImageIcon symbol24ImageIcon = new CreateImageIcon("lc_symbolcatalogue.png");
    public static final ImageIcon image24ImageIcon = new CreateImageIcon("image-svg+xml-2.png"); 
    public static final ImageIcon books16ImageIcon = new CreateImageIcon("books16.png");
    public static final ImageIcon books24ImageIcon = new CreateImageIcon("books24.png");
}
