/*
 * A DownloadTask tagged with an int offset, which ContentItem.findOffset matches against a
 * segment's offset.
 */
package unnamed;

public class OffsetEntry extends DownloadTask
{
	private int offset;

	public void setOffset(int offset)
	{
		this.offset = offset;
	}
	
	public int getOffset(){
		return offset;
	}
	
}
