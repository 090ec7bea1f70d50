package unnamed;

public abstract class TimedItem implements TimelineListener
{
   private Scheduler owner;

   private int period;

   private int elapsed;
   
   
   public TimedItem(Scheduler owner, int period)
   {
      this.owner = owner;
      this.period = period;
      this.elapsed = 0;
   }

   public void start()
   {
      // Finishes any run still registered before restarting.
      stop();
      elapsed = 0;
      onStart();
      owner.addListener(this);
   }
   
   public void stop()
   {
      if (!owner.hasListener(this)) return;
      onTick(period - 1);
      elapsed = period;
      owner.removeListener(this);
      onStop();
   }

   public boolean isFinished()
   {
      return elapsed == period;
   }
   
   public boolean usesMediaTime()
   {
      return false;
   }

   public void tick(int delta, int mediaTime)
   {
      if (elapsed > 0)
      {
         // The first tick after start is never skipped. Later ones jump by delta, capped at period
         // - 1; the increment then reaches period, making isFinished true.
         elapsed = Math.min(elapsed + delta, period - 1);
      }
      onTick(elapsed);
      elapsed++;
   }

   public void onStart()
   {
   }

   public abstract void onTick(int position);
   
   public void onStop()
   {
   }
   
}
