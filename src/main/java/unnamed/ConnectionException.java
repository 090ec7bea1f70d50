package unnamed;

import java.io.IOException;

/**
 * A server answer whose status is neither OK (100) nor informational.
 */
public class ConnectionException extends IOException {
   private final int count;
   private final String title;
   private final String content;

   public ConnectionException(int count, String title, String content) {
      super("status " + count + " " + title + ": " + content);
      this.count = count;
      this.title = title;
      this.content = content;
   }
}
