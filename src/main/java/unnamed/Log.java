package unnamed;

import java.util.ArrayList;

/**
 * Static logger of the xlet framework. Each line is the level, the message and the values, and
 * goes to every LogOutput; reset installs the console output.
 */
public class Log {
   private static ArrayList outputs = new ArrayList();

   public static synchronized void reset() {
      close();
      outputs.add(new ConsoleOutput());
   }

   /**
    * Flushes every output and drops them; later lines go nowhere until the next reset.
    */
   public static synchronized void close() {
      for (int i = 0; i < outputs.size(); i++) {
         ((LogOutput) outputs.get(i)).flush();
      }
      outputs.clear();
   }

   public static void write(int level, String msg, Object... values) {
      log(level, msg, values);
   }

   public static void trace(int level, String msg, Object... values) {
      log(level, msg, values);
   }

   public static void trace(Object value) {
      log(1, String.valueOf(value));
   }

   public static synchronized void log(int level, String msg, Object... values) {
      StringBuffer line = new StringBuffer().append('[').append(level).append("] ").append(msg);
      for (int i = 0; i < values.length; i++) {
         line.append(' ').append(values[i]);
      }
      for (int i = 0; i < outputs.size(); i++) {
         ((LogOutput) outputs.get(i)).print(line.toString());
      }
   }
}
