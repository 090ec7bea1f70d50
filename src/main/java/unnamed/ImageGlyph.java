package unnamed;

import java.awt.Graphics2D;

/**
 * Shows one image tile at x, y. A width or height of -1 takes the tile's own size; moves and
 * region changes repaint both the old and the new area.
 */
public class ImageGlyph extends LayeredGraphic
{
   private ImageTile region;
   private int width;
   private int height;

   public ImageGlyph(ComponentContainer container, ImageTile region, int x, int y, int width, int height, int alpha, int index)
   {
      super(container, alpha, index);
      this.region = region;
      place(x, y, width, height);
   }

   public int getX()
   {
      return left;
   }

   public int getY()
   {
      return top;
   }

   public void setRegion(ImageTile region)
   {
      if (this.region == region) return;
      repaint();
      this.region = region;
      place(left, top, width, height);
      repaint();
   }

   public void setBounds(int x, int y, int width, int height)
   {
      repaint();
      place(x, y, width, height);
      repaint();
   }

   private void place(int x, int y, int width, int height)
   {
      this.width = width;
      this.height = height;
      left = x;
      top = y;
      right = x + (width == -1 && region != null ? region.getWidth() : width);
      bottom = y + (height == -1 && region != null ? region.getHeight() : height);
   }

   protected void paintContent(Graphics2D g)
   {
      if (region == null) return;
      region.drawRegion(g, left, top, right, bottom, 0, 0, region.getWidth(), region.getHeight());
   }
}
