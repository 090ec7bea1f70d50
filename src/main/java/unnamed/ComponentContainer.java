package unnamed;

/**
 * Maintain a list of graphics elements to draw.
 */
public interface ComponentContainer {
   /**
    * Adds an item to be drawn at the given z-order.
    */
   void addItem(Paintable item, int zOrder);

   void removeItem(Paintable item);

   /**
    * Marks an area to repaint, given by its edges.
    */
   void markDirty(int left, int top, int right, int bottom);
}
