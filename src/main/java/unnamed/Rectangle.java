package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A simple rectangle that can be painted along with the other elements on the screen.
 */
public class Rectangle extends LayeredGraphic {
   /**
    * Extents measured from left and top; right and bottom are derived from them in updateBounds.
    */
   private int width, height;   // relative to left,top
   private Color color;

   public Rectangle(ComponentContainer scene, int left, int top, int width, int height, Color color, int alpha, int zOrder) {
      super(scene, alpha, zOrder);
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
      // Must run after left, top, width and height are set; for example, left 10 and width 30 give
      // right 40.
      updateBounds();

      this.color = color;
   }

   public int getLeft() {
      return left;
   }

   public int getTop() {
      return top;
   }

   public int getHeight() {
      return height;
   }

   protected void paintContent(Graphics2D g) {
      g.setColor(color);
      g.fillRect(left, top, width, height);
   }

   private void updateBounds() {
      right = left + width;
      bottom = top + height;
   }
}
