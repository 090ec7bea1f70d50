/*
 * Collects padding blocks from XML callbacks. startElement records the element name, and
 * setAttribute uses that name to fill either the map-wide atcDelta and numBlocks or the most
 * recently started block.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Parses padding map XML and builds PaddingBlock objects
 * 
 * 
 */
public class PaddingMapXmlHandler extends StatusInfo
{
	private int atcDelta;
	private int numBlocks; // Number of individual blocks in list
	private ArrayList blocks = new ArrayList();
	private String currentElement; 
	private PaddingBlock currentBlock;

	@Override
	public void startElement(String name)
	{
		currentElement = name;
		// An element named "null", in any letter case, opens a new PaddingBlock and appends it to
		// blocks in document order.
		if (currentElement.equalsIgnoreCase("null"))
		{
			currentBlock = new PaddingBlock();
			blocks.add(currentBlock);
		}
	}

	@Override
	public void setAttribute(String name, String data)
	{
		// startElement must run first, because currentElement starts out null. "numBlocks" is
		// matched case-sensitively, the other names ignore case, and unparsable numbers become 0.
		if (currentElement.equalsIgnoreCase("paddingMap"))
		{
			if (name.equalsIgnoreCase("atcDelta"))
			{
				atcDelta = BlurayUtil.parseIntOr(data, 0);
			}
			if (name.equals("numBlocks"))
			{
				numBlocks = BlurayUtil.parseIntOr(data, 0);
			}
		}
		
		if(currentElement.equalsIgnoreCase("null"))
		{
			if(name.equalsIgnoreCase("pos"))
			{
				this.currentBlock.setPos(BlurayUtil.parseLongOr(data, 0));
			}
			if(name.equalsIgnoreCase("count"))
			{
				this.currentBlock.setCount(BlurayUtil.parseIntOr(data, 0));
			}
			if(name.equalsIgnoreCase("atc"))
			{
				this.currentBlock.setAtc(BlurayUtil.parseLongOr(data, 0));
			}
		}
	}
	
	public int getAtcDelta()
	{
		return atcDelta;
	}
	
	public ArrayList getBlocks()
	{
		return blocks;
	}

	

}
