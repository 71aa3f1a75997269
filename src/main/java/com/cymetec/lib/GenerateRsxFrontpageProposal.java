/*
 * Builds a proposal front page from the project's RSX markup rather than a fixed template. The
 * constructor parses getRsx() with jsoup, walks every alinea.inschrijvingsdocument element inside
 * the first dlx.voorblad.inschrijvingsstaat element, turns each into indented, wrapped text and
 * stores the result with setFrontpageProposalText. When getRsx() is null nothing is stored. Any
 * exception along the way, such as a missing element or a non-numeric indent, is logged and leaves
 * the stored text unchanged.
 */
package com.cymetec.lib;

import com.cymetec.lib.libraries.ProjectData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GenerateRsxFrontpageProposal {

    private static final int pageLimit = 100;

    public GenerateRsxFrontpageProposal(ProjectData pdata) {
        try {
            if (pdata.getRsx() != null) {

                Document doc = Jsoup.parse(pdata.getRsx());

                String str = "";

                // get(0) throws when the tag is absent; the outer catch then logs the exception
                // and no text is stored.
                Element inschr = doc.getElementsByTag("dlx.voorblad.inschrijvingsstaat").get(0);

                Elements alineas = inschr.getElementsByTag("alinea.inschrijvingsdocument");

                for (Element alinea : alineas) {
                    String inspring = "";
                    Attributes attrAlinea = alinea.attributes();
                    if (attrAlinea.size() > 0) {
                        if (attrAlinea.hasKey("inspring")) {
                            String inspringStr = attrAlinea.get("inspring");
                            // The division is integer, so an indent of 30 gives 5 spaces and 5
                            // gives none; a negative value makes the char array allocation throw,
                            // which the outer catch logs.
                            int inspringInt = new Integer(inspringStr);

                            // indentation value is converted to a number of spaces
                            inspringInt = inspringInt / 6;
                            inspring = new String(new char[inspringInt]).replace('\0', ' ');

                        }
                    }

                    Elements vasteTeksten = alinea.getElementsByTag("hoofdcode.vastetekst");
                    Elements invulTeksten = alinea.getElementsByTag("hoofdcode.invultekst");

                    // Only the first fixed text and the first fill-in text of a paragraph are
                    // used; a paragraph with no fixed text adds nothing.
                    if (vasteTeksten.size() > 0 && invulTeksten.size() == 0) {
                        str += split(inspring + vasteTeksten.get(0).text());
                    } else if ((vasteTeksten.size() > 0) && (invulTeksten.size() > 0)) {
                        Element invulTekst = invulTeksten.get(0);
                        Attributes att = invulTekst.attributes();
                        String addStr = "";
                        if (att.size() > 0) {
                            if (att.hasKey("invultype")) {
                                // The invultype value chooses which contractor name or city is
                                // appended after a space; other values append nothing, and the
                                // fill-in element's own text is kept in every case.
                                if (att.get("invultype").equals("inschrijverbedrijfa")) {
                                    addStr += " " + pdata.getContractor();
                                }
                                if (att.get("invultype").equals("inschrijverbedrijfb")) {
                                    addStr += " " + pdata.getContractor2();
                                }
                                if (att.get("invultype").equals("inschrijverbedrijfc")) {
                                    addStr += " " + pdata.getContractor3();
                                }
                                if (att.get("invultype").equals("inschrijverplaatsa")) {
                                    addStr += " " + pdata.getContractor_city();
                                }
                                if (att.get("invultype").equals("inschrijverplaatsb")) {
                                    addStr += " " + pdata.getContractor2_city();
                                }
                                if (att.get("invultype").equals("inschrijverplaatsc")) {
                                    addStr += " " + pdata.getContractor3_city();
                                }
                            }
                        }
                        str += split(inspring + vasteTeksten.get(0).text() + invulTekst.text() + addStr);
                    }
                }

                pdata.setFrontpageProposalText(str);

            }
        } catch (Exception e) {
            Log.logErr(e);
        }
    }

    public static char libc4() {
        return 'd';
    }

    // wraps text longer than 90 characters at word boundaries
    private String split(String splitStr) {
        String str = "";

        // Greedy wrap: d holds the current line, and a word joins it while the line plus a space
        // and that word stays under 91 characters; otherwise a newline starts a new line with that
        // word. Joined words carry a leading space, so the first output line begins with a space,
        // and runs of whitespace collapse to single spaces. Text of 90 characters or fewer passes
        // through unchanged, and every result ends with one newline.
        if (splitStr.length() > 90) {

            String splited[] = splitStr.split("\\s+");

            String d = "";
            for (String s: splited) {
                if ((d + " " + s).length() < 91) {
                    d += " " + s;
                    str += " " + s;
                } else {
                    d = s;
                    str += "\n" + s;
                }
            }
        }
        else str = splitStr;


        str += "\n";
        return str;
    }

}
