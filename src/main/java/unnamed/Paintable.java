/*
 * Item contract the scene renderer sorts by z-order, hit-tests and paints.
 */
package unnamed;

import java.awt.Graphics2D;

public interface Paintable {
  boolean intersects(int l, int t, int r, int b);
  void paint(Graphics2D g);
  int getZOrder();
}
