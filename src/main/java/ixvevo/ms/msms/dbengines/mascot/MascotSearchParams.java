/*
 * Holds the fixed option lists that the Mascot search forms offer for mass type, precursor charge
 * and missed cleavages, as string constants with no behavior.
 */
package ixvevo.ms.msms.dbengines.mascot;

/*****************************************
 * Mascot search parameters values offered in the search forms
 *****************************************/
public class MascotSearchParams {
	public static final String[] MASS_VALUES = {"Monoisotopic", "Average"};
	public static final String[] CHARGE_VALUES = {"1+", "2+", "3+", "4+", "5+", "6+", "7+", "8+",
		"1+, 2+ and 3+", "2+ and 3+", "2+, 3+ and 4+", "3+ and 4+", "Mr"};
	public static final String[] MISSED_CLEAVAGES_VALUES = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
}
