package org.bluray.system;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class RegisterAccess {
    private static final RegisterAccess instance = new RegisterAccess();
    private final int[] psr = new int[128];
    private final int[] gpr = new int[4096];

    public static RegisterAccess getInstance() {
        return instance;
    }

    public synchronized int getPSR(int num) {
        return psr[num];
    }

    /** Stand-in only: the player itself sets PSRs (title, playlist). */
    public synchronized void setPSR(int num, int value) {
        psr[num] = value;
    }

    public synchronized int getGPR(int num) {
        return gpr[num];
    }

    public synchronized void setGPR(int num, int value) {
        gpr[num] = value;
    }
}
