package unnamed;

/**
 * Timer listener that stops the loading animation when it times out.
 */
class ActionAdapter implements TimerListener {
   private final LoadingAnimationController controller;

   /**
    * The controller is fixed at construction; every timeout stops its animation.
    */
   ActionAdapter(LoadingAnimationController controller) {
      this.controller = controller;
   }

   public void onTimeout() {
      controller.stopAnimation();
   }
}
