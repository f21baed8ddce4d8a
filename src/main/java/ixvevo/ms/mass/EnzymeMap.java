package ixvevo.ms.mass;

import java.util.Arrays;
import java.util.LinkedHashMap;

/*************************************************************************************************//**
* The known enzymes by name
*
****************************************************************************************************/

public class EnzymeMap
{
	/** Enzymes by name. */
	private static final LinkedHashMap<String, Enzyme> ENZYMES = new LinkedHashMap<String, Enzyme>();
	
	static
	{
		add(new Enzyme("Trypsin", "KR", "P", true));
		add(new Enzyme("Trypsin/P", "KR", "", true));
		add(new Enzyme("Lys-C", "K", "P", true));
		add(new Enzyme("Arg-C", "R", "P", true));
		add(new Enzyme("Asp-N", "D", "", false));
		add(new Enzyme("Chymotrypsin", "FYWL", "P", true));
		add(new Enzyme("CNBr", "M", "", true));
		add(new Enzyme("None", "", "", true));
	}
	
	/** Not instantiable. */
	private EnzymeMap() {}
	
	private static void add(Enzyme enzyme)
	{
		ENZYMES.put(enzyme.getName(), enzyme);
	}
	
	/**
	 * Returns the enzyme of the given name, or null.
	 */
	public static Enzyme getEnzyme(String name)
	{
		return ENZYMES.get(name);
	}
	
	/**
	 * Returns the enzyme names.
	 * @param sort True for alphabetical order, false for the table order (Trypsin first, None last).
	 */
	public static String[] getNames(boolean sort)
	{
		String[] names = ENZYMES.keySet().toArray(new String[0]);
		if(sort)
		{
			Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		}
		return names;
	}
}
