package javax.media;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public interface ControllerListener extends java.util.EventListener {
    void controllerUpdate(ControllerEvent event);
}
