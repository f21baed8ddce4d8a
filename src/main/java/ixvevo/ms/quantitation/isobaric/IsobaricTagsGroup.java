/*
 * Serializable named group of tag indices, built from a name and any number of indices kept in the
 * given order.
 */
package ixvevo.ms.quantitation.isobaric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*************************************************************************************************//**
* Named group of isobaric tags (indices into the method's tags) whose values are summed.
*
****************************************************************************************************/

public class IsobaricTagsGroup implements Serializable
{
	private static final long serialVersionUID = 2811430945316557121L;

	private String mName = null;
	private List<Integer> mTags = new ArrayList<Integer>();

	public IsobaricTagsGroup(String name, int... tags)
	{
		mName = name;
		for (int tag : tags) mTags.add(tag);
	}

	public String getName() { return mName; }
	/**
	 * Returns the live list, so changes made through it alter the group.
	 */
	public List<Integer> getTags() { return mTags; }

	@Override
	public String toString()
	{
		// A group named A with tags 0 and 1 prints as "A [0, 1]".
		return mName + " " + mTags;
	}
}
