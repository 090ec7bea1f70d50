package unnamed;

/**
 * Thread that runs the application.
 */
class WorkerThread extends Thread {
   private final XletApplication app;

   WorkerThread(XletApplication app, String name) {
      super(name);
      this.app = app;
   }

   /**
    * The end trace is logged even if runApplication throws.
    */
   public void run() {
      try {
         Log.trace(1, "start run");
         app.runApplication();

      } finally {
         Log.trace(1, "end run");
      }
   }
}
