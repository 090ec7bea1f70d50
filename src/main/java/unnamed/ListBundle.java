package unnamed;

import java.util.ArrayList;

/**
 * Collects the image tiles, x and y offsets and alphas of a sequence glyph's frames, then hands
 * them out as arrays; int conversion is left to the parser.
 */
class ListBundle {
   private final RegionParser parser;

   private ArrayList xOffsets, yOffsets, alphas, images;

   public ListBundle(RegionParser parser) {
      this.parser = parser;
      xOffsets = new ArrayList();
      yOffsets = new ArrayList();
      alphas = new ArrayList();
      images = new ArrayList();
   }

   public void addXOffset(int value) {
      xOffsets.add(new Integer(value));
   }

   public void addYOffset(int value) {
      yOffsets.add(new Integer(value));
   }

   public void addAlpha(int value) {
      alphas.add(new Integer(value));
   }

   public void addImageTile(ImageTile iTile) {
      images.add(iTile);
   }

   public int[] xOffsetArray() {
      return parser.toIntArray(xOffsets);
   }

   public int[] yOffsetArray() {
      return parser.toIntArray(yOffsets);
   }

   public int[] alphaArray() {
      return parser.toIntArray(alphas);
   }

   /**
    * The array is sized to the list, so toArray fills and returns it; an empty list gives an empty
    * array.
    */
   public ImageTile[] imageTileArray() {
      return (ImageTile[]) images.toArray(new ImageTile[images.size()]);
   }
}
