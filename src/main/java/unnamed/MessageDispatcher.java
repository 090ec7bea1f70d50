/*
 * Keeps the message queue it is constructed with, as a RemoteService.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

public class MessageDispatcher implements RemoteService {
   private static final Object lock = new Object();

   private final MessageQueue queue;

   public MessageDispatcher(MessageQueue queue) {
      this.queue = queue;
   }
}
