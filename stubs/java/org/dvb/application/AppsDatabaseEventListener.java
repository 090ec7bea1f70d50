package org.dvb.application;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public interface AppsDatabaseEventListener extends java.util.EventListener {
    void newDatabase(AppsDatabaseEvent event);

    void entryAdded(AppsDatabaseEvent event);

    void entryRemoved(AppsDatabaseEvent event);

    void entryChanged(AppsDatabaseEvent event);
}
