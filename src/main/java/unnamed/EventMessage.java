/*
 * Wraps an event object as a queue message whose dispatch hands it to PlaybackManager's subtitle
 * event handling.
 */
package unnamed;

import com.lormevio.bluray.msg.Message;

import java.util.EventObject;

class EventMessage implements Message {
   private final EventObject event;

   public EventMessage(EventObject event) {
      this.event = event;
   }

   public void dispatch() {
      PlaybackManager.dispatchSubtitleEvent(event);
   }

   public String toString() {
      return String.valueOf(event);
   }
}
