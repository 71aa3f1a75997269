/*
 * Builds a landscape text printout of a project estimation and hands it to PrintArrayOfStrings as
 * "Estimation". The constructor fills header rows with project, contract number and client, then
 * body rows for each estimation item: section titles, or the item's wrapped description, its
 * notes, its substantiation rows, price per unit and subtotals. It ends the body with a grand
 * total. printAllCostTypes then fills the end page with cost types grouped by cost group. Each row
 * has two columns: column 0 is the printed text and column 1 is a tag passed on to the printer.
 */
package com.cymetec.lib.print;

import com.cymetec.lib.GeneralData;
import com.cymetec.lib.Log;
import com.cymetec.lib.libraries.Project;
import com.cymetec.lib.libraries.ProjectData;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A class used for printing of the project estimation.<br>
 * Landscape mode is used.<br>
 */
public class PrintEstimationLandscape extends PrintUtilities {

	public final static char libc8 = '5';
	/**
	 * Set first in the constructor so printAllCostTypes and printCostType can read the estimation
	 * later.
	 */
	private Project p = null;

	/**
	 * A class used for printing of the project estimation.<br>
	 * Landscape mode is used.<br>
	 * @param pdata The instance of project data.
	 * @param p The instance of project's estimation.
	 */
	public PrintEstimationLandscape(ProjectData pdata, Project p) {
		this.p = p;
		String hstr = "";
		int h = 0;
		// Extra width for landscape paper, added to the widths of the description and padding
		// columns below.
		int plus = 40;
		// Every header and body row is written only after insertHeader or insertBody is called
		// with its index, and the counters only move forward.
		insertHeader(0);

		if (GeneralData.language.equals("Dutch")) {
			// Labels are padded to 24 characters so the values in the four header rows start in
			// the same column.
			headerLines[0] = "Project               : ";
		} else if (GeneralData.language.equals("Spanish")) {
			headerLines[0] = "Proyecto              : ";
		} else if (GeneralData.language.equals("Greek")) {
			headerLines[0] = "Project               : ";
		} else if (GeneralData.language.equals("German")) {
			headerLines[0] = "Project               : ";
		} else {
			headerLines[0] = "Project               : ";
		}
		headerLines[0] += pdata.getNumber() + " " + pdata.getDescription();

		insertHeader(1);
		if (GeneralData.language.equals("Dutch")) {
			headerLines[1] = "Besteknummer          : ";
		} else if (GeneralData.language.equals("Spanish")) {
			headerLines[1] = "Número de contrato    : ";
		} else if (GeneralData.language.equals("Greek")) {
			headerLines[1] = "Contractnumber        : ";
		} else if (GeneralData.language.equals("German")) {
			headerLines[1] = "Contractnumber        : ";
		} else {
			headerLines[1] = "Contractnumber        : ";
		}
		headerLines[1] += pdata.getContractNumber();

		insertHeader(2);
		if (GeneralData.language.equals("Dutch")) {
			headerLines[2] = "Opdrachtgever         : ";
		} else if (GeneralData.language.equals("Spanish")) {
			headerLines[2] = "Cliente               : ";
		} else if (GeneralData.language.equals("Greek")) {
			headerLines[2] = "Client                : ";
		} else if (GeneralData.language.equals("German")) {
			headerLines[2] = "Client                : ";
		} else {
			headerLines[2] = "Client                : ";
		}
		headerLines[2] += pdata.getClient();

		insertHeader(3);
		headerLines[3] = "";

		// For each item, h is the next free body row; every branch below increases it once for
		// each row it writes.
		for (int i = 0; i < p.size(); i++) {
			if (p.isSection(i) == false) {
				ArrayList<String> descriptionList = null;
				if (pdata.isNumberStringActive()) {
					// Number and description together are always 110 characters wide: 10+1+99 with
					// number strings, or 6+1+103 with plain numbers.
					descriptionList = splitStringIntoMultipleLines(
							p.getDescription(i), 59 + plus);
				} else {
					descriptionList = splitStringIntoMultipleLines(
							p.getDescription(i), 63 + plus);
				}
				for (int j = 0; j < descriptionList.size(); j++) {
					insertBody(h);
					bodyLines[h][0] = "";
					if (p.isSub(i)) {
						bodyLines[h][0] += "   ";
					}
					String number = "";
					// Only the first wrapped line shows the item number; continuation lines get an
					// empty number cell.
					if (j == 0) {
						if (p.isNumberStringActive()) {
							number = p.getNumberString(i);
						} else {
							number = Integer.toString(p.getNumber(i));
						}
					}
					String description = descriptionList.get(j);
					if (p.isNumberStringActive()) {
						bodyLines[h][0] += String.format(
								"%10.10s %-" + (59 + plus) + "."
										+ (59 + plus) + "s", number,
								description);
					} else {
						bodyLines[h][0] += String.format(
								"%6.6s %-" + (63 + plus) + "." + (63 + plus)
										+ "s", number, description);
					}
					// hstr is quantity, unit and status. Padding is 41 minus its length, or 38 for
					// sub items, whose three-space indent makes up the difference. Either way the
					// row ends at column 151, for example 110+41. When hstr is longer than the pad
					// width, no padding is added.
					if (j == 0) {
						hstr = String.format("%10.2f", p.getQuantity(i))
								+ " " + p.getUnit(i) + " " + p.getStatus(i);

						if (p.isSub(i)) {
							for (int k = 0; k < 38 - hstr.length(); k++) {
								bodyLines[h][0] += ' ';
							}
						} else {
							for (int k = 0; k < 41 - hstr.length(); k++) {
								bodyLines[h][0] += ' ';
							}
						}

						bodyLines[h][0] += hstr;
						bodyLines[h][1] = p.getStatus(i);
					} else {
						// Wrapped description lines after the first are tagged "Note" instead of
						// the item status.
						bodyLines[h][1] = "Note";
					}
					h++;
				}
				String str = p.getNote(i);
				if (str.equals("") == false) {
					// Notes are split on LF or CRLF. A line of up to 107 characters is kept whole;
					// a longer one is cut to its first 107 characters, so a 120-character line
					// loses its last 13.
					String lines[] = str.split("\\r?\\n");
					for (int j = 0; j < lines.length; j++) {
						if (lines[j].length() < 107 + 1) {
							insertBody(h);
							if (p.isSub(i)) {
								bodyLines[h][0] = "   ";
							} else {
								bodyLines[h][0] = "";
							}
							bodyLines[h][0] += lines[j];
							bodyLines[h][1] = "Note";
							h++;
						} else {
							insertBody(h);
							if (p.isSub(i)) {
								bodyLines[h][0] = "   ";
							} else {
								bodyLines[h][0] = "";
							}
							bodyLines[h][0] += lines[j].substring(0, 107);
							bodyLines[h][1] = "Note";
							h++;
						}
					}
				}

				// One row per substantiation entry, also 151 characters wide including the
				// three-space indent. An included entry shows the word "included" in its last
				// column in place of its total.
				for (int j = 0; j < p.getSubstantiation(i).size(); j++) {
					insertBody(h);
					bodyLines[h][0] = "   ";
					if (p.isIncluded(i, j)) {
						bodyLines[h][0] += String
								.format("%6.6s %-45.45s %,13.2f %,13.2f %1.1s %,13.2f %,14.2f %-6.6s %,13.2f %15.12s",
										p.getSubstantiation(i)
												.getCostTypeNumber(j), p
												.getSubstantiation(i)
												.getDescription(j), p
												.getSubstantiation(i).getPrice(
														j), p
												.getSubstantiation(i).getUnits(
														j), "/", p
												.getSubstantiation(i)
												.getProduction(j), p
												.getSubstantiation(i)
												.getQuantity(j), p
												.getSubstantiation(i)
												.getUnit(j), p
												.getSubstantiation(i)
												.getTotalPriceUnitsProduction(j),
										"included");
					} else {
						bodyLines[h][0] += String
								.format("%6.6s %-45.45s %,13.2f %,13.2f %1.1s %,13.2f %,14.2f %-6.6s %,13.2f %,15.2f",
										p.getSubstantiation(i)
												.getCostTypeNumber(j), p
												.getSubstantiation(i)
												.getDescription(j), p
												.getSubstantiation(i).getPrice(
														j), p
												.getSubstantiation(i).getUnits(
														j), "/", p
												.getSubstantiation(i)
												.getProduction(j), p
												.getSubstantiation(i)
												.getQuantity(j), p
												.getSubstantiation(i)
												.getUnit(j), p
												.getSubstantiation(i)
												.getTotalPriceUnitsProduction(j), p
												.getSubstantiation(i)
												.getTotal(j));
					}

					// Only the last substantiation row of the item carries this tag in column 1.
					if (j == p.getSubstantiation(i).size() - 1) {
						bodyLines[h][1] = "UNDERSCORE96/22";
					} else {
						bodyLines[h][1] = "";
					}
					h++;
				}

				insertBody(h);
				// The indent, 79 spaces and an 18-character label put the price column right under
				// the substantiation columns. Unit, 16 spaces and the total then end the row at
				// column 151.
				bodyLines[h][0] = "   ";
				bodyLines[h][0] += spaces(39 + plus);

				if (GeneralData.language.equals("Dutch")) {
					bodyLines[h][0] += "Prijs per eenheid ";
				} else if (GeneralData.language.equals("Spanish")) {
					bodyLines[h][0] += "Precio por unidad ";
				} else if (GeneralData.language.equals("Greek")) {
					bodyLines[h][0] += "Price per unit    ";
				} else if (GeneralData.language.equals("German")) {
					bodyLines[h][0] += "Price per unit    ";
				} else {
					bodyLines[h][0] += "Price per unit    ";
				}

				bodyLines[h][0] += String.format("%,14.2f %-6.6s",
						p.getPrice(i), p.getUnit(i));
				for (int k = 0; k < 16; k++) {
					bodyLines[h][0] += ' ';
				}

				if (p.isIncluded(i)) {
					bodyLines[h][0] += String.format("%14.14s", "included");
				} else {
					bodyLines[h][0] += String.format("%,14.2f",
							p.getTotalEqualsQuantityPrice(i));
				}

				bodyLines[h][1] = "";
				h++;
			} else {
				// A section is a single row with its number and description, tagged with its
				// status. It gets no notes, substantiation or subtotal.
				insertBody(h);

				if (p.isNumberStringActive()) {
					bodyLines[h][0] = String.format("%10.10s %-56.56s",
							p.getNumberString(i), p.getDescription(i));
				} else {
					bodyLines[h][0] = String.format("%6.6s %-60.60s",
							p.getNumber(i), p.getDescription(i));
				}

				bodyLines[h][1] = p.getStatus(i);
				h++;
			}

			// After a non-section item whose next item is not a sub item, walk back over sub items
			// to their parent and print the parent's total. Example: items 0 (main), 1 (sub), 2
			// (sub), 3 (main). At i=2 the walk goes 2→1→0 and prints item 0's total. At i=0
			// nothing is printed, because item 1 is a sub item.
			if (i < p.size() - 1) {
				if (p.isSub(i + 1) == false && p.isSection(i) == false) {
					int i0 = i;
					while (i0 > 0 && p.isSub(i0) == true) {
						i0--;
					}
					// If the walk stops at index 0 on a sub item, no subtotal row is written.
					if (p.isSub(i0) == false) {
						insertBody(h);
						bodyLines[h][0] = "";
						// 149 spaces plus the 14-character total put subtotals in the column that
						// ends at 163, the same column as the grand total.
						for (int k = 0; k < 109 + plus; k++) {
							bodyLines[h][0] += ' ';
						}
						if (p.isIncluded(i0)) {
							bodyLines[h][0] += String.format("%14.14s",
									"included");
						} else {
							bodyLines[h][0] += String.format("%,14.2f",
									p.getTotalEqualsQuantityPrice(i0));
						}
						bodyLines[h][1] = "";
						h++;
					}
				}
			} else if (i == p.size() - 1) {
				if (p.isSection(i) == false) {
					int i0 = i;
					while (i0 > 0 && p.isSub(i0) == true) {
						i0--;
					}
					if (p.isSub(i0) == false) {
						insertBody(h);
						bodyLines[h][0] = "";
						for (int k = 0; k < 109 + plus; k++) {
							bodyLines[h][0] += ' ';
						}
						if (p.isIncluded(i0)) {
							bodyLines[h][0] += String.format("%14.14s",
									"included");
						} else {
							bodyLines[h][0] += String.format("%,14.2f",
									p.getTotalEqualsQuantityPrice(i0));
						}
						bodyLines[h][1] = "";
						h++;
					}
				}
			}

			// A single-space row separates consecutive items.
			insertBody(h);
			bodyLines[h][0] = " ";
			bodyLines[h][1] = "";
			h++;
		}
		// Grand total block: a 14-dash rule, the total and a 14-equals rule, each ending at column
		// 163.
		insertBody(h);
		bodyLines[h][0] = "      ";
		bodyLines[h][0] += spaces(103 + plus);
		for (int k = 0; k < 14; k++) {
			bodyLines[h][0] += '-';
		}
		bodyLines[h][1] = "";
		h++;
		insertBody(h);
		bodyLines[h][0] = "      ";
		for (int k = 0; k < 96 + plus; k++) {
			bodyLines[h][0] += ' ';
		}
		if (GeneralData.language.equals("Dutch")) {
			bodyLines[h][0] += "Totaal ";
		} else if (GeneralData.language.equals("Spanish")) {
			bodyLines[h][0] += "Total  ";
		} else if (GeneralData.language.equals("Greek")) {
			bodyLines[h][0] += "Total  ";
		} else if (GeneralData.language.equals("German")) {
			bodyLines[h][0] += "Total  ";
		} else {
			bodyLines[h][0] += "Total  ";
		}

		bodyLines[h][0] += String.format("%,14.2f", p.total());
		bodyLines[h][1] = "";
		h++;
		insertBody(h);
		bodyLines[h][0] = "      ";
		bodyLines[h][0] += spaces(103 + plus);
		for (int k = 0; k < 14; k++) {
			bodyLines[h][0] += '=';
		}
		bodyLines[h][1] = "";
		h++;

		// Runs after the body is complete and fills endpageLines, which is passed to the printer
		// together with the other arrays.
		printAllCostTypes();

		try {
			new PrintArrayOfStrings("Estimation", headerLines, frontpageLines,
					bodyLines, endpageLines, false);
		} catch (Exception e) {
			// Any exception is logged here and not rethrown, so the constructor still returns
			// normally.
			Log.logErr(e);
		}
	}

