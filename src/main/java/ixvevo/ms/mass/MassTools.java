package ixvevo.ms.mass;

/*************************************************************************************************//**
* Mass constants and conversions (m/z, mass tolerances)
*
****************************************************************************************************/

public class MassTools
{
	/** Monoisotopic mass of a proton. */
	public static final double PROTON = 1.007276;
	
	/** Monoisotopic mass of water. */
	public static final double WATER = 18.0105647;
	
	/** Names of the mass tolerance units, by unit index: 0 ppm, 1 Da, 2 %, 3 mmu. */
	public static final String[] MMD_UNITS = {"ppm", "Da", "%", "mmu"};
	
	/** Not instantiable. */
	private MassTools() {}
	
	/**
	 * Returns the m/z of a neutral mass carrying the given number of protons.
	 * @param mass The neutral monoisotopic mass.
	 * @param charge The charge state (> 0).
	 * @return (mass + charge*proton)/charge
	 */
	public static double getMz(double mass, int charge)
	{
		return (mass + charge*PROTON)/charge;
	}
	
	/**
	 * Converts a mass tolerance to Da at the given m/z.
	 * @param mmd The tolerance value.
	 * @param unit The index of the unit in MMD_UNITS.
	 * @param mz The m/z at which relative units are taken.
	 * @return The absolute tolerance in Da.
	 */
	public static double getAbsoluteMMD(double mmd, int unit, double mz)
	{
		switch(unit)
		{
			case 0: return mmd*mz/1.0E6;
			case 2: return mmd*mz/100.0;
			case 3: return mmd/1000.0;
			default: return mmd;
		}
	}
}
