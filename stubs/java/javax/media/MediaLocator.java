package javax.media;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class MediaLocator implements java.io.Serializable {
    private final String locator;

    public MediaLocator(String locator) {
        this.locator = locator;
    }

    public String toExternalForm() {
        return locator;
    }

    public String toString() {
        return locator;
    }
}
