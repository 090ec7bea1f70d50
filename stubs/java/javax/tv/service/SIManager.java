package javax.tv.service;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public abstract class SIManager {
    public static SIManager createInstance() {
        return new standin.TitleSelection();
    }

    public abstract Service getService(Locator locator) throws InvalidLocatorException;
}
