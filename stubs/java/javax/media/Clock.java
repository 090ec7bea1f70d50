package javax.media;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public interface Clock {
    Time RESET = new Time(Long.MAX_VALUE);

    void stop();

    void setStopTime(Time stopTime);

    void setMediaTime(Time now);

    long getMediaNanoseconds();

    float getRate();

    float setRate(float factor);
}
