/*
 * Plays a loading animation whose layers and frame sequences come from loadingAnimation.xml under
 * the disc's BDMV/JAR folder. A RegionParser reads that file and owns the images; the arrays taken
 * from it are shown on start, hidden on stop and stepped on each tick, and release frees the
 * parser's images.
 */
package unnamed;

import java.io.File;

public class LoadingAnimation extends TimedItem {
   private LayeredGraphic[] layers;
   private SequenceGlyph[] blurrings;
   private int[] frameCounts;
   private int[] frameRates;
   private RegionParser loader;

   public LoadingAnimation(Scheduler sch, String animPath) {
      super(sch, Integer.MAX_VALUE);
      this.loader = new RegionParser(sch);
      // For example, root "/vfs" and animPath "anim" give /vfs/BDMV/JAR/anim/loadingAnimation.xml
      // when the separator is "/".
      XmlLoader.load(new File(System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + animPath + File.separator + "loadingAnimation.xml"), this.loader);
      this.loadArrays(this.loader);
   }

   /**
    * The arrays are used side by side: frameRates[i] and frameCounts[i] apply to blurrings[i] in
    * onTick.
    */
   private void loadArrays(RegionParser parser) {
      this.layers = parser.getGlyphs();
      this.blurrings = parser.getSequenceGlyphs();
      this.frameCounts = parser.getFrameCounts();
      this.frameRates = parser.getDivideFrames();
   }

   public void onStart() {
      int length = this.layers.length;

      int i;
      for(i = 0; i < length; ++i) {
         this.layers[i].setVisible(true);
      }

      length = this.blurrings.length;

      for(i = 0; i < length; ++i) {
         this.blurrings[i].setVisible(true);
      }

   }

   public void onStop() {
      int length = this.layers.length;

      int i;
      for(i = 0; i < length; ++i) {
         this.layers[i].setVisible(false);
      }

      length = this.blurrings.length;

      for(i = 0; i < length; ++i) {
         this.blurrings[i].setVisible(false);
      }

   }

   public void onTick(int elapsedTicks) {
      int i = 0;

      for(int end = this.blurrings.length; i < end; ++i) {
         // The frame advances once every frameRates[i] ticks and wraps at frameCounts[i]; with
         // rate 3, count 4 and tick 14, 14 / 3 = 4 and 4 % 4 = 0. A zero rate or count throws
         // ArithmeticException.
         this.blurrings[i].setFrameIndex(elapsedTicks / this.frameRates[i] % this.frameCounts[i]);
      }

   }

   public void release() {
      if (this.loader != null) {
         this.loader.releaseImages();
      }

   }
}
