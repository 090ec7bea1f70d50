package unnamed;

import com.lormevio.bluray.msg.Message;

import java.awt.event.KeyEvent;

/**
 * Carries a key event and its type until the message is dispatched to the screen's key listeners.
 */
class KeyEventMessage implements Message
{
   private final KeyEvent event;
   private final int type;

   public KeyEventMessage(KeyEvent event, int type)
   {
      this.event = event;
      this.type = type;
   }

   public void dispatch()
   {
      Screen.dispatchKeyEvent(event, type);
   }

   public String toString()
   {
      return String.valueOf(event);
   }
}
