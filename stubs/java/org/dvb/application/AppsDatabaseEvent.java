package org.dvb.application;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class AppsDatabaseEvent extends java.util.EventObject {
    public static final int NEW_DATABASE = 0;

    private final int id;

    public AppsDatabaseEvent(int id, Object appId, Object source) {
        super(source);
        this.id = id;
    }

    public int getEventId() {
        return id;
    }
}
