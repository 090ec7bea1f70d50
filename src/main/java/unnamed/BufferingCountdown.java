package unnamed;

/**
 * Counts buffering seconds and resumes playback once
 * the given number of seconds has passed.
 */
class BufferingCountdown implements TimerListener {
	private final int maxRetry;
	private final MediaFeedPlayer player;

	BufferingCountdown(final MediaFeedPlayer player, final int maxRetry) {
		this.player = player;
		this.maxRetry = maxRetry;
	}
	
	/**
	 * Logs and counts one buffering second. Once the maximum is
	 * exceeded, playNext() resumes playback; otherwise the retry
	 * task is scheduled again one second later.
	 */
	public void onTimeout() {
		// The count logged is the value before this tick, so the first run reports 0 seconds.
		Log2.log(new StringBuffer().append("Buffering ").append(player.retryCount).append(" seconds.").toString(), 0);
		player.retryCount++;
		// With maxRetry 3, playback resumes on the fourth run, about three seconds after the
		// first. retryCount is not reset here.
		if (player.retryCount > maxRetry) {
			Log2.log("Buffering complete.  Beginning playback.", 0);
			player.playNext();
		}
		else {
			player.scheduler.scheduleAfter(1000, player.retryTask);
		}
	}
}
