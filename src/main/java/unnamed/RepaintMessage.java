package unnamed;

import com.lormevio.bluray.msg.Message;

/**
 * Message that flushes the contents of the renderer to the screen.
 */
class RepaintMessage implements Message {
   /**
    * Private constructor, so no other class can create this message.
    */
   private RepaintMessage() {
   }

   /**
    * Process the message.
    */
   public void dispatch() {
      Screen.flushRenderer();
   }

   public String toString() {
      return ("RepaintMessage");
   }
}
