package unnamed;

import com.lormevio.bluray.msg.Message;

/**
 * Message that flushes the contents of the renderer to the screen.
 */
class RepaintMessage implements Message {
   /**
    * Package-private: only this package's forwarders create this message.
    */
   RepaintMessage() {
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
