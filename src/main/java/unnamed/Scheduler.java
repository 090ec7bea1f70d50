package unnamed;

/**
 * The timeline: ticks its listeners and holds the graphics they show.
 */
public interface Scheduler extends ComponentContainer
{
   void addListener(TimelineListener listener);

   void removeListener(TimelineListener listener);

   boolean hasListener(TimelineListener listener);
}
