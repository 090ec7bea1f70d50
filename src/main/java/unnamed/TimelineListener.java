package unnamed;

/**
 * A listener of the timeline: ticked with the ticks elapsed and the media time, and stopped once
 * it reports itself finished.
 */
public interface TimelineListener {
    void stop();

    void tick(int delta, int mediaTime);

    boolean isFinished();
	
	boolean usesMediaTime();

}
