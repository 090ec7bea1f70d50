package unnamed;

import org.davic.media.MediaTimePositionChangedEvent;

/**
 * Callbacks for playback state changes and for requested changes such as seek, volume, rate and
 * mute.
 */
public interface PlayerEventListener {
   void onPlay();

   void onPause();

   void onStop();

   void seekTo(int newTime);

   void setVolume(int newVolume);

   void setRate(int newRate);

   void setMuted(int code, boolean mute);

   void onEnd();

   void jumpTo(int mark);

   void onBuffering();

   void onReady();

   /**
    * An error occurred while playing back the media.
    */
   void onError();

   void onClose();

   void setMediaTime(long mediaTime);

   void onRelease();

   void onTimeChanged(MediaTimePositionChangedEvent evt);

}
