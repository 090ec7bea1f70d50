/*
 * Declares one call that draws onto a given Graphics context.
 */
package unnamed;

import java.awt.Graphics;

public interface Renderer {
   void paint(Graphics graphics);
}
