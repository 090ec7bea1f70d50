/*
 * Mutable record of one content item's download state: identity (index, url, label), status flags,
 * sizes and offsets, and two append-only lists, ResourceInfo sources and OffsetEntry records.
 * findOffset and computeTotalSize read those lists, and callers fill everything else through
 * setters.
 */
package unnamed;

import java.util.ArrayList;

public class ContentItem
{
	private int dataStarvedCount;
	private boolean ready;
	private int priority;
	/**
	 * Starts empty rather than null, so getLabel returns null only after setLabel(null).
	 */
	private String label = "";
	/**
	 * Defaults to -1, so ContentList.findItem finds an item whose index was never set only when
	 * asked for id -1.
	 */
	private int index = -1;
	private String url;
	private boolean started;
	private boolean paused;
	private boolean failed;
	private ArrayList sources = new ArrayList();
	private ArrayList offsets = new ArrayList();
	private long length;
	private String location;
	private boolean local;
	private int bitrate;
	private int startOffset;
	private int endOffset;
	private int retries;

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public boolean isStarted()
	{
		return started;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public void setFailed(boolean failed)
	{
		this.failed = failed;
	}

	public void addSource(ResourceInfo segment)
	{
		sources.add(segment);
	}

	public ArrayList getSources()
	{
		return sources;
	}

	public void addOffset(OffsetEntry offset)
	{
		offsets.add(offset);
	}

	/**
	 * Linear scan that returns the first entry whose offset equals the segment's offset, or null
	 * if none does. With duplicate offsets, the earliest entry added wins. The segment must be
	 * non-null.
	 */
	public OffsetEntry findOffset(ResourceInfo segment)
	{
		for(int i = 0; i < offsets.size(); i++)
		{
			OffsetEntry entry = (OffsetEntry)offsets.get(i);
			if (entry.getOffset() == segment.getOffset())
			{
				return entry;
			}
		}
		return null;
	}

	public long getLength()
	{
		return length;
	}

	public void setLength(long length)
	{
		this.length = length;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Adds up getEndTime of every source into a long, and an empty list gives 0. For example,
	 * sources ending at 1000 and 2500 give 3500, and that total is logged as bytes.
	 */
	public long computeTotalSize()
	{
		long result = 0;
		for(int i = 0; i < sources.size(); i++)
		{
			ResourceInfo info = (ResourceInfo)sources.get(i);
			result += info.getEndTime();
		}
		Log2.log("Total size of content = " + result + " bytes.", 300);
		return result;
	}

	public boolean isLocal()
	{
		return local;
	}

	public void setLocal(boolean local)
	{
		this.local = local;
	}
	
	public int getBitrate()
	{
		return bitrate;
	}
	
	public void setBitrate(int bitrate)
	{
		this.bitrate = bitrate;
	}
	
	public int getStartOffset()
	{
		return startOffset;
	}

	public void setStartOffset(int startOffset)
	{
		this.startOffset = startOffset;
	}
	
	public void setEndOffset(int endOffset)
	{
		this.endOffset = endOffset;
	}
	
	public int getEndOffset()
	{
		return this.endOffset;
	}
	
	public int getDataStarvedCount()
	{
		return dataStarvedCount;
	}
	
	public void setDataStarvedCount(int dataStarvedCount)
	{
		// Every change is logged with a PrerollData prefix, and no range check is made, so
		// negative values are stored as given.
		Log2.log("PrerollData: setting dataStarvedCount to " + dataStarvedCount, 300);
		this.dataStarvedCount = dataStarvedCount;
	}
	
	public boolean isReady()
	{
		return ready;
	}
	
	public void setReady(boolean ready)
	{
		this.ready = ready;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public void setPriority(int priority)
	{
		this.priority = priority;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public int getRetries()
	{
		return retries;
	}
	
	public void setRetries(int retries)
	{
		this.retries = retries;
	}

}
