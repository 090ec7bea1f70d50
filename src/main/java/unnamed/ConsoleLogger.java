/*
 * Writes log output to standard output and ignores priority; exceptions print either a full stack
 * trace or just their class and message.
 */
package unnamed;

public class ConsoleLogger implements LogListener {

   public void log(String message, int priority) {
      System.out.println(message);
   }

   public void logException(Exception e, boolean trace) {
      if (trace)
         e.printStackTrace();
      else
         System.out.println(e.getClass() + " " + e.getMessage());
   }

   public void logError(Throwable e) {
      // Errors logged without a priority use 200.
      logError(e, 200);
   }

   public void logError(Throwable e, int priority) {
      log(e.getClass() + e.getMessage(), priority);
      e.printStackTrace();
   }

   public void flush() {
   }
}
