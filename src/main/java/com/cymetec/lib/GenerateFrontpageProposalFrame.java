/*
 * Builds the plain-text front page of a proposal from a project's data and stores it back on that
 * project through setFrontpageProposalText. All work happens in the constructor, so creating an
 * instance performs the whole job. The page follows a fixed Dutch template: blank spacer lines,
 * the contract number and description, a standard statement, up to three contractor name and city
 * lines marked 1) and 2), and footnotes explaining those marks.
 */
package com.cymetec.lib;

import com.cymetec.lib.libraries.ProjectData;

public class GenerateFrontpageProposalFrame {

    private static final int pageLimit = 100;

    public GenerateFrontpageProposalFrame(ProjectData pdata) {

        String str = "";

        str += " " + "\n";
        str += " " + "\n";
        str += "Behoort bij: " + pdata.getContractNumber() + "\n";
        str += pdata.getDescription() + "\n";

        for (int i = 0; i < 8; i++) {
            str += " " + "\n";
        }

        str += "Inschrijvingsstaat als bedoeld in artikel 01.01.03 van de" + "\n";
        str += "Standaard RAW Bepalingen (Standaard 2010) behorende bij het" + "\n";
        str += "inschrijvingsbiljet van de ondergetekende(n):" + "\n";

        for (int i = 0; i < 2; i++) {
            str += " " + "\n";
        }

        str += pdata.getContractor() + "  1)" + "\n";
        str += " " + "\n";
        str += "Gevestigd te " + pdata.getContractor_city() + "  2)" + "\n";

        for (int i = 0; i < 2; i++) {
            str += " " + "\n";
        }

        // An empty second or third contractor name or city becomes a single blank line, so each
        // contractor block is always three lines and the footnotes keep their place on the page.
        if (!(pdata.getContractor2().equals(""))) {
            str += pdata.getContractor2() + "  1)" + "\n";
        } else str += " " + "\n";
        str += " " + "\n";
        if (!(pdata.getContractor2_city().equals(""))) {
            str += "Gevestigd te " + pdata.getContractor2_city() + "  2)" + "\n";
        } else str += " " + "\n";

        for (int i = 0; i < 2; i++) {
            str += " " + "\n";
        }

        if (!(pdata.getContractor3().equals(""))) {
            str += pdata.getContractor3() + "  1)" + "\n";
        } else str += " " + "\n";
        str += " " + "\n";
        if (!(pdata.getContractor3_city().equals(""))) {
            str += "Gevestigd te " + pdata.getContractor3_city() + "  2)" + "\n";
        } else str += " " + "\n";

        for (int i = 0; i < 2; i++) {
            str += " " + "\n";
        }

        str += "1) Bij een natuurlijke persoon naam en voornamen voluit, bij een" + "\n";
        str += "    rechtspersoon de statutaire naam." + "\n";
        str += " " + "\n";
        str += "2) Bij een natuurlijke persoon de woonplaats, bij een" + "\n";
        str += "    rechtspersoon de vestigingsplaats, met volledig adres en" + "\n";
        str += "    zonodig vermelding van de provincie en het land." + "\n";

        pdata.setFrontpageProposalText(str);

    }

    /**
     * Returns the fixed character 'd'; it reads no project data.
     */
    public static char libc4() {
        return 'd';
    }

}
