/*
 * Queued message holding a masked user-operation event; dispatch hands it to PlaybackManager, and
 * toString shows the event.
 */
package unnamed;

import com.lormevio.bluray.msg.Message;

import org.bluray.media.UOMaskedEvent;

class MaskedEventMessage implements Message {
  private final UOMaskedEvent event;

  public MaskedEventMessage(UOMaskedEvent event) {
    this.event = event;
  }

  public void dispatch() {
    PlaybackManager.dispatchUoMasked(event);
  }

  public String toString() {
    return String.valueOf(event);
  }
}
