/*
 * Ordered list of ContentItem objects with a duration, a title and first/last indexes. Items are
 * appended with addItem and looked up by their own index value, not by list position.
 */
package unnamed;

import java.util.ArrayList;

public class ContentList
{
	private int firstIndex;
	private int lastIndex;
	private long duration;
	private String title;
	
	private ArrayList items = new ArrayList();

	
	public ContentList()
	{
	}
	
	protected void addItem(ContentItem item)
	{
		items.add(item);
	}
	
	private ContentItem getItem(int index)
	{
		return (ContentItem)items.get(index);
	}

	/**
	 * Returns the content item with the given id.
	 * 
	 * @param id
	 * @return
	 */
	public ContentItem findItem(int id)
	{
		// Returns the first item whose getIndex equals id, so duplicates resolve to the earliest
		// added. It returns null when nothing matches or the list is empty.
		for (int i = 0; i < items.size(); i++)
		{
			ContentItem item = getItem(i);
			if (item.getIndex() == id)
			{
				return getItem(i);
			}
		}
		return null;
	}

	
	protected void setFirstIndex(int firstIndex)
	{
		this.firstIndex = firstIndex;
	}
	
	protected void setLastIndex(int lastIndex)
	{
		this.lastIndex = lastIndex;
	}

	public long getDuration()
	{
		return duration;
	}
	
	protected void setDuration(long duration)
	{
		this.duration = duration;
	}
	
	protected void setTitle(String title)
	{
		this.title = title;
	}


}
