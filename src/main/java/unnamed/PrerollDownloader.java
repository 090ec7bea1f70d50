package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads pre-roll content
 * 
 * 
 */
public class PrerollDownloader extends MediaFeedPlayer
{
	private GetNextRequest requester;
	private ContentGroupList groupList;
	

	/**
	 * @param configId
	 * @param saveDir
	 * @param connPool
	 * @param xlet
	 */
	public PrerollDownloader(String configId, File saveDir, AbstractSession connPool, MessageXletBase xlet)
	{
		super(configId, saveDir, connPool, xlet);
		requester = new GetNextRequest(configId, this);
	}

	/**
	 * Gets the next piece of preroll content to be downloaded
	 * 
	 * @param shouldPause passed on with the request for the next content
	 */
	protected ContentItem nextContent(boolean shouldPause)
	{
		// Returns null when stopped, at the content limit, with no response, a zero or repeated
		// guide offset, no matching group, list or item, or too little space. Errors are logged
		// and also give null.
		if(stopRequested){ // Download was stopped, there will be no more contents
			return null;
		}
		try{
			if(contentList.size() >= contentCount)
			{ // We already have met the maximum number of contents
				Log2.log("Already have met the maximum number of contents, " + contentCount, 300);
				return null; 
			}
			// Defaults sent with the first request, before any content has been chosen.
			int bitrate = 0;
			String url = "Res480i";
			int startOffset = 0;
			if(lastContent != null)
			{
				bitrate = lastContent.getBitrate();
				startOffset = lastContent.getStartOffset();
				url = lastContent.getUrl();
			}
			Log2.log("Requesting next content to download.", 300);
			ParsedResult nextOffset = requester.requestNext(configId, Constants.prerollName, url, guideInfo, shouldPause, throughputMonitor.getReadRate(), 
				 throughputMonitor.getWriteRate(), bitrate, startOffset, contentList, false); 
			if(nextOffset == null)
			{
				return null;
			}
			
			// Parsed once and reused by later calls.
			if(groupList == null){
				// Parse the content group list on first use
				groupList = new FeedXmlHandler().parse(guideInfo.getGuideLocation());
			}
			
			int guideOffset = nextOffset.getGuideOffset();
			int streamOffset = nextOffset.getStreamOffset();
			Log2.log("guideOffset = " + guideOffset, 300);
			Log2.log("streamOffset = " + streamOffset, 300);
			
			// A guide offset of 0 or one already requested ends the download.
			if (guideOffset == 0 || !isOffsetUnique(guideOffset))
			{
				Log2.log("No more content available to download.", 300);
				return null; // No resource for us to download.
			}
			
			// Mark the offset as downloaded
			downloadedOffsets.add(new Integer(guideOffset));
			
			// get the list of content items to download
			RemoteFetcher group = findGroupByOffset(guideOffset);
			// The offset was recorded above, even when this lookup fails.
			if (group == null)
			{
				return null;
			}
			ContentList list = group.fetch();
			if(list == null){
				return null;
			}
			
			
			// Find the content item
			ContentItem item = list.findItem(streamOffset);
			if(item == null)
			{
				return item;
			}
			if(! DeviceInfo.hasSpaceFor(item.computeTotalSize())){
				Log2.log("Not enough disc space for content at offset " + item.getIndex(), 200);
				return null;	
			}
			// The guide offset goes into the bitrate field; requests read bitrate and start offset
			// back from lastContent.
			item.setBitrate(guideOffset);
			item.setStartOffset(streamOffset);
			// Pause it since it is pre-roll
			item.setPaused(true);
			return item;

		}catch(Throwable e){
			Log2.logThrowable(e, 200);
		}
		return null;
	}
	
	/**
	 * Uses the guide offset to find the content group that should be downloaded.
	 * 
	 * @param guideOffset
	 * @return
	 */
	protected RemoteFetcher findGroupByOffset(int guideOffset)
	{
		// First group whose chunk index equals the guide offset, or null. Requires groupList to be
		// parsed.
		ArrayList groups = groupList.getGroups();
		for (int i = 0; i < groups.size(); i++)
		{
			RemoteFetcher group = (RemoteFetcher)groups.get(i);
			if (group.getChunkIndex() == guideOffset)
			{
				return group;
			}
		}
		return null;
	}
	
	/**
	 * The download loop: asks for the next content and downloads it until there is none or a stop
	 * was requested. The GetNext after a skipped content says skip.
	 */
	public void runApplication(){
		boolean skipped = false;
		ContentItem item;
		while(!stopRequested && (item = nextContent(skipped)) != null){
			contentList.add(item);
			downloadContent(item);
			skipped = item.isLocal();
		}
		Log2.log("Download loop ended.", 300);
	}

	/**
	 * Starts downloading pre-roll content on a worker thread.
	 */
	public void startPreroll(){
		// Each call creates and starts a new worker thread.
		thread = new WorkerThread(this, "Preroll");
		thread.start(); // Start the download thread
	}
	

}
