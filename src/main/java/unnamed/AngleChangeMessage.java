/*
 * Wraps an angle change event as a queued message that PlaybackManager dispatches when the message
 * is handled.
 */
package unnamed;

import com.lormevio.bluray.msg.Message;

import org.bluray.media.AngleChangeEvent;

class AngleChangeMessage implements Message
{
   private final AngleChangeEvent event;
   
   public AngleChangeMessage(AngleChangeEvent event)
   {
      this.event = event;
   }
   
   public void dispatch()
   {
      PlaybackManager.dispatchAngleChange(event);
   }
   
   public String toString()
   {
      // String.valueOf gives "null" for a null event instead of throwing.
      return String.valueOf(event);
   }
}
