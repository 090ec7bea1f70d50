package org.dvb.application;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class AppsDatabase {
    private static final AppsDatabase instance = new AppsDatabase();
    private final java.util.ArrayList listeners = new java.util.ArrayList();

    public static AppsDatabase getAppsDatabase() {
        return instance;
    }

    public synchronized void addListener(AppsDatabaseEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(AppsDatabaseEventListener listener) {
        listeners.remove(listener);
    }

    /** Stand-in only: the title selection tells the listeners that the new title's database is in. */
    public void fireNewDatabase() {
        Object[] targets;
        synchronized (this) {
            targets = listeners.toArray();
        }
        for (int i = 0; i < targets.length; i++) {
            ((AppsDatabaseEventListener) targets[i]).newDatabase(new AppsDatabaseEvent(AppsDatabaseEvent.NEW_DATABASE, null, this));
        }
    }
}
