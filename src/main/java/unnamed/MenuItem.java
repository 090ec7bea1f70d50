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

	public void onPause() {
		activateChild();
	}

	public void onStop() {
	}

	public void seekTo(int playItem) {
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

	public void onBuffering() {
	}

	public void onReady() {
	}

	public void onError() {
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
