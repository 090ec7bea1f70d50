package org.dvb.test;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class DVBTest {
    public static void log(String id, String message) throws java.io.IOException {
        System.out.println("DVBTest " + id + " " + message);
    }
}
