package unnamed;

import com.lormevio.bluray.msg.Message;

/**
 * Message telling the playback manager that the UO mask table has changed.
 */
class UOMaskTableChangedMessage implements Message {
   /**
    * Package-private: only this package's forwarders create this message.
    */
   UOMaskTableChangedMessage() {
   }

   /**
    * Process the message.
    */
   public void dispatch() {
      PlaybackManager.notifyUoTableChanged();
   }

   public String toString() {
      return ("UOMaskTableChanged");
   }
}
