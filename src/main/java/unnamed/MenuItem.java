/*
 * Adapts PlayerEventListener for a menu playlist. The play event goes to startPlaying, which does
 * nothing unless a subclass overrides it, and end of media goes to activateChild, which each
 * subclass must supply. Every other event is ignored.
 */
package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * Hears the player of a menu playlist: its start calls startPlaying, its end of media
 * activateChild.
 */
public abstract class MenuItem implements PlayerEventListener {
	public void startPlaying() {
	}

	public abstract void activateChild();

	public void onPlay() {
		startPlaying();
	}

	public void onEndOfMedia() {
		activateChild();
	}

	/**
	 * A stop is not treated as end of media, so activateChild does not run on it.
	 */
	public void onStop() {
	}

	public void onPlayItem(int playItem) {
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

	public void onBuffering() {
	}

	public void onStopping() {
	}

	public void onError() {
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
