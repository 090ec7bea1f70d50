package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * Routes PlaybackManager's player events to the media feed hooks: start, end of media, play item,
 * data starvation, and the buffering notice sent just before the player starts.
 */
public abstract class BasePlayer implements PlayerEventListener {
	public abstract void onMediaStart();

	public abstract void onMediaEnd();

	public abstract void onPlayItemReached(int index);

	public abstract void onDataStarved();

	public abstract void onStarting();

	public void onPlay() {
		onMediaStart();
	}

	public void onEndOfMedia() {
		onMediaEnd();
	}

	public void onPlayItem(int playItem) {
		onPlayItemReached(playItem);
	}

	public void onError() {
		onDataStarved();
	}

	public void onBuffering() {
		onStarting();
	}

	public void onStop() {
	}

	public void onMark(int mark) {
	}

	public void onAudioStreamChanged(int audioStream) {
	}

	public void onSubtitleStreamChanged(int subtitleStream, boolean on) {
	}

	public void onRateChanged() {
	}

	public void onAngleChanged(int angle) {
	}

	public void onStopping() {
	}

	public void onResourceWithdrawn() {
	}

	public void onDurationUpdated(long duration) {
	}

	public void onMediaPresented() {
	}

	public void onTimeChanged(MediaTimePositionChangedEvent evt) {
	}
}
