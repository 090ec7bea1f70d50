package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bluray.vfs.VFSManager;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * MediaFeedPlayer manages content playback for a single media feed.
 * 
 */
public class MediaFeedPlayer extends BasePlayer implements TimerListener, 
		Refreshable, ResourceClient {

	protected GuideInfo guideInfo;
	protected long bufferDuration;
	protected int maxStarvedCount;
	protected int guideFlags;
	protected MessageXletBase scheduler;
	protected VFSManager vfsManager;
	protected File feedDirectory;
	protected Thread thread;
	protected TimerListener playerEventHandler;
	protected boolean stopRequested;
	protected int retryCount;
	protected TimerListener retryTask;
	protected String serverUrl;
	protected TransferMetrics throughputMonitor;
	protected int playOffset = -1;
	protected String configId;
	protected ContentItem currentContent;
	protected int contentCount;
	protected AbstractSession feedConfig;
	protected long totalWriteTime;
	protected long totalReadTime;
	protected long totalBytesDownloaded;
	protected long totalBytesWritten;
	protected int streamIndex = -1;
	protected int lastIndex = -1;
	protected ContentItem lastContent;
	protected ArrayList downloadedOffsets;
	protected ArrayList contentList;
	protected PlaybackCallbacks playerCallbacks;

	public MediaFeedPlayer(String serverUrl, File feedDirectory,
			AbstractSession feedConfig, MessageXletBase scheduler) {
		this.serverUrl = serverUrl;
		this.scheduler = scheduler;
		this.feedConfig = feedConfig;
		throughputMonitor = feedConfig.getMetrics();
		configId = feedConfig.getCookie();
		vfsManager = VFSManager.getInstance();
		this.feedDirectory = feedDirectory;
		thread = null;
		downloadedOffsets = new ArrayList();
		contentList = new ArrayList();
		playerEventHandler = new DataStarvedRetry(this);
	}

	/**
	 * Disables and deletes each clip for all streams.
	 */
	protected void resetContents() {
		// go through all downloaded streams and cleanup
		int contentsDownloaded = contentList.size();
		for (int i = 0; i < contentsDownloaded; i++) {
			ContentItem content = (ContentItem) contentList.get(i);
			// reset the content flags
			content.setStarted(false);
			// now cleanup the associated clips 			
			disableAndDeleteClips(content);
			deletePreRollFiles(content);
		}
	}

	// invoked from exit
	protected void unregisterListeners() {
		scheduler.cancelTimer(playerEventHandler);
		scheduler.cancelTimer(this);
	}

	/**
	 * Interrupts the thread used to download clips.
	 */
	protected void interruptDownloadThread() {
		// No-op when no download thread was ever assigned.
		if (thread != null) {
			Log2.log("Interrupting thread " + thread.getName(),
					300);
			thread.interrupt();
			try {
				// Waits at most 15 seconds for the download loop to notice the interrupt, so exit
				// cannot block forever on a stuck transfer.
				thread.join(15000);
			} catch (InterruptedException e) {
				Log2.log(e, 400);
			}
		}
	}

	protected boolean isThreadInterrupted() {
		return thread.isInterrupted();
	}

	protected void playNext() {
		Log2.log("MediaFeedPlayer:playNext()",0);

		currentContent = nextContent();

		// if currentContent is null, we've reached the end of the content
		if (currentContent == null) {
			Log2.log("No more content to play.  Stopping playback.",
					300);
			stopPlayback();
		} else {
			startPlayback();
		}
	}

	/**
	 * Starts playback once content is there: the given content is the one downloading now, and
	 * playback begins with the first content downloaded, so the feed plays in order; playNext
	 * carries on from there. A call while a content plays changes nothing.
	 */
	public void playContent(ContentItem content) {
		if (content != null && currentContent == null) {
			playNext();
		}
	}

	/**
	 * Gets the next content to be played from the list of downloaded content.
	 * 
	 * @return Next ContentItem to be played.
	 */
	protected ContentItem nextContent() {
		int lengthItems = contentList.size();
		// streamIndex starts at -1, so the first call returns entry 0; at the end of the list it
		// returns null without advancing.
		if (streamIndex < (lengthItems - 1)) {
			streamIndex++;
            return (ContentItem) contentList.get(streamIndex);
        }
		return null;
	}
	
    /**
     * Starts playback of current ContentItem.
     */
    protected void startPlayback(){
        try {
            // A non-numeric location throws NumberFormatException, which is caught below and
            // turned into an abort with cause 1000.
            int playlistId = Integer.parseInt(currentContent.getLocation());
            // Clips must be renamed and enabled before the check, otherwise freshly downloaded
            // content would always look unplayable.
            prepareClips(currentContent);
            if (!hasEnabledClips(currentContent)) {
                Log2.log("No clips enabled. Cannot play this stream.", 300);
                abortPlayback("No clips enabled.  Cannot play stream.", 
                        1003);
            } else {
                Log2.log("Playing playlist " + playlistId, 300);
                // The previous player is destroyed before the new playlist starts at mark 0.
                PlaybackManager.destroyPlayer();
                PlaybackManager.playPlaylistAtMark(playlistId, 0, this);
                currentContent.setStarted(true);
            }
        } catch (Exception ex) {
            handleException(ex);
        }
    }
    
    protected void handleException(Throwable x) {
        // Interruption comes from exit, so it ends quietly instead of being reported as a playback
        // failure.
        if (!(x instanceof InterruptedException)) {
            Log2.log(x);
            abortPlayback("Java Exception thrown: " + 
                    x.getClass().getName(),
                    1000);
        }
    }
	
	protected void abortPlayback(String error, int cause) {
		ContentItem targetContent;
		// Falls back to the last downloaded item when nothing is playing, for example when a
		// download fails before playback starts.
		if (currentContent == null) {
			targetContent = lastContent;
		} else {
			targetContent = currentContent;
		}
		Log2.log("Aborting playback of stream " + targetContent.getStartOffset()
        		+ ", " + error, 0);
		targetContent.setPriority(cause);
		targetContent.setLabel(error);
		targetContent.setReady(true);
		reportStats(targetContent);
		// Moves on to the next content, which may abort again or stop the feed when the list is
		// exhausted.
		playNext();
	}

	/**
	 * Checks for any clips for the ContentItem which are enabled.
	 * @param content
	 * @return True if there are any clips which are enabled.
	 */
	protected boolean hasEnabledClips(ContentItem content) {
		VFSManager vfs = VFSManager.getInstance();
		ArrayList clips = content.getSources();
		int numClips = clips.size();
		for (int idx = 0; idx < numClips; idx++) {
			ResourceInfo clip = (ResourceInfo) clips.get(idx);
			if (vfs.isEnabledClip(clip.getName())) {
				Log2.log("MediaFeedPlayer:hasClipsEnabled() " + clip.getName() + 
						" is enabled.  OK to play stream offset" + 
						content.getStartOffset(), 0);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Updates the playback progress of the current content.
	 */
	public void onTimeout() {
		if (currentContent != null) {
			long duration = currentContent.getLength();
			long mediaTime = PlaybackManager.getMediaTime();
			if(duration <= 0) {
				currentContent.setEndOffset(100);
			}else {
				// This reduces to mediaTime; with duration 200 and mediaTime 50 the progress is 25
				// percent.
				long offset = duration - (duration - mediaTime);
				// calculate time as a percentage of the total duration
				int percentComplete = (int) ((offset * 100) / duration);
				currentContent.setEndOffset(percentComplete);
			}
			// A zero or negative duration also takes this branch once mediaTime reaches it, so
			// such content ends on the first check.
			if (mediaTime >= duration) {
                // At this point, we have reached the end of the stream.
                PlaybackManager.stop();
                currentContent.setEndOffset(100);
                endOfContent();
            } else {
                // check again later.
				scheduler.scheduleAfter(500L,this);			
            }
		}
	}

	public void onMediaStart(){
		Log2.log("onMediaStart called", 0);

		Log2.log("Playing Stream " + streamIndex + ", duration = "+currentContent.getLength(),0);

		// continue checking progress after 500 ms
		scheduler.scheduleAfter(500L,this);

		if(playerCallbacks != null){
			playerCallbacks.onStreamRemoved(currentContent);
		} 
		// An end offset of 0 marks playback as just started; onDataStarved treats that value as
		// starvation before playback.
		currentContent.setEndOffset(0);
	}

	public void onStarting() {
		Log2.log("onStarting called", 400);
		// reset the media time to the start.
		PlaybackManager.setMediaTime(0);
	}

	public void onMediaEnd(){
		Log2.log("onMediaEnd Called", 300);		
		endOfContent();
	}

    protected void endOfContent(){
        Log2.log("endOfContent(): streamIndex "+streamIndex+" ended.",0);
        // Stats are sent before cleanup and before streamIndex advances, so the report carries
        // this content's index.
        reportStats(currentContent);
        // clean up content that just finished.
        tidyUp();
        // play next available stream
        playNext();
    }
    
    protected void tidyUp(){
		Log2.log("tidyUp(): on streamIndex " + streamIndex, 300);
		if (currentContent == null) {
			return;
		}

		Log2.log("playingStreamContent " + currentContent.getRetries(),
				300);
		// Delete the clips for the whole stream.
		// first flag the content as not started
		currentContent.setStarted(false);
		disableAndDeleteClips(currentContent);
    }	
		
	public void reportStats(ContentItem content) {
		try {
			// compute the trailer position (guide offset) for the ordered index
            int trailerPosition = streamIndex + 1;
            Log2.log("Reporting Stats on content " + streamIndex +
                    ", trailerPosition=" + trailerPosition +
                    ", % viewed = " + content.getEndOffset() + "%",
                    0);
            MediaFeedReport report = new MediaFeedReport(serverUrl, this);
            report.sendFeedReport(
            /* configId:       */ configId,
            /* queueName:      */ feedConfig.getName(),
            /* feedId:         */ guideInfo.getFeedId(),
            /* readingRate:    */ getReadRate(),
            /* writingRate:    */ getWriteRate(),
            /* guideVersion:   */ guideInfo.getGuideVersion(),
            /* guideOffset:    */ trailerPosition,
            /* bitRate:        */ content.getBitrate(),
            /* startOffset:    */ content.getStartOffset(),
            /* endOffset       */ content.getEndOffset(),
            /* isCompleted     */ content.isReady(),
            /* interruptions:  */ content.getDataStarvedCount(),
            /* priority:       */ content.getPriority(),
            /* label:          */ content.getLabel());
		} catch (Exception e) {
			// Reporting failures are only logged so they never interrupt playback.
			Log2.log(e, 0);
		}
	}

	/**
	 * Disables and deletes each clip for this stream.
	 * 
	 * @param content
	 */
	protected void disableAndDeleteClips(ContentItem content) {
		Log2.log("disableAndDeleteClips() called on stream "
				+ content.getRetries(), 300);

		ArrayList clips = content.getSources();
		int numberOfClips = clips.size();
		for (int i = 0; i < numberOfClips; i++) {
			ResourceInfo clip = (ResourceInfo) clips.get(i);
			// A visible clip has already been deleted by disableAndDeleteClip, so it is skipped.
			if (clip.isVisible()) {
				continue;
			}
			disableAndDeleteClip(clip);
		}
	}

	public void setGuideInfo(GuideInfo guideInfo) {
		// Must be set before reportStats, onDataStarved or checkAbortWithServer run, since they
		// read guideInfo directly.
		this.guideInfo = guideInfo;
		Log2.log("guideInfo.getGuideVersion() = "
				+ this.guideInfo.getGuideVersion(), 400);
		Log2.log("guideInfo.getFeedId() = " + this.guideInfo.getFeedId(),
				400);
		bufferDuration = this.guideInfo.getBufferDuration();
		maxStarvedCount = this.guideInfo.getMaxStarvedCount();
		guideFlags = this.guideInfo.getGuideFlags();
		contentCount = this.guideInfo.getContentCount();
	}

	protected void disableAndDeleteClip(ResourceInfo clip) {
		File clipFile = new File(feedDirectory, clip.getFilePath());
		if (!clipFile.exists()) {
			return;
		}

		boolean disableResult = vfsManager
				.disableClip(clipFile.getAbsolutePath());
		Log2.log("Disable clip " + clipFile.getName()
				+ ", result = " + disableResult, 300);

		boolean deleteResult = clipFile.delete();
		Log2.log("Deleting " + clipFile.getName()
				+ ", result = " + deleteResult, 300);
		Log2.log("After deletion, file.exists() = " + clipFile.exists(),
				300);

		// A successful delete marks the clip visible so later passes skip it; local is cleared
		// only when disabling succeeded.
		clip.setVisible(deleteResult);
		clip.setLocal(disableResult ? false : true);
	}

	/**
	 * Gets the file directory under which the clip should be found.
	 * 
	 */
	protected File clipFile(ResourceInfo clip) {
		// For a path "a/b/c.mts" this returns feedDirectory/a/b; without a slash it returns the
		// feed directory itself.
		String clipDir = clipDirectory(clip);
		if (clipDir.length() > 0) {
			return new File(feedDirectory, clipDir);
		} else {
			return feedDirectory;
		}
	}

	protected String clipDirectory(ResourceInfo clip) {
		String path = clip.getFilePath();
		// "a/b/c.mts" gives "a/b"; a path with no slash gives an empty string.
		int separator = path.lastIndexOf("/");
		if (separator != -1) {
			return path.substring(0, separator);
		} else {
			return "";
		}
	}

	protected void deletePreRollFiles(ContentItem content) {
		Log2.log("Deleting pre-roll files remaining in BUDA.", 300);
		ArrayList clips = content.getSources();
		// Only the first source's directory is scanned; a content with no sources throws
		// IndexOutOfBoundsException here.
		ResourceInfo clipInfo = (ResourceInfo) clips.get(0);
		String directory = clipDirectory(clipInfo);
		if (directory.length() > 0) {
			Log2.log("directory = " + directory, 300);
			File dir = new File(feedDirectory, directory);
			if (dir.isDirectory()) {
				File[] files = dir.listFiles();
				for (int fileCount = 0; fileCount < files.length; fileCount++) {
					// Downloads are first written to temp files prefixed "pre", so these are
					// chunks that were never renamed into place.
					if (files[fileCount].getName().startsWith("pre") ||
							files[fileCount].getName().startsWith("PRE")) {
						Log2.log("Deleting file " +
								files[fileCount].getName(), 300);
						files[fileCount].delete();
					}
				}
			}
		}
	}
	
	/**
	 * Prepares the clip for playback. This may involve
	 * renaming the file and/or enabling the clip.
	 * 
	 * @param clip ResourceInfo containing a reference to the clip file. 
	 */
	protected boolean prepareClip(ResourceInfo clip) {
		// Already enabled clips need no work.
		if (clip.isLocal()) {
			return true;
		}

		File targetFile = new File(feedDirectory, clip.getFilePath());
		// The url holds the temp file name set by createTempClipFile, resolved in the clip's own
		// directory.
		File sourceFile = new File(clipFile(clip), clip.getUrl());
		
		// An existing target is treated as prepared without enabling it again.
		if (targetFile.exists()) {
			return true;
		}

		Log2.log("Rename " + sourceFile.getName() + " to "
				+ targetFile.getName(), 0);
		boolean renameResult = sourceFile.renameTo(targetFile);
		Log2.log("Rename result = " + renameResult, 0);

		boolean enableResult = enableClip(targetFile, clip);
		return renameResult && enableResult;
	}

	/**
	 * Enables the media clip so it can be played back by the Xlet player.
	 * 
	 */
	protected boolean enableClip(File targetFile, ResourceInfo clip) {
		if (!targetFile.exists()) {
			Log2.log("enableClip: file does not exist. Returning false", 300);
			return false;
		}
		boolean enableResult = vfsManager.enableClip(targetFile.getAbsolutePath());
		Log2.log("target path for clip enabling "	+ targetFile.getAbsolutePath(), 300);
		Log2.log("Enabling clip " + targetFile.getName()
				+ ", enableResult = " + enableResult, 300);
		// Local records whether the clip is enabled, which prepareClip uses to skip it next time.
		clip.setLocal(enableResult);
		return enableResult;
	}
	
	/**
	 * Implements the TimerListener function.
	 * Indicates that a playitem has been reached, so the clip
	 * of the previous playitem can be removed.
	 */
	public synchronized void onPlayItemReached(int index) {
		Log2.log("PlayItem " + index + " reached.", 300);
		if (currentContent == null) return;
		if (playerCallbacks != null) 
		    playerCallbacks.onDataStarved(currentContent.getEndOffset());
		
		// Clean up what was just played
		ArrayList sources = currentContent.getSources();
		// Item 0 has no predecessor; the index must not exceed the number of sources.
		if (index > 0) {
			// Cleanup the (index-1)-th entry.
			ResourceInfo usedClip = (ResourceInfo) sources.get(index - 1);
			disableAndDeleteClip(usedClip);
		} 
		// Prepares any chunks that finished downloading since playback started.
		prepareClips(currentContent);
	}

	protected synchronized void prepareClips(ContentItem content) {
        if (content == null) return;
        ArrayList sources = content.getSources();
        int numberOfContents = sources.size();
        for (int idx = 0; idx < numberOfContents; idx++) {
            ResourceInfo clip = (ResourceInfo) sources.get(idx);
            // Clips are prepared strictly in order: a clip with no temp file yet or not enabled
            // ends the pass, so later chunks wait for earlier ones.
            if (clip.getUrl() == null) break;
            if(clip.isEnabled()){
                prepareClip(clip);
            }else{
                break; // exit for, exclude disabled clip
            }

            if (stopRequested) break;
        }
    }
	
	/**
	 * Required to implement ResourceClient
	 */
	public boolean requestRelease(ResourceProxy proxy, Object requestData) {
		// Always refuses to give up the resource.
		return false;
	}
	
	/**
	 * Gets the value of bits in the guide data.
	 * @return A boolean value where the first bit is set to 1.
	 */
	public boolean isSkipAllowed() {
		// With guideFlags 3 both this and isJumpToEndAllowed return true.
		return (guideFlags & 1) == 1;
	}

	/**
	 * Gets the value of bits in the guide data.
	 * @return A boolean value where the second bit is set to 1.
	 */
	public boolean isJumpToEndAllowed() {
		return (guideFlags & 2) == 2;
	}
	
	/**
	 * Playback control command - pause
	 */
	public void pause() {
		Log2.log("MediaFeedPlayer:pause()",300);
		// A rate of 0 means paused, so this call toggles between paused and playing.
		if(PlaybackManager.getRate() == 0.0f){
			unpause();
		}else{
			PlaybackManager.pause();
		}
	}
		
	/**
	 * Playback control command - unpause
	 */
	public void unpause() {
		Log2.log("MediaFeedPlayer:pauseOff()",300);
		PlaybackManager.play();
	}

	/**
	 * Playback control command - skip to the next content
	 */
	public void skipToNext() {
		if(playerCallbacks != null)
			playerCallbacks.onBufferingComplete();
		Log2.log("MediaFeedPlayer:skipToNext()",300);
		if (currentContent != null) {
	        // flag the started stream as local so the download stops
	        if (currentContent.isStarted()) {
	            // Setting local makes the download loop for this content return before its next
	            // chunk.
	            currentContent.setLocal(true);
	        }
            reportStats(currentContent);
            PlaybackManager.stop();
        }
        tidyUp();
        playNext();
	}
	
	/**
	 * Notifies the feed done event.
	 */
	protected void notifyFeedDone() {
		feedConfig.saveMetrics();				
	}

	/**
	 * Implements the TimerListener function. 
	 * Handles a data starved event on the current content.
	 */
	public void onDataStarved() {
		Log2.log("DATA STARVED!",0);
		if (currentContent == null) return;
        int starvedCount = currentContent.getDataStarvedCount();
        if(currentContent.getEndOffset() == 0){
            Log2.log("Data Starved event before playback even starts.  Exiting.",300);
            abortPlayback("Data Starved event occurred prior to playback of content.",
                    1002);
            return;
        }
        starvedCount++;
        currentContent.setDataStarvedCount(starvedCount);
		// The count was already incremented, so with a maximum of 3 the third starvation still
		// retries and the fourth ends playback.
		if( starvedCount <= guideInfo.getMaxStarvedCount() ){
			if(hasMissingClips()){
				long bufferSeconds = guideInfo.getBufferDuration();
				if(playerCallbacks != null)
					playerCallbacks.onAngleChanged((int)bufferSeconds); // display buffering in seconds
					
				Log2.log("bufferDuration from guide info = " + bufferSeconds,300);
				// The delay is capped at 7 seconds: a guide buffer of 30 waits 7, a buffer of 4 waits 4.
				long retryDelay = Math.min(bufferSeconds,7);
				// let the playerEventHandler do the retry later; scheduleAfter takes milliseconds.
				scheduler.scheduleAfter(retryDelay * 1000,playerEventHandler);
			}else{
				Log2.log("Have all clips for current content.  Calling endOfContent.",300);
				endOfContent();
			}
		}else{
			// exceeded max data starved count
			Log2.log("Reached maximum data starved count, "+starvedCount,300);
            if (playerCallbacks != null)
            	playerCallbacks.onEnd();
		}
	}
	
	protected void accumulateTransferStats(SyncBuffer buffer) {
		totalReadTime += buffer.getReadTime();
		totalBytesDownloaded += buffer.getBytesDownloaded();
		totalWriteTime += buffer.getWriteTime();
		totalBytesWritten += buffer.getBytesWritten();

		// Update the throughput monitor with the current rates.
		throughputMonitor.setBytesRead(totalBytesDownloaded);
		throughputMonitor.setReadRate(getReadRate());
		throughputMonitor.setWriteRate(getWriteRate());

		Log2.log("Raw read time: " + buffer.getReadTime() + 
				" Overall read time: " + totalReadTime, 300);
		Log2.log("Raw write time: " + buffer.getWriteTime() +
				" Overall write time: " + totalWriteTime, 300);
		Log2.log("Total bytes downloaded: " + totalBytesDownloaded, 300);
		Log2.log("Total bytes written: " + totalBytesWritten, 300);
		Log2.log("Read rate: " + getReadRate(), 300);
		Log2.log("Write rate: " + getWriteRate(), 300);
	}

	/**
	 * Gets the rate, in bytes per second, at which we have been able to read
	 * data from the server, since execution started.
	 * 
	 * @return Rate of network transfer.
	 */
	public long getReadRate() {
		if (totalReadTime == 0)
			return 0;
		// Bytes times 1000 over milliseconds; 6000 bytes over 2000 ms gives 3000.
		return ((totalBytesDownloaded * 1000) / totalReadTime);
	}

	/**
	 * Gets the rate, in bytes per second, at which we have been able to write
	 * data to BUDA, since execution started.
	 * 
	 * @return Rate of writes to BUDA.
	 */
	public long getWriteRate() {
		if (totalWriteTime == 0)
			return 0;
		return ((totalBytesWritten * 1000) / totalWriteTime);
	}
	
	public void refresh() {
		Log2.log("Connection Timeout",0);
	}

	/**
	 * Checks whether the given guideOffset is unique within this feed.
	 * 
	 * @param guideOffset
	 * @return True if the file has not been downloaded already.
	 */
	public boolean isOffsetUnique(int guideOffset) {
		int count = downloadedOffsets.size();
		for (int i = 0; i < count; i++) {
			// Comparison uses Integer equality, so any repeated offset makes this false.
			if (downloadedOffsets.get(i).equals(new Integer(guideOffset))) {
				Log2.log("guideOffset " + guideOffset
						+ " is not unique.  Have already downloaded this content.",
						300);
				return false;
			}
		}
		return true;
	}

	protected boolean hasMissingClips() {
		ArrayList clips = currentContent.getSources();
		int numClips = clips.size();
		for (int idx = 0; idx < numClips; idx++) {
			ResourceInfo clip = (ResourceInfo) clips.get(idx);
			if (!clip.isEnabled()) {
				return true;
			}
		}
		return false;
	}

    public void checkAbortWithServer(ContentItem content) throws IOException {
     	CheckAbortRequest abort = new CheckAbortRequest(serverUrl, this);
     	Log2.log("Checking with server whether to abort or not..", 0);
    	long length = content.getLength();
    	// Length is treated as nanoseconds: 90,000,000,000 becomes 90 seconds.
    	long durationSeconds = (length / 1000000000);
     	ContentResource resource = abort.checkAbort(configId, feedConfig.getName(), 
     			guideInfo.getFeedId(), getReadRate(), getWriteRate(), 
     			totalBytesDownloaded, (int) durationSeconds, guideInfo.getGuideVersion(), 
     			content.getBitrate(), content.getStartOffset());
     	if (resource == null || resource.isValid()) {
     		notifyFeedDone();
     		if (playerCallbacks != null) {
     			playerCallbacks.onPlaybackStopped();
     		}	 		
     	} else {
     		int delay = resource.getCount();
     		Log2.log("Server says to buffer for " + delay + " seconds.", 0);
     		// A delay of 0 plays the next content immediately instead of starting a countdown.
     		if (delay == 0) {
     			playNext();
     		} else {
     			scheduleBuffer(delay);
     		}
     	}
    }
    
	/**
	 * Gets a reference to the content at the current stream index, if any.
	 * 
	 * @return The current content to play or null if none exists.
	 */
	protected ContentItem getCurrentContent() {
		if (streamIndex > -1) {
			// Precondition: streamIndex is below the list size; -1 means nothing has started.
			return (ContentItem) contentList.get(streamIndex);
		} else {
			return null;
		}
	}

    /**
	 * Sets up a buffering state to delay loading of the next content.
	 * 
	 * @param delay
	 *            Number of seconds to buffer for.
	 */
	protected void scheduleBuffer(int delay) {
		// The countdown starts fresh and first fires after one second.
		retryCount = 0;
		if (delay > 0 && playerCallbacks != null) {
		    playerCallbacks.onAngleChanged(delay);
		}

		retryTask = new BufferingCountdown(this, delay);
		scheduler.scheduleAfter(1000, retryTask);
	}

    public void setCallbacks(PlaybackCallbacks cb) {
        playerCallbacks = cb;
    }

	protected void downloadContent(ContentItem item) {
		if (playerCallbacks != null) {
			playerCallbacks.onStreamStateChanged(item, true);
		}
		lastContent = item;

        ArrayList files = item.getSources();
        int totalCount = files.size();
		Log2.log("Total number of chunks to download: " + totalCount, 300);
        try {
        for (int chunkIndex = 0; chunkIndex < totalCount; chunkIndex++) {
            // Checked before every chunk so exit or stopPlayback ends the loop between downloads.
            if (stopRequested) return;
            if (playerCallbacks != null) {
            	playerCallbacks.onTitleSelected(chunkIndex);
            }

            /*
             * Stop downloading if the content was flagged as local
             * when it was skipped.
             */
            if (item.isLocal()) {
            	Log2.log("**** CONTENT SKIPPED. DROPPING OUT OF FOR LOOP.", 300);
            	return;
            }

            Log2.log ("-------------------------", 300);
            Log2.log("Downloading chunk " + chunkIndex, 300);
            ResourceInfo currentResource = (ResourceInfo) files.get(chunkIndex);
            Log2.log("AV Resource url: " + currentResource.getResourceUrl(), 0);
            File remoteFile = new File(feedDirectory, currentResource.getFilePath());
            Log2.log("Downloading file "+remoteFile.getName(), 0);
            // Also rewrites the resource url to the temp file name that prepareClip later renames.
            File targetFile = createTempClipFile(remoteFile, chunkIndex, currentResource);
            // create parent directories
            targetFile.getParentFile().mkdirs();
            downloadClip(targetFile, currentResource, item);
            // Once playback has started, each new chunk is enabled as soon as it arrives.
            if (item.isStarted()) {
            	prepareClips(item);
            }
            if (playerCallbacks != null) {
            	playerCallbacks.onMarkReached(chunkIndex);
            }
        }
        if (playerCallbacks != null) {
            playerCallbacks.onStreamPrepared(item);
        }
        } catch (Exception ie) {
            handleException(ie);
        }
	}
	
	protected File createTempClipFile(File remoteFile, int i, ResourceInfo currentResource) {
        try {
            remoteFile.getParentFile().mkdirs();
            // write the clip to a temporary file first
            File localFile = File.createTempFile("pre",".mts", remoteFile.getParentFile());
            Log2.log("Saving "+remoteFile.getName()+" for content "+lastContent.getRetries()+" as "+localFile.getName()+".",0);
            currentResource.setUrl(localFile.getName());
            return localFile;
        } catch (Exception ex) {
            Log2.log("exception renaming file "+remoteFile.getName()+".",0);
            // Rethrows the original checked exception unchanged; the return value is never
            // reached.
            throw MediaFeedPlayer.<RuntimeException>sneakyThrow(ex);
        }
    }

    protected void downloadClip(File clipFile, ResourceInfo clip, ContentItem item) throws IOException, InterruptedException {
   	    SyncBuffer buffer = new SyncBuffer();
        OffsetEntry offset = item.findOffset(clip);
        // Without an offset entry the chunk cannot be loaded, so the content is aborted and no
        // transfer stats are added.
        if (offset == null) {
            String error = "No Padding Map XML found for stream "+clip.getName();
            abortPlayback(error, 1001);
            return;
        }
        buffer.load(clip,offset,clipFile);
        accumulateTransferStats(buffer);		
	}
	
	/**
	 * Playback control command - skip
	 */
	public void skip() {
		skipToNext();
	}

	/**
	 * Stops the download loop and notifies that the feed is done.
	 * 
	 */
	public void stopPlayback() {
		stopRequested = true;
		notifyFeedDone();
		if (playerCallbacks != null) {
			playerCallbacks.onPlaybackStarted();
    	}
	}


	/**
	 * Playback control command - exit
	 */	
	public void exit() {
		Log2.log("MediaFeedPlayer:exit()", 300);
		PlaybackManager.stop();

		// Set before interrupting so the download loop stops rather than fetching another chunk.
		stopRequested = true;
		unregisterListeners();	
		interruptDownloadThread();
		// Runs after the thread is joined so files are not deleted while still being written.
		resetContents();
		// Resets the index so nextContent starts again from the first entry.
		streamIndex = -1;
	}
	
	public void release(ResourceProxy proxy) {}
	public void notifyRelease(ResourceProxy proxy) {}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
