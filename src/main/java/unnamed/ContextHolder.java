package unnamed;

class ContextHolder extends EventDispatcher {
   private final MessageXletBase owner;

   /**
    * The delay is passed unchanged to the EventDispatcher constructor.
    */
   ContextHolder(MessageXletBase owner, int delay) {
      super(delay);
      this.owner = owner;
   }
}
