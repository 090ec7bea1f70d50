package unnamed;

import java.util.ArrayList;

public class EventDispatcher extends SceneRenderer implements Scheduler
{
   private ArrayList listeners;
   
   private ArrayList snapshot;
   
   private int tickRate;

   
   public EventDispatcher(int tickRate)
   {
      this.tickRate = tickRate;
      listeners = new ArrayList();
      snapshot = new ArrayList();
   }
   
   public void addListener(TimelineListener listener)
   {
      listeners.add(listener);
   }
   
   public void removeListener(TimelineListener listener)
   {
      listeners.remove(listener);
   }
   
   public boolean hasListener(TimelineListener listener)
   {
      return listeners.contains(listener);
   }
   
   /**
    * Ticks every listener registered when the call starts. Returns true if there was at least one.
    */
   public boolean advance(int delta)
   {
      // Read at most once per tick, and only if a listener uses it; otherwise listeners
      // get -1.
      int time = -1;
      // Iterating over a copy lets listeners add or remove themselves while the pass runs.
      refreshSnapshot();
      int count = snapshot.size();
      for (int i = 0; i < snapshot.size(); i++)
      {
         TimelineListener listener = (TimelineListener)snapshot.get(i);
         if (hasListener(listener)) // may have been removed while processing an earlier listener
         {
            if (listener.usesMediaTime())
            {
               if (time == -1)
               {
                  time = (int)(PlaybackManager.getMediaTime() / 1000000);
               }
            }
            listener.tick(delta, time);
         }
      }
      // Stopping runs only after every listener has ticked, and skips one removed meanwhile.
      for (int i = 0; i < snapshot.size(); i++)
      {
         TimelineListener listener = (TimelineListener)snapshot.get(i);
         if (hasListener(listener) && listener.isFinished())
         {
            listener.stop();
         }
      }
      return count > 0;
   }
   
   public int tickRate()
   {
      return tickRate;
   }
   
   private void refreshSnapshot()
   {
      snapshot.clear();
      int count = listeners.size();
      for (int i = 0; i < count; i++)
      {
         snapshot.add(listeners.get(i));
      }
   }
}
