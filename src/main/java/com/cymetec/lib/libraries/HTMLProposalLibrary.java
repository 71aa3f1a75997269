/*
 * Adapts a number-keyed list of HTMLProposal elements to a two-column table, where column 0 reads
 * and writes each element's number and column 1 its description. The constructor sizes the
 * per-column width arrays and their change flags from the column-name lists in GeneralData.
 */
package com.cymetec.lib.libraries;

import com.cymetec.lib.GeneralData;

import java.io.Serializable;

public class HTMLProposalLibrary extends NumberLibrary<HTMLProposal> implements Serializable {
    public HTMLProposalLibrary()
    {
        super(HTMLProposal.class);
        // COLUMNS is the count of proposal column names, while columnWidth0 and columnWidth0Change
        // take their length from the copy-substantiation column names.
        COLUMNS = GeneralData.columnNamesProposalLibrary.length;
        columnWidth0 = new int[GeneralData.columnNamesCopySubstantiationProject.length];
        columnWidth1 = new int[COLUMNS];
        columnWidth2 = new int[COLUMNS];
        columnWidth0Change = new boolean[GeneralData.columnNamesCopySubstantiationProject.length];
        columnWidth1Change = new boolean[COLUMNS];
        columnWidth2Change = new boolean[COLUMNS];
    }

    @Override
    public HTMLProposal createObject() {
        return new HTMLProposal();
    }

    @Override
    public HTMLProposal[] createObjectArray(int size) {
        return new HTMLProposal[size];
    }


    @Override
    public Object getObject(int row, int column) {
        switch (column) {
            case 0: return getNumber(row);
            case 1: return getDescription(row);
        }
        // Any column other than 0 or 1 has no value here.
        return null;
    }

    @Override
    public boolean setObject(int row, int column, Object obj) {
        switch (column) {
            // The value goes through its text form, so both "12" and 12 set number 12, and
            // non-numeric text throws NumberFormatException.
            case 0: return setNumber(row, Integer.parseInt(obj.toString()));
            case 1: return setDescription(row, obj.toString());
        }
        return false;
    }

    public String getDescription(int index) { return get(index).getDescription(); }
    public boolean setDescription(int index, String description) { return get(index).setDescription(description); }

    public void setHTMLProposal(int index, HTMLProposal htmlProposal) { set(index, htmlProposal); }
}
