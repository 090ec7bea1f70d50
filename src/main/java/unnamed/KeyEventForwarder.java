/*
 * Turns AWT key callbacks into queued messages: each callback wraps the event, together with its
 * KEY_TYPED, KEY_PRESSED or KEY_RELEASED constant, in a KeyEventMessage and posts it to the queue.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyEventForwarder implements KeyListener
{
   private final MessageQueue queue;
   
   public KeyEventForwarder(MessageQueue queue)
   {
      this.queue = queue;
   }
   
   public void keyTyped(KeyEvent e)
   {
      queue.postMessage(new KeyEventMessage(e, KeyEvent.KEY_TYPED));
   }
   
   public void keyPressed(KeyEvent e)
   {
      queue.postMessage(new KeyEventMessage(e, KeyEvent.KEY_PRESSED));
   }
   
   public void keyReleased(KeyEvent e)
   {
      queue.postMessage(new KeyEventMessage(e, KeyEvent.KEY_RELEASED));
   }
}