	/**
	 * Lists cost types grouped by active cost group, each group closed by its total. Cost types
	 * whose group number is not in the group library are then listed under a generic group.
	 */
	private void printAllCostTypes() {
		int ep = 0;
		for (int m = 0; m < p.getCostGroupLibrary().size(); m++) {
			if (p.getCostGroupLibrary().isActive(m)) {
				// A blank separator row comes before each active group except the one at index 0.
				if (m != 0) {
					insertEndpage(ep);
					endpageLines[ep][0] = "";
					ep++;
				}

				insertEndpage(ep);
				endpageLines[ep][0] = String.format("%-108.108s",
						p.getCostGroupLibrary().getDescription(m));
				ep++;

				for (int i = 0; i < p.getCostTypeLibrary().size(); i++) {
					// Cost types are matched to groups by group number, not by position in the
					// library.
					if (p.getCostGroupLibrary().getNumber(m) == p
							.getCostTypeCostGroupNumber(i)) {
						ep = printCostType(i, ep);
					}
				}
				ep = printEndCostType(p.totalCostTypes(m), ep);
			}
		}

		if (p.unspecifiedCostGroupExists()) {
			insertEndpage(ep);
			endpageLines[ep][0] = "";
			ep++;

			insertEndpage(ep);
			endpageLines[ep][0] = String.format("%-108.108s",
					"GENERIC COST GROUP / UNSPECIFIED");
			ep++;

			for (int i = 0; i < p.getCostTypeLibrary().size(); i++) {
				// Collects the cost types the loop above skipped because no group has their group
				// number.
				if (p.getCostGroupLibrary().numberExists(
						p.getCostTypeCostGroupNumber(i)) == false) {
					ep = printCostType(i, ep);
				}
			}
			ep = printEndCostType(p.totalCostTypesCostGroupNotExists(), ep);
		}
	}

	/**
	 * Writes one end-page row at index ep and returns ep+1, so callers chain the running index.
	 * The row is 104 characters wide; its last column is quantity times price, computed with
	 * BigDecimal.
	 */
	private int printCostType(int i, int ep) {
		insertEndpage(ep);
		endpageLines[ep][0] = String.format(
				"%6.6s %-45.45s %,10.2f %,16.2f %-6.6s %,16.2f",
				p.getCostTypeNumber(i), p.getCostTypeDescription(i),
				p.getCostTypePrice(i), p.quantityCostType(i),
				p.getCostTypeUnit(i),
				p.quantityCostType(i).multiply(p.getCostTypePrice(i)));
		ep++;
		return ep;
	}

	/**
	 * Writes a 16-dash rule and then the group total, both right-aligned to end at column 104
	 * under the amount column of printCostType. Returns the next free end-page index.
	 */
	private int printEndCostType(BigDecimal totalCostTypes, int ep) {
		insertEndpage(ep);
		endpageLines[ep][0] = String.format("%104.104s", "----------------");
		ep++;

		insertEndpage(ep);
		endpageLines[ep][0] = String.format("%87.87s %,16.2f", "",
				totalCostTypes);
		ep++;
		return ep;
	}
}
