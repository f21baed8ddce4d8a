/*
 * Defines each supported isobaric labelling scheme as an enum constant holding a display name, tag
 * count, tag names, tag masses and a square purity table. The getters return the stored arrays
 * themselves, not copies, so every caller shares and could alter a constant's data. IsobaricConfig
 * builds one tag group per tag name from these values.
 */
package ixvevo.ms.quantitation.isobaric;

/*************************************************************************************************//**
* Encapsulates a definition of the isobaric method like iTRAQ,
* so that they are presented as a one type.
*
****************************************************************************************************/

public enum IsobaricMethod
{
	/**
	 * The purity values are fractions: this 4plex table is the percent table hard-coded in
	 * ITraqProteinsKK.correctITraq multiplied by 0.01.
	 */
	ITRAQ4PLEX ("iTRAQ 4plex", 4,
				new String[] {"114", "115", "116", "117"},
				new double[] {114.111228, 115.108263, 116.111618, 117.114973},
				new double[][] {{0.929, 0.02, 0, 0}, {0.059, 0.923, 0.03, 0.001},
								{0.002, 0.056, 0.924, 0.04}, {0, 0.001, 0.045, 0.923}}),
	
	/**
	 * Tag names jump from 119 to 121, so a tag's position in these arrays, not its name, is its
	 * index.
	 */
	ITRAQ8PLEX ("iTRAQ 8plex", 8,
			new String[] {"113", "114", "115", "116", "117", "118", "119", "121"},
			new double[] {113.107873, 114.111228, 115.108263, 116.111618, 117.114973, 118.112008, 119.115363, 121.122072},
			new double[][] {{0.9287, 0.0094,    0,    0,    0,    0,    0, 0}, 
							{0.0689,    0.93, 0.0188, 0,    0,    0,    0,     0},
							{0.0024,  0.059,  0.9312,  0.0282, 0.0006, 0,    0,     0}, 
							{  0,   0.0016, 0.049,  0.9321, 0.0377, 0.0009, 0,     0},
							{  0,     0,  0.001,  0.039,  0.9329, 0.0471, 0.0014,  0},
							{  0,     0,    0,  0.0007, 0.0288, 0.9329, 0.0566,  0},
							{  0,     0,    0,    0,    0,  0.0191,  0.9333, 0.0027},
							{  0,	  0,    0,    0,    0,    0,  0, 0.9211}});
			
			
    private String mName = null;
    private int mTagCount = 0;
    private String[] mTagNames = null;
    private double[] mTagMasses = null;
    /**
     * Square table of tagCount rows and columns, indexed by tag position like the name and mass
     * arrays.
     */
    private double[][] mPurityTable = null;

    /**
	 * Private constructor, properties are set through the enum
	 */
	IsobaricMethod(String name, int chCount, String[] chNames, double[] chMasses, double[][] purityTable) 
	{
		mName = name;
		mTagCount = chCount;
		mTagNames = chNames;
		mTagMasses = chMasses;
		mPurityTable = purityTable;
	}

	public String getName() {
		return mName;
	}

	public int getTagCount() {
		return mTagCount;
	}

	public String[] getTagNames() {
		return mTagNames;
	}

	public double[] getTagMasses() {
		return mTagMasses;
	}

	public double[][] getPurityTable() {
		return mPurityTable;
	}
		
}
