/*
 * Holds a named, titled list of RemoteFetcher groups; addGroup appends in call order, and
 * getGroups returns the backing list itself rather than a copy.
 */
package unnamed;

import java.util.ArrayList;

public class ContentGroupList
{
	private String name;
	private String title;
	private ArrayList groups = new ArrayList();
	
	protected void setTitle(String title)
	{
		this.title = title;		
	}
	
	protected void addGroup(RemoteFetcher group)
	{
		groups.add(group);
	}
	
	public ArrayList getGroups()
	{
		return groups;
	}
	
	protected void setName(String name)
	{
		this.name = name;
	}
	

	
	
}
