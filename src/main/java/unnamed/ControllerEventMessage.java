package unnamed;

import com.lormevio.bluray.msg.Message;

import javax.media.ControllerEvent;

/**
 * Used to post a ControllerEvent to the message queue for processing.
 *
 */
class ControllerEventMessage implements Message {
    /** ControllerEvent to be dispatched. */
    private final ControllerEvent event;

    /**
     * Constructs a ControllerEventMessage to hold the given event.
     *
     * @param event ControllerEvent that will be dispatched.
     */
    public ControllerEventMessage(ControllerEvent event) {
        this.event = event;
    }

    /**
     * Dispatches the ControllerEvent held by this message.
     *
     * @see com.lormevio.bluray.msg.Message#dispatch()
     */
    public void dispatch() {
        // Runs on whichever thread processes the message queue, not the one that produced the
        // event.
        PlaybackManager.dispatchControllerEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        // String.valueOf prints "null" rather than throwing when no event is held.
        return String.valueOf(event);
    }
}
