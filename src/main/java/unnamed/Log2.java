package unnamed;

import java.util.ArrayList;

/**
 * Static logger of the pre-roll code over LogListeners. A message passes when its priority is at
 * or under the level (100 off, 300 info, 400 debug); priority 0 always passes. Until a logger is
 * added, lines go to a ConsoleLogger.
 */
public class Log2 {
   private static ArrayList loggers = new ArrayList();
   private static boolean consoleOnly = true;
   private static int level = 200;

   static {
      loggers.add(new ConsoleLogger());
   }

   public static synchronized void setLevel(int newLevel) {
      level = newLevel;
   }

   public static synchronized void addLogger(LogListener logger) {
      if (consoleOnly) {
         loggers.clear();
         consoleOnly = false;
      }
      loggers.add(logger);
   }

   private static synchronized LogListener[] passing(int priority) {
      if (priority > level) {
         return new LogListener[0];
      }
      return (LogListener[]) loggers.toArray(new LogListener[loggers.size()]);
   }

   public static void log(String msg, int priority) {
      LogListener[] targets = passing(priority);
      for (int i = 0; i < targets.length; i++) {
         targets[i].log(msg, priority);
      }
   }

   public static void log(Throwable t) {
      logError(t, 200);
   }

   public static void log(Throwable t, int priority) {
      logError(t, priority);
   }

   /**
    * Exceptions go to logException with the flag; other throwables are logged as errors.
    */
   public static void log(Throwable t, boolean flag) {
      if (t instanceof Exception) {
         logException((Exception) t, flag);
      } else {
         logError(t, 200);
      }
   }

   public static void logException(Exception e, boolean flag) {
      LogListener[] targets = passing(200);
      for (int i = 0; i < targets.length; i++) {
         targets[i].logException(e, flag);
      }
   }

   public static void logError(Throwable t) {
      logError(t, 200);
   }

   public static void logError(Throwable t, int priority) {
      LogListener[] targets = passing(priority);
      for (int i = 0; i < targets.length; i++) {
         targets[i].logError(t, priority);
      }
   }

   public static void logThrowable(Throwable t, int priority) {
      logError(t, priority);
   }

   public static void flush() {
      LogListener[] targets = passing(0);
      for (int i = 0; i < targets.length; i++) {
         targets[i].flush();
      }
   }
}
