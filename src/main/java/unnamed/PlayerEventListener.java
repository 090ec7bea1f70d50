package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * Hears PlaybackManager's player events: start, end of media, stop time, play item, mark, audio and
 * subtitle stream changes, rate change, angle change, data starvation and the player's lifecycle.
 */
public interface PlayerEventListener {
   void onPlay();

   void onEndOfMedia();

   void onStop();

   void onPlayItem(int playItem);

   void onMark(int mark);

   void onAudioStreamChanged(int audioStream);

   void onSubtitleStreamChanged(int subtitleStream, boolean on);

   void onRateChanged();

   void onAngleChanged(int angle);

   void onBuffering();

   void onStopping();

   /**
    * The player ran out of data while playing back the media.
    */
   void onError();

   void onResourceWithdrawn();

   void onDurationUpdated(long duration);

   void onMediaPresented();

   void onTimeChanged(MediaTimePositionChangedEvent evt);

}
