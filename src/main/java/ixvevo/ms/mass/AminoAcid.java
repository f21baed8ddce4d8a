package ixvevo.ms.mass;

import java.util.HashMap;

/*************************************************************************************************//**
* An amino acid residue: one letter symbol and monoisotopic residue mass
*
****************************************************************************************************/

public class AminoAcid
{
	/** The 20 standard residues by symbol. */
	private static final HashMap<Character, AminoAcid> AMINO_ACIDS = new HashMap<Character, AminoAcid>();
	
	static
	{
		String symbols = "GASPVTCLINDQKEMHFRYW";
		double[] masses = {57.021464, 71.037114, 87.032028, 97.052764, 99.068414, 101.047679, 103.009185, 113.084064, 113.084064, 114.042927,
							115.026943, 128.058578, 128.094963, 129.042593, 131.040485, 137.058912, 147.068414, 156.101111, 163.063329, 186.079313};
		for(int i=0; i < masses.length; i++)
		{
			AMINO_ACIDS.put(symbols.charAt(i), new AminoAcid(symbols.charAt(i), masses[i]));
		}
	}
	
	/** One letter symbol. */
	private char mSymbol = ' ';
	
	/** Monoisotopic residue mass. */
	private double mMonoMass = 0.0;
	
	private AminoAcid(char symbol, double monoMass)
	{
		mSymbol = symbol;
		mMonoMass = monoMass;
	}
	
	/**
	 * Returns the residue of the given symbol; an unknown symbol gives a residue of mass 0.
	 */
	static AminoAcid getAminoAcid(char symbol)
	{
		AminoAcid aa = AMINO_ACIDS.get(Character.toUpperCase(symbol));
		return (aa != null ? aa : new AminoAcid(symbol, 0.0));
	}
	
	public char getSymbol()
	{
		return mSymbol;
	}
	
	public double getMonoMass()
	{
		return mMonoMass;
	}
}
