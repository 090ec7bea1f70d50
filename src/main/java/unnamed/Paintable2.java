package unnamed;

import java.awt.Graphics;

public interface Paintable2 {
   /**
    * Draws the object with the given graphics context.
    */
   void paint(Graphics graphics);
}
