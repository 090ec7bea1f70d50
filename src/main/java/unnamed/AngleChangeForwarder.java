/*
 * Wraps each angle change event in a message and posts it to the queue given at construction, so
 * it is handled when the queue dispatches it.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

class AngleChangeForwarder implements AngleChangeListener {
    private final MessageQueue queue;

    public AngleChangeForwarder(MessageQueue queue) {
        this.queue = queue;
    }

    public void angleChange(AngleChangeEvent event) {
        queue.postMessage(new AngleChangeMessage(event));
    }
}
