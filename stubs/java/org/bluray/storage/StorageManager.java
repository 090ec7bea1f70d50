package org.bluray.storage;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class StorageManager {
    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    /**
     * Free bytes of the disk that holds the binding unit data area (bluray.bindingunit.root).
     */
    public DataAreaInfo getBindingunitDataAreaInfo() {
        return new DataAreaInfo() {
            public long getFreeSpace() {
                return new java.io.File(System.getProperty("bluray.bindingunit.root")).getUsableSpace();
            }
        };
    }
}
