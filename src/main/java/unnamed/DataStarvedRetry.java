package unnamed;

/**
 * Attempts playback again after a data starved buffering timeout.
 */
class DataStarvedRetry implements TimerListener {
	private final MediaFeedPlayer player;

	DataStarvedRetry(final MediaFeedPlayer player) {
		this.player = player;
	}
	
	/**
	 * Restarts the existing player instead of rebuilding it; startPlayer sends onBuffering first.
	 */
	public void onTimeout() {
		Log2.log("Timeout for Data Starved buffering.  Attempting playback again..", 300);
		PlaybackManager.startPlayer();
	}
}
