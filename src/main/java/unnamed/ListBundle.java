package unnamed;

import java.util.ArrayList;

/**
 * Collects three integer lists and image tiles, then hands them out as arrays; int conversion is
 * left to the parser.
 */
class ListBundle {
   private final RegionParser parser;

   private ArrayList firstValues, secondValues, thirdValues, images;

   public ListBundle(RegionParser parser) {
      this.parser = parser;
      firstValues = new ArrayList();
      secondValues = new ArrayList();
      thirdValues = new ArrayList();
      images = new ArrayList();
   }

   public void addFirst(int value) {
      firstValues.add(new Integer(value));
   }

   public void addSecond(int value) {
      secondValues.add(new Integer(value));
   }

   public void addThird(int value) {
      thirdValues.add(new Integer(value));
   }

   public void addImageTile(ImageTile iTile) {
      images.add(iTile);
   }

   public int[] firstArray() {
      return parser.toIntArray(firstValues);
   }

   public int[] secondArray() {
      return parser.toIntArray(secondValues);
   }

   public int[] thirdArray() {
      return parser.toIntArray(thirdValues);
   }

   /**
    * The array is sized to the list, so toArray fills and returns it; an empty list gives an empty
    * array.
    */
   public ImageTile[] imageTileArray() {
      return (ImageTile[]) images.toArray(new ImageTile[images.size()]);
   }
}
