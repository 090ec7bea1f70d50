package unnamed;

import com.lormevio.bluray.msg.Message;

import org.bluray.media.PlaybackMarkEvent;

/**
 * Carries a playback mark event until the message is dispatched to PlaybackManager.
 */
class MarkReachedMessage implements Message
{
   private final PlaybackMarkEvent event;

   public MarkReachedMessage(PlaybackMarkEvent event)
   {
      this.event = event;
   }

   public void dispatch()
   {
      PlaybackManager.dispatchPlaybackMark(event);
   }

   public String toString()
   {
      return String.valueOf(event);
   }
}
