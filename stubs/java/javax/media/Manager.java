package javax.media;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public final class Manager {
    /**
     * Plays the disc playlist a BD locator names, as the sample disc describes it.
     */
    public static Player createPlayer(MediaLocator locator) throws java.io.IOException, NoPlayerException {
        return new standin.PlaylistPlayer(locator.toExternalForm());
    }
}
