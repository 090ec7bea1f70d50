package unnamed;

/**
 * Timer listener: TimerScheduler calls onTimeout once the scheduled delay has passed.
 */
public interface TimerListener {
   void onTimeout();
}
