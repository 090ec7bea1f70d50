/*
 * Describes a width-by-height tile at a fixed offset inside a larger image and draws parts of it.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;

public class ImageTile {
  private Image image;
  private String name;
  private int sourceX;
  private int sourceY;
  private int width;
  private int height;

  public ImageTile(Image image, String name, int sourceX, int sourceY, int w, int h) {
    this.image = image;
    this.name = name;
    this.sourceX = sourceX;
    this.sourceY = sourceY;
    this.width = w;
    this.height = h;
  }

  /**
   * Source coordinates are tile-relative and shifted by the offset: sourceX 64 with sx1 0 and sx2
   * 32 picks image columns 64 to 96; x, y, x2, y2 are destination corners.
   */
  public void drawRegion(Graphics g, int x, int y, int x2, int y2, int sx1, int sy1, int sx2, int sy2) {
    g.drawImage(image, x, y, x2, y2, sourceX + sx1, sourceY + sy1, sourceX + sx2, sourceY + sy2, null);
  }

  public int getWidth() { return width; }
  public int getHeight() { return height; }
}
