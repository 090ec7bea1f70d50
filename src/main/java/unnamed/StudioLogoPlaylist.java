/*
 * A MenuNode that tracks playback. startPlaying sets the flag before delegating, and activateChild
 * clears it and tells the owner the animation stopped.
 */
package unnamed;

public class StudioLogoPlaylist extends MenuNode
{
   private LoadingCallback owner;

   private boolean playing;


   public StudioLogoPlaylist(LoadingCallback owner, int layer)
   {
      super(layer);
      this.owner = owner;
   }

   public void activateChild()
   {
      Log2.log("StudioLogoPlaylist: onMediaEnd()", 300);
      playing = false;
      owner.onAnimationStopped();
   }

   public boolean isPlaying()
   {
      return playing;
   }

   public void startPlaying()
   {
      playing = true;
      super.startPlaying();
   }
}
