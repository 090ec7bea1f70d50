/*
 * Plain holder for one padding block's position, count and atc values, which PaddingMapXmlHandler
 * fills from a block element's attributes.
 */
package unnamed;

/**
 * Individual padding block
 * 
 *
 */
public class PaddingBlock
{
	private long pos;
	private int count;
	private long atc;
	public long getPos()
	{
		return pos;
	}
	public void setPos(long pos)
	{
		this.pos = pos;
	}
	public int getCount()
	{
		return count;
	}
	public void setCount(int count)
	{
		this.count = count;
	}
	public long getAtc()
	{
		return atc;
	}
	public void setAtc(long atc)
	{
		this.atc = atc;
	}

	
}
