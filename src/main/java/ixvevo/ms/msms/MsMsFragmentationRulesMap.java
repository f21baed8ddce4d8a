package ixvevo.ms.msms;

import java.util.LinkedHashMap;

import static ixvevo.ms.msms.MsMsFragmentationTools.*;

/*************************************************************************************************//**
* The fragmentation rules of the known instruments by name
*
****************************************************************************************************/

public class MsMsFragmentationRulesMap
{
	/** Rules by instrument name. */
	private static final LinkedHashMap<String, MsMsFragmentationRules> RULES = new LinkedHashMap<String, MsMsFragmentationRules>();
	
	static
	{
		RULES.put("Default", new MsMsFragmentationRules(A_ION, B_ION, C_ION, X_ION, Y_ION, Z_ION));
		RULES.put("ESI-QUAD-TOF", new MsMsFragmentationRules(A_ION, B_ION, Y_ION));
		RULES.put("ESI-TRAP", new MsMsFragmentationRules(B_ION, Y_ION));
		RULES.put("ESI-QUAD", new MsMsFragmentationRules(A_ION, B_ION, Y_ION));
		RULES.put("MALDI-TOF-TOF", new MsMsFragmentationRules(A_ION, B_ION, Y_ION));
		RULES.put("ETD-TRAP", new MsMsFragmentationRules(C_ION, Y_ION, Z1_ION, Z2_ION));
	}
	
	/** Not instantiable. */
	private MsMsFragmentationRulesMap() {}
	
	/**
	 * Returns the rules of the given instrument, or null.
	 */
	public static MsMsFragmentationRules getRules(String name)
	{
		return RULES.get(name);
	}
	
	/**
	 * Returns the instrument names.
	 */
	public static String[] getNames()
	{
		return RULES.keySet().toArray(new String[0]);
	}
}
