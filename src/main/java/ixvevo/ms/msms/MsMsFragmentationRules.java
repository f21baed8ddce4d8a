package ixvevo.ms.msms;

/*************************************************************************************************//**
* The fragment ion series observed with an instrument
*
****************************************************************************************************/

public class MsMsFragmentationRules
{
	/** Ion types (MsMsFragmentationTools.*_ION). */
	private int[] mIonTypes = null;
	
	/**
	 * Constructor.
	 * @param ionTypes The ion types (MsMsFragmentationTools.*_ION).
	 */
	public MsMsFragmentationRules(int... ionTypes)
	{
		mIonTypes = ionTypes;
	}
	
	/**
	 * Returns an HTML description listing the ion series (e.g. for a tooltip).
	 * @param name The instrument name.
	 */
	public String toHtmlString(String name)
	{
		StringBuilder str = new StringBuilder("<html><b>" + name + "</b><br>Ion series: ");
		for(int i=0; i < mIonTypes.length; i++)
		{
			str.append((i > 0 ? ", " : "") + MsMsFragmentationTools.getIonLabel(mIonTypes[i]));
		}
		return str.append("</html>").toString();
	}
}
