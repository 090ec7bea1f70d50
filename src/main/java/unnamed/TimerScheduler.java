package unnamed;

/**
 * Simple timeout scheduler. Timers are tuples of interval and listener. This is not a thread, but
 * instead the fireExpired() algorithm must be called periodically.
 */
public class TimerScheduler {
   /**
    * -1 marks a free slot; a scheduled slot holds an absolute deadline in epoch milliseconds.
    */
   private long[] deadlines;      // array of timeouts
   private TimerListener[] callbacks;     // array of timer listeners

   /**
    * Constructor, initializes all timers to unscheduled.
    */
   public TimerScheduler() {
      // Fixed capacity of ten timers; an eleventh distinct listener makes schedule throw.
      deadlines = new long[10];
      callbacks = new TimerListener[deadlines.length];

      int p = deadlines.length;
      for (int n = 0; n < p; n++) {
         deadlines[n] = -1;
      }
   }

   /**
    * Schedule a timeout to occur at the given interval in the future.
    * @param interval delay in milliseconds from now
    * @param listener listener to notify
    */
   public void schedule(long interval, TimerListener listener) {
      // Schedule in the listener's slot, or the first free slot.
      int index = indexOf(listener);
      // Rescheduling a listener overwrites its deadline, so each listener holds at most one slot.
      // Example: interval 500 at time 1000 gives deadline 1500.
      if (index == -1) {
         index = indexOf(null);
      }
      if (index == -1) {
         throw new RuntimeException("Too many timers");
      }

      // Schedule the timeout in the empty slot.
      deadlines[index] = System.currentTimeMillis() + interval;
      callbacks[index] = listener;
   }

   /**
    * Cancel the timeout for the given listener.
    * @param listener listener to find and cancel
    */
   public void cancel(TimerListener listener) {
      int index = indexOf(listener);
      if (index != -1) {
         // Found it, clear the timer.
         deadlines[index] = -1;
         callbacks[index] = null;
      }
   }

   /**
    * Scan the list of timeouts to find the expired timers, and notify their listeners.
    */
   public boolean fireExpired() {
      long now = System.currentTimeMillis();
      boolean timersModified = false;

      int p = deadlines.length;
      for (int n = 0; n < p; n++) {
         // For each scheduled timer...
         if (deadlines[n] > 0) {
            // If it is expired...
            if (now >= deadlines[n]) {
               // The slot is cleared before the callback runs, so the callback can reschedule
               // itself.
               TimerListener callback = callbacks[n];
               deadlines[n] = -1;
               callbacks[n] = null;

               // Fire time out event.
               callback.onTimeout();
               timersModified = true;
            }
         }
      }

      // True if at least one timer fired during this pass.
      return timersModified;
   }

   /**
    * Search for the listener in the timer array.
    * @param listener timeout listener
    * @return index of the slot holding the listener
    */
   private int indexOf(TimerListener listener) {
      int p = deadlines.length;
      for (int n = 0; n < p; n++) {
         if (callbacks[n] == listener) {
            return n;
         }
      }
      return -1;    // not found
   }
}
