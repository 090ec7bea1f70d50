package unnamed;

/**
 * this class creates and activates a menu node
 */


public class MenuNode extends MenuItem {

   //Id of the node's play list
   private int id;

   //the node's child
   private MenuNode Child;

   /**
    * constructor: constructs a menuNode object
    *
    * @param i ID of the node
    */
   public MenuNode(int i) {
      id = i;
      Child = null;
   }


   /**
    * Activate a menu node
    */

   public void activate() {
      // Plays this node's playlist from mark 0, passing the node itself to the playback manager.
      PlaybackManager.playPlaylistAtMark(id, 0, this);
   }

   /**
    * Activates the children of the node.
    */


   public void activateChild() {

      // Without a child this does nothing.
      if (Child != null) //if the node has a child
         Child.activate(); //activate it

   }


}
