/*
 * Callback contract for playback events: stream state and preparation, title and angle selection,
 * start, stop, buffering completion, data starved counts, mark hits and end of playback.
 */
package unnamed;

/**
 * Receives playback events.
 *
 */
public interface PlaybackCallbacks {
	public void onStreamStateChanged(ContentItem entry, boolean playing);
	
	public void onTitleSelected(int titleId);
	
	public void onPlaybackStarted();
	
	public void onPlaybackStopped();
	
	public void onStreamPrepared(ContentItem entry);
	
	public void onBufferingComplete();
	
	public void onStreamRemoved(ContentItem entry);
	
	public void onDataStarved(int errors);
	
	public void onMarkReached(int mark);
	
	public void onAngleChanged(int angle);
	
	public void onEnd();
}
