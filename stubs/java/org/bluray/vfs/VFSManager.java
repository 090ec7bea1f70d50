package org.bluray.vfs;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class VFSManager {
    private static final VFSManager instance = new VFSManager();
    private final java.util.Set enabled = new java.util.HashSet();
    private String[] updateRequest;

    public static VFSManager getInstance() {
        return instance;
    }

    /**
     * Takes the clip file's path; the clip id is its file name without extension.
     */
    public synchronized boolean enableClip(String path) {
        if (!new java.io.File(path).isFile()) {
            return false;
        }
        enabled.add(clipId(path));
        return true;
    }

    public synchronized boolean disableClip(String path) {
        return enabled.remove(clipId(path));
    }

    public synchronized boolean isEnabledClip(String clipId) {
        return enabled.contains(clipId);
    }

    /**
     * Records the manifest and signature paths; the stand-in applies no update.
     */
    public synchronized void requestUpdating(String manifest, String signature, boolean initBackupRegs) throws PreparingFailedException {
        updateRequest = new String[] {manifest, signature};
        System.out.println("VFS update requested: " + manifest + " " + signature);
    }

    /** Stand-in only. */
    public synchronized String[] getUpdateRequest() {
        return updateRequest;
    }

    private static String clipId(String path) {
        String name = new java.io.File(path).getName();
        int dot = name.indexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
