/*
 * Keeps a rectangle as four mutable edges, tests it for overlap with other edges and grows it to
 * cover them; toString gives left, top, width and height.
 */
package unnamed;

/**
 * Lightweight bounding coordinate quad.
 */
class Bounds {

   int left, top, right, bottom;

   Bounds(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   boolean intersects(int left, int top, int right, int bottom) {
      // Touching edges don't count as overlap: this.right 10 and left 10 give false.
      return !(this.left >= right || this.right <= left || this.top >= bottom || this.bottom <= top);
   }

   void union(int left, int top, int right, int bottom) {
      this.left = Math.min(this.left, left);
      this.top = Math.min(this.top, top);
      this.right = Math.max(this.right, right);
      this.bottom = Math.max(this.bottom, bottom);
   }

   public String toString() {
      return "" + left + ' ' + top + ' ' + (right - left) + ' ' + (bottom - top);
   }
}
