package unnamed;

import java.io.IOException;

/**
 * A server answer whose status is neither OK (100) nor informational; the message carries the
 * status id, type and text.
 */
public class ConnectionException extends IOException {
   public ConnectionException(int statusId, String statusType, String statusText) {
      super("status " + statusId + " " + statusType + ": " + statusText);
   }
}
