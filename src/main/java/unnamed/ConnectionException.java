package unnamed;

import java.io.IOException;

/**
 * A server answer whose status is neither OK (100) nor informational; the message carries the
 * status id, type and text.
 */
public class ConnectionException extends IOException {
   public ConnectionException(int count, String title, String content) {
      super("status " + count + " " + title + ": " + content);
   }
}
