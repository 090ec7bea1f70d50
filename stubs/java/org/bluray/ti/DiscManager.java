package org.bluray.ti;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class DiscManager {
    private static final DiscManager instance = new DiscManager();

    public static DiscManager getDiscManager() {
        return instance;
    }

    /**
     * The id comes from the sample disc description.
     */
    public Disc getCurrentDisc() {
        return new Disc() {
            public String getId() {
                return standin.Platform.disc().getProperty("disc.id", "0");
            }
        };
    }
}
