package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Posts a message each time a paint() or update() is called on this
 * component.
 *
 */
final class PaintMessenger extends Component {
    /** Queue to which messages will be enqueued. */
    private final MessageQueue messageQueue;

    /**
     * Constructs a PaintMessenger that will enqueue messages on the given queue
     * whenever a repaint is requested.
     *
     * @param messageQueue Queue to which messages will be placed. Must not be
     *        null.
     */
    PaintMessenger(MessageQueue messageQueue) {
        this.messageQueue = messageQueue;
    }

    /**
     * @see java.awt.Component#update(Graphics)
     */
    public void update(Graphics g) {
        // Routes update to paint so either repaint path posts exactly one message.
        paint(g);
    }

    /**
     * Enqueues a message each time this component is repainted.
     *
     * @see java.awt.Component#paint(Graphics)
     */
    public void paint(Graphics g) {
        // Nothing is drawn here; the actual repaint is handled when the message is dispatched.
        messageQueue.postMessage(new RepaintMessage());
    }
}
