/*
 * Repaints the screen from a list of items kept sorted by ascending z-order, so later items paint
 * over earlier ones. Callers report changed areas with markDirty, which clips them to the
 * 1920x1080 screen and merges nearby ones into existing regions. flush then repaints each dirty
 * region through the screen buffer and empties the region list. Each region is widened by one
 * pixel, and only items intersecting it are painted.
 */
package unnamed;

import java.util.ArrayList;

public class SceneRenderer implements ComponentContainer {
  private ArrayList items = new ArrayList();		// Paintable
  private RectPool dirtyRegions = new RectPool();

  private boolean fullScreen = false;

  public SceneRenderer() {
  }

  /**
   * A new item goes after all items with an equal z-order, so equal items keep the order they were
   * added in.
   */
  public void addItem(Paintable item, int zOrder) {
    int insertIdx = findInsertIndex(zOrder);
    items.add(insertIdx, item);
  }

  public void removeItem(Paintable item) {
    items.remove(item);
  }

  /**
   * Returns false and does nothing when no area is dirty; otherwise the toolkit is synced after
   * painting so the changes show.
   */
  public boolean flush() {
    if (dirtyRegions.isEmpty()) {
      return false;
    }

    paintDirtyRegions();
    dirtyRegions.clear();   // reset dirty regions
    Screen.syncToolkit();
    return true;
  }

  public void markDirty(int x1, int y1, int x2, int y2) {
    // optimize to reduce overlapping dirty regions, use 20 pixel margin around existing region
    RectPool regions = dirtyRegions;
    {
      // clip to screen bounds
      x1 = Math.max(0, x1);
      y1 = Math.max(0, y1);
      x2 = Math.min(1920, x2);
      y2 = Math.min(1080, y2);

      int count = regions.size();
      // Only the first region within the 20-pixel margin grows: an existing 0,0,100,100 and a new
      // 110,10,150,50 merge because the widened new area starts at x 90.
      for (int i=0; i<count; i++) {
        Bounds b = regionAt(i);
        if (b.intersects(x1-20, y1-20, x2+20, y2+20)) {
          // grow existing region
          b.union(x1, y1, x2, y2);
          return;
        }
      }
      // fell through, add new region
      regions.add(x1, y1, x2, y2);
    }
  }

  private void paintDirtyRegions() {
    {
      int count = dirtyRegions.size();
      for (int i=0; i<count; i++) {
        paintRegion(regionAt(i));
      }
    }

    // In full-screen mode every region is painted first, then each is copied from the buffer in a
    // second pass.
    if (fullScreen) {
      int count = dirtyRegions.size();
      for (int i=0; i<count; i++) {
        resetRegion(regionAt(i));
      }
    }
  }

  private Bounds regionAt(int idx) {
    return dirtyRegions.get(idx);
  }

  private void paintRegion(Bounds area) {
    // Widens by one pixel on each side, clipped to the screen: a left edge of 10 becomes 9, while
    // 0 stays 0 and a right edge of 1920 stays 1920.
    int clipX = Math.max(0, area.left - 1);
    int clipRight = Math.min(1920, area.right + 1);
    int clipY = Math.max(0, area.top - 1);
    int clipBottom = Math.min(1080, area.bottom + 1);
    int clipWidth = clipRight - clipX;
    int clipHeight = clipBottom - clipY;

    // With no items the area is cleared directly on the screen and the buffer is not used.
    if (items.size() == 0) {
      Screen.clearArea(clipX, clipY, clipWidth, clipHeight);
      return; // nothing to paint!

    } else if (!fullScreen) {
      // This origin shift is undone at the end of the method; the two calls must stay paired.
      ScreenBuffer.translateOrigin(-clipX, -clipY);
      ScreenBuffer.setClipRect(clipX, clipY, clipWidth, clipHeight);
    } else {
      ScreenBuffer.setClipRect(0, 0, 1920, 1080);
    }

    // first clear the clip area
    ScreenBuffer.clearRect(clipX, clipY, clipWidth, clipHeight);

    {
      // Items blend over the cleared area, and the composite mode is set back to source
      // afterwards.
      ScreenBuffer.useSrcOver();
      int count = items.size();
      for (int i=0; i<count; i++) {
        Paintable s = (Paintable) items.get(i);
        if (s.intersects(clipX, clipY, clipRight, clipBottom)) {
          s.paint(ScreenBuffer.graphics);
        }
      }

      ScreenBuffer.useSrc();
    }

    // reset
    ScreenBuffer.clearClip();

    if (!fullScreen) {
      {
        // Once the origin is restored, the painted buffer area is copied to the screen at the same
        // position.
        ScreenBuffer.translateOrigin(clipX, clipY);
        ScreenBuffer.drawBufferArea(clipX, clipY, clipWidth, clipHeight);
      }
    }
  }

  /**
   * Uses the same widened, clipped rectangle as paintRegion, so the copied area matches the
   * painted one.
   */
  private void resetRegion(Bounds bounds) {
    int blitX = Math.max(0, bounds.left-1);
    int blitRight = Math.min(1920, bounds.right+1);
    int blitY = Math.max(0, bounds.top-1);
    int blitBottom = Math.min(1080, bounds.bottom+1);
    int blitWidth = blitRight - blitX;
    int blitHeight = blitBottom - blitY;
    ScreenBuffer.blitBufferArea(blitX, blitY, blitWidth, blitHeight);
  }

  // find the index of the first element in the arraylist with a zOrder greater than zOrder
  private int findInsertIndex(int zOrder) {
    int count = items.size();
    for (int i=0; i<count; i++) {
      Paintable item = (Paintable) items.get(i);
      if (item.getZOrder() > zOrder) {
        return i;
      }
    }

    return items.size();
  }
}
