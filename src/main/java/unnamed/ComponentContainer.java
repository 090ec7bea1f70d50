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
    * Position the component, and resize it.
    *
    * @param x      x coordinate
    * @param y      y coordinate
    * @param width  width
    * @param height height
    */
   void setBounds(int x, int y, int width, int height);
}
