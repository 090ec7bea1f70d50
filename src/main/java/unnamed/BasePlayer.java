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

	public void onPause() {
		onMediaEnd();
	}

	public void seekTo(int playItem) {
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

	public void setVolume(int mark) {
	}

	public void setRate(int audioStream) {
	}

	public void setMuted(int subtitleStream, boolean on) {
	}

	public void onEnd() {
	}

	public void jumpTo(int angle) {
	}

	public void onReady() {
	}

	public void onClose() {
	}

	public void setMediaTime(long duration) {
	}

	public void onRelease() {
	}

	public void onTimeChanged(MediaTimePositionChangedEvent evt) {
	}
}
