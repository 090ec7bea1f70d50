/*
 * Base for a paintable rectangle that is added to a ComponentContainer at a fixed layer, with an
 * opacity percentage where 100 means opaque. Subclasses set the bounds fields and draw in
 * paintContent. paint wraps that drawing in a scaled alpha composite, and changes to visibility or
 * alpha mark the bounds dirty in the container.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

public abstract class LayeredGraphic implements Paintable
{
   protected int left;

   protected int right;

   protected int top;

   protected int bottom;

   protected ComponentContainer container;

   private int layer;

   private boolean visible;
   
   private int alpha;

   
   protected LayeredGraphic(ComponentContainer container, int alpha, int layer)
   {
      this.container = container;
      this.layer = layer;
      visible = false;
      this.alpha = alpha;
   }
   
   public void setVisible(boolean show)
   {
      if (visible == show) return;

      // Order matters because repaint marks dirty only while visible. When showing, visible is set
      // before repaint. When hiding, it is cleared after repaint, so the vacated area still gets
      // redrawn.
      if (show)
      {
         visible = true;
         container.addItem(this, layer);
         repaint();
      }
      else
      {
         container.removeItem(this);
         repaint();
         visible = false;
      }
   }
   
   public boolean intersects(int left, int top, int right, int bottom)
   {
      // Strict comparisons mean edges that only touch do not count: bounds ending at right 10 do
      // not meet a rectangle starting at left 10.
      return this.left < right && this.right > left && this.top < bottom && this.bottom > top;
   }

   public int getZOrder()
   {
      return layer;
   }

   public int getLeft()
   {
      return left;
   }

   public int getTop()
   {
      return top;
   }

   public int getHeight()
   {
      return bottom - top;
   }

   public void setAlpha(int alpha)
   {
      if (this.alpha == alpha) return;
      this.alpha = alpha;
      repaint();
   }

   public void paint(Graphics2D g)
   {
      Composite oldComposite = g.getComposite();
      if (alpha != 100)
      {
         applyAlpha(g, oldComposite);
      }
      
      paintContent(g);
      
      if (alpha != 100)
      {
         g.setComposite(oldComposite);
      }
   }
   
   protected abstract void paintContent(Graphics2D g);
   
   protected void repaint()
   {
      if (visible && right - left > 0 && bottom - top > 0)
      {
         container.markDirty(left, top, right, bottom);
      }
   }
   
   private void applyAlpha(Graphics2D g, Composite composite)
   {
      // The current composite must be an AlphaComposite, or this cast throws. For example, alpha
      // 50 over an existing 0.8 gives 0.4. If the composite is the shared Src instance, the SRC
      // rule is kept; any other composite gets SRC_OVER.
      float opacity = ((AlphaComposite)composite).getAlpha();
      float scaledAlpha = alpha / 100.0f * opacity;
      if (g.getComposite() == AlphaComposite.Src)
      {
         g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, scaledAlpha));
      }
      else
      {
         g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, scaledAlpha));
      }
   }
}
