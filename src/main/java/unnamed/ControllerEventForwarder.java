package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * Receives controller events and forwards them into the message queue.
 */
class ControllerEventForwarder implements ControllerListener {
   private final MessageQueue queue;

   ControllerEventForwarder(MessageQueue queue) {
      this.queue = queue;
   }

   /**
    * Does no work itself; the event is handled later, when the queue dispatches the message.
    */
   public void controllerUpdate(ControllerEvent event) {
      queue.postMessage(new ControllerEventMessage(event));
   }
}
