package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

/**
 * Receives playback events, wraps them in messages and posts them onto the message queue.
 */
class PlaybackEventForwarder implements PlaybackListener {
   private final MessageQueue queue;

   public PlaybackEventForwarder(MessageQueue queue) {
      this.queue = queue;
   }

   /**
    * Forwarding only; mark and play item events are handled later, each through its own message
    * type, when the queue dispatches them.
    */
   public void markReached(PlaybackMarkEvent e) {
      queue.postMessage(new MarkReachedMessage(e));
   }

   public void playItemReached(PlaybackPlayItemEvent e) {
      queue.postMessage(new PlayItemMessage(e));
   }
}
