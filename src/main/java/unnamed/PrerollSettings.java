/*
 * Holds preroll settings exposed through getters. Nothing in this class assigns the fields after
 * construction, so each getter returns its initializer: resolution "Res480i", label "", flags
 * false, numbers 0, name and url null, and an empty segments list.
 */
package unnamed;

import java.util.ArrayList;

public class PrerollSettings
{
	private String name;
	private String type = "Preroll";
	/**
	 * The same resolution string that PrerollDownloader sends when it has no previous content.
	 */
	private String resolution = "Res480i";
	private boolean started = false;
	private boolean finished = false;
	private long startTime;
	private long endTime;
	private String url;
	private int width;
	private int height;
	private boolean cached = false;
	private long totalBytes;
	private long downloadedBytes;
	private int bitrate;
	private int duration;
	private boolean live;
	private int priority;
	private String label = "";
	private int retries;
	private int errors;
	private int flags;
	private ArrayList segments = new ArrayList();
	
	public String getName()
	{
		return name;
	}
	public String getResolution()
	{
		return resolution;
	}
	public boolean isStarted()
	{
		return started;
	}
	public boolean isFinished()
	{
		return finished;
	}
	public long getStartTime()
	{
		return startTime;
	}
	public long getEndTime()
	{
		return endTime;
	}
	public String getUrl()
	{
		return url;
	}
	public int getWidth()
	{
		return width;
	}
	public int getHeight()
	{
		return height;
	}
	public boolean isCached()
	{
		return cached;
	}
	public long getTotalBytes()
	{
		return totalBytes;
	}
	public long getDownloadedBytes()
	{
		return downloadedBytes;
	}
	public int getBitrate()
	{
		return bitrate;
	}
	public int getDuration()
	{
		return duration;
	}
	public boolean isLive()
	{
		return live;
	}
	public int getPriority()
	{
		return priority;
	}
	public String getLabel()
	{
		return label;
	}
	public int getRetries()
	{
		return retries;
	}
	public int getErrors()
	{
		return errors;
	}
	public int getFlags()
	{
		return flags;
	}
	public ArrayList getSegments()
	{
		// Returns the backing list itself, so items one caller adds are seen by every other holder
		// of this object.
		return segments;
	}
	


}
