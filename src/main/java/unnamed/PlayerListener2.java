package unnamed;

/**
 * Timer listener: TimerScheduler calls onTimeout once the scheduled delay has passed.
 */
public interface PlayerListener2 {
   void onTimeout();
}
