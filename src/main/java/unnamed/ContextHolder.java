package unnamed;

class ContextHolder extends EventDispatcher {
   private final MessageXletBase owner;

   /**
    * The tick rate is passed unchanged to the EventDispatcher constructor.
    */
   ContextHolder(MessageXletBase owner, int tickRate) {
      super(tickRate);
      this.owner = owner;
   }
}
