package unnamed;

/**
 * The timeline: ticks its Focusable listeners and holds the graphics they show.
 */
public interface Scheduler extends ComponentContainer
{
   void addListener(Focusable listener);

   void removeListener(Focusable listener);

   boolean hasListener(Focusable listener);
}
