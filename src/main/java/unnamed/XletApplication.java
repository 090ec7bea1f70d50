package unnamed;

import com.lormevio.bluray.msg.Message;
import com.lormevio.bluray.msg.MessageQueue;

import java.util.ArrayList;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * Runs an Xlet's lifecycle around one low-priority application thread and a message queue.
 * initXlet resets state, startXlet starts the thread on the first call and resumes it later,
 * pauseXlet sets a flag the thread waits on, and destroyXlet asks the thread to stop and blocks
 * until it has ended. runApplication runs setUp, then updateFrame until stopped, then tearDown,
 * then finishApplication. postMessage queues messages from any thread; updateFrame dispatches them
 * on the application thread by swapping two lists under the object lock.
 */
public class XletApplication implements MessageQueue, Xlet {
   private Thread thread;
   private XletContext context;
   private boolean destroyRequested;
   /**
    * Volatile because runLoop reads it without the lock on every pass, while destroyXlet sets it
    * under the lock.
    */
   private volatile boolean stopped;
   /**
    * Set by finishApplication; destroyXlet waits for it to turn true.
    */
   private boolean ended;
   private boolean paused;
   private ArrayList pendingMessages;
   private ArrayList dispatchBuffer;

   public void initXlet(XletContext ctx) {
      try {
         // needsInitialization returns true here; a subclass can override it to keep the existing
         // log.
         if (this.needsInitialization()) {
            Log.reset();
         }

         Log.write(1, "start initXlet", ctx);
         synchronized(this) {
            this.thread = null;
            this.context = ctx;
            this.destroyRequested = false;
            this.ended = false;
            this.paused = false;
            // A new list, so messages queued before a re-init are dropped.
            this.pendingMessages = new ArrayList();
         }
      } finally {
         Log.write(1, "end initXlet", ctx);
      }

   }

   public void startXlet() {
      try {
         Log.write(1, "start startXlet");
         synchronized(this) {
            // The first start creates the thread; a later start, for example after pauseXlet,
            // clears the pause and wakes it.
            if (this.thread == null) {
               this.startAppThread();
            } else {
               this.resumeApplication();
            }
         }
      } finally {
         Log.write(1, "end startXlet");
      }

   }

   public void pauseXlet() {
      try {
         Log.write(1, "start pauseXlet");
         synchronized(this) {
            this.paused = true;
         }
      } finally {
         Log.write(1, "end pauseXlet");
      }

   }

   public void destroyXlet(boolean unconditional) {
      try {
         Log.write(1, "start destroyXlet", unconditional);
         synchronized(this) {
            if (this.thread == null) {
               return;
            }

            // destroyRequested makes finishApplication wake this waiter instead of calling
            // notifyDestroyed; resumeApplication wakes a paused thread so it can see stopped. wait
            // releases the lock so the thread can enter finishApplication.
            if (!this.ended) {
               this.destroyRequested = true;
               this.stopped = true;
               this.resumeApplication();

               try {
                  while(!this.ended) {
                     this.wait();
                  }
               } catch (InterruptedException e) {
                  // Restores the interrupt flag so callers can still see it.
                  Thread.currentThread().interrupt();
               }

               return;
            }
         }
      } finally {
         Log.write(1, "end destroyXlet");
         Log.close();
      }

   }

   public void postMessage(Message msg) {
      synchronized(this) {
         this.pendingMessages.add(msg);
         // The hook runs inside the lock with the live pending list.
         this.onMessagesQueued(this.pendingMessages);
      }
   }

   public void runApplication() {
      Log.write(1, "runApplication");

      // However the run ends, tearDown and then finishApplication run; a tearDown failure is only
      // logged.
      try {
         this.setUp();
         this.runLoop();
      } catch (InterruptedException e) {
         Log.write(1, "runApplication interrupted", e);
      } catch (Throwable e) {
         e.printStackTrace();
         Log.write(1, "Application exception", e);
      } finally {
         try {
            this.tearDown();
         } catch (Throwable e) {
            Log.write(1, "tearDown exception", e);
         }

         this.finishApplication();
      }

   }

