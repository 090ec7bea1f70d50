/*
 * Moves UO mask callbacks off the caller's thread by posting one message per event to the queue
 * for its owner to dispatch.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;
import org.bluray.media.UOMaskTableChangedEvent;

/**
 * Only queues UO mask events; PlaybackManager handles them when the messages are dispatched.
 */
class UoMaskHandler implements UOMaskTableListener {
    private final MessageQueue queue;

    public UoMaskHandler(MessageQueue queue) {
        this.queue = queue;
    }

    public void receiveUOMaskedEvent(UOMaskedEvent event) {
        // The masked event travels inside the message.
        queue.postMessage(new MaskedEventMessage(event));
    }

    public void receiveUOMaskTableChangedEvent(UOMaskTableChangedEvent event) {
        // The changed event is dropped here, so only the fact that a change happened is queued.
        queue.postMessage(new UOMaskTableChangedMessage());
    }
}
