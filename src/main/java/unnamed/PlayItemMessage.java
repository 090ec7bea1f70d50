package unnamed;

import com.lormevio.bluray.msg.Message;

import org.bluray.media.PlaybackPlayItemEvent;

/**
 * Carries a play item event until the message is dispatched to PlaybackManager.
 */
class PlayItemMessage implements Message
{
   private final PlaybackPlayItemEvent event;

   public PlayItemMessage(PlaybackPlayItemEvent event)
   {
      this.event = event;
   }

   public void dispatch()
   {
      PlaybackManager.dispatchPlayItem(event);
   }

   public String toString()
   {
      return String.valueOf(event);
   }
}
