/*
 * Wraps a media select event as a queued message that PlaybackManager dispatches when the message
 * is handled.
 */
package unnamed;

import com.lormevio.bluray.msg.Message;

import javax.tv.media.MediaSelectEvent;

class MediaSelectMessage implements Message
{
   private final MediaSelectEvent event;
   
   public MediaSelectMessage(MediaSelectEvent event)
   {
      this.event = event;
   }
   
   public void dispatch()
   {
      PlaybackManager.dispatchMediaSelect(event);
   }
   
   public String toString()
   {
      // String.valueOf gives "null" for a null event instead of throwing.
      return String.valueOf(event);
   }
}
