/*
 * On run, passes its ConnectionManager to fireTimeout, which handles the request timeout.
 */
package unnamed;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
   private final ConnectionManager manager;

   TimeoutTask(ConnectionManager manager) {
      this.manager = manager;
   }

   public void run() {
      ConnectionManager.fireTimeout(manager);
   }
}
