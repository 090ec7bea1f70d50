/*
 * Holds a label, a validity flag and a count; the setters are protected, so only this package or
 * subclasses can change them.
 */
package unnamed;

public class ContentResource
{
	private String label;
	private boolean valid;
	private int count;
	
	protected void setLabel(String label)
	{
		this.label = label;
	}
	public boolean isValid()
	{
		return valid;
	}
	
	protected void setValid(boolean valid)
	{
		this.valid = valid;
	}
	
	public int getCount()
	{
		return count;
	}
	
	protected void setCount(int count)
	{
		this.count = count;
	}
	

}