   public void setUp() {
      Log.write(1, "setUp");
   }

   public void runLoop() throws InterruptedException {
      while(!this.stopped) {
         this.updateFrame();
      }

   }

   public void tearDown() {
      Log.write(1, "tearDown");
   }

   public boolean updateApplication() {
      Log.write(1, "updateApplication");
      return false;
   }

   public void updateFrame() throws InterruptedException {
      this.waitIfPaused();
      // Sleep briefly when neither messages nor the application did any work
      if (!(this.dispatchPendingMessages() | this.updateApplication())) {
         Thread.sleep(1L);
      }

   }

   public void onPaused() {
      Log.write(1, "paused");
   }

   public void onRestarted() {
      Log.write(1, "restarted");
   }

   public synchronized XletContext getContext() {
      return this.context;
   }

   protected boolean dispatchPendingMessages() {
      // Created lazily on the application thread, which is the only user of this list outside the
      // swap.
      if (this.dispatchBuffer == null) {
         this.dispatchBuffer = new ArrayList();
      }

      // Swap the queues so messages can be dispatched outside the lock
      synchronized(this) {
         // After the swap, postMessage fills the emptied list while this one is dispatched without
         // the lock; messages posted meanwhile wait for the next frame, and the cleared list is
         // swapped back in next time.
         ArrayList empty = this.dispatchBuffer;
         this.dispatchBuffer = this.pendingMessages;
         this.pendingMessages = empty;
      }

      int msgCount = this.dispatchBuffer.size();

      for(int i = 0; i < msgCount; ++i) {
         this.dispatchMessage((Message)this.dispatchBuffer.get(i));
      }

      this.dispatchBuffer.clear();
      return msgCount > 0;
   }

   protected void dispatchMessage(Message msg) {
      Log.write(1, "Dispatch message", msg);
      msg.dispatch();
   }

   protected void onMessagesQueued(ArrayList messages) {
   }

   private void finishApplication() {
      Log.write(1, "start endOfApplicationThread");
      synchronized(this) {
         this.ended = true;
         // If destroyXlet is waiting, wake it; otherwise the thread ended by itself, so the
         // platform is told through notifyDestroyed.
         if (this.destroyRequested) {
            Log.write(1, "notifyAll");
            this.notifyAll();
         } else {
            Log.write(1, "notifyDestroyed");
            this.context.notifyDestroyed();
         }
      }

   }

   private Thread createAppThread() {
      // The thread name carries the concrete subclass name, for example
      // App[unnamed.XletApplication].
      Thread thr = new WorkerThread(this, "App[" + this.getClass().getName() + "]");
      thr.setPriority(Thread.MIN_PRIORITY);
      return thr;
   }

   private void waitIfPaused() throws InterruptedException {
      // onPaused and onRestarted bracket the wait, so a subclass sees both edges of a pause.
      if (this.isPaused()) {
         this.onPaused();
         this.waitForRestart();
         this.onRestarted();
      }

   }

   private void waitForRestart() throws InterruptedException {
      try {
         Log.write(1, "start waitForRestart");
         synchronized(this) {
            while(this.paused) {
               this.wait();
            }
         }
      } finally {
         Log.write(1, "end waitForRestart");
      }

   }

   private void resumeApplication() {
      try {
         Log.write(1, "start restartApplicationThread");
         synchronized(this) {
            // notifyAll wakes both a paused application thread and a destroyXlet waiting on the
            // same lock.
            this.paused = false;
            this.notifyAll();
         }
      } finally {
         Log.write(1, "end restartApplicationThread");
      }

   }

   private synchronized boolean isPaused() {
      return this.paused;
   }

   private void startAppThread() {
      this.thread = this.createAppThread();
      this.thread.start();
   }

   protected boolean needsInitialization() {
      return true;
   }
}
