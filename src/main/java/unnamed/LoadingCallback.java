/*
 * Callback run when the loading animation has been stopped.
 */
package unnamed;

public interface LoadingCallback {
   void onAnimationStopped();
}
