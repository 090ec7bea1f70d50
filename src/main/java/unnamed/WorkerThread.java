/*
 * Named thread that runs either an XletApplication or a PrerollDownloader, whichever its
 * constructor set; the other field stays null.
 */
package unnamed;

/**
 * Thread that runs the application.
 */
class WorkerThread extends Thread {
   private final XletApplication app;
   private final PrerollDownloader downloader;

   WorkerThread(XletApplication app, String name) {
      super(name);
      this.app = app;
      this.downloader = null;
   }

   /**
    * Runs the downloader's download loop instead of an application.
    */
   WorkerThread(PrerollDownloader downloader, String name) {
      super(name);
      this.app = null;
      this.downloader = downloader;
   }

   public void run() {
      // The finally block traces the end of run even when the task throws.
      try {
         Log.trace(1, "start run");
         // A null app means the downloader constructor was used.
         if (app != null) {
            app.runApplication();
         } else {
            downloader.runApplication();
         }

      } finally {
         Log.trace(1, "end run");
      }
   }
}
