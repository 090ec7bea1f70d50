package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;

/**
 * Only queues the event; PlaybackManager handles it when the MediaSelectMessage is dispatched.
 */
class MediaSelectHandler implements MediaSelectListener {
    private final MessageQueue queue;

    public MediaSelectHandler(MessageQueue queue) {
        this.queue = queue;
    }

    public void selectionComplete(MediaSelectEvent event) {
        queue.postMessage(new MediaSelectMessage(event));
    }
}
