package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

/**
 * Convenience methods for synchronously loading images.
 * This is <b>NOT THREAD-SAFE</b>.
 *
 */
public class ImageLoader {
    /** Tracker used to wait for image loads to complete. */
    private static MediaTracker tracker;

    private static File cachedFile;

    /**
     * Initializes the media tracker used by this class.
     *
     * @param component Component that will hold the images.
     */
    public static void initTracker(Component component) {
        // Must be called before any load; loadImage uses this tracker and fails if it is null.
        tracker = new MediaTracker(component);
        cachedFile = null;
    }

    /**
     * Releases all resources associated with the given image.
     *
     * @param image Image to flush.
     */
    public static void flushImage(Image image) {
        if (image != null) {
            image.flush();
        }
    }

    /**
     * Loads an image file from the given URL and waits until it is completely
     * loaded. Uses a MediaTracker object to wait for the image.
     *
     * @param url URL of the image to load.
     * @return The newly loaded image.
     * @throws InterruptedException if interrupted while waiting for image to
     *         load.
     */
    public static Image loadImage(URL url) throws InterruptedException {
        Image image = createImage(url);
        return waitForImage(image);
    }

    /**
     * Creates an image, but does not actually start loading it. Image may be
     * loaded by calling Component.prepareImage().
     *
     * @param url URL from which to load the image.
     * @return The newly created image.
     */
    public static Image createImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    /**
     * Loads an image, returning null instead of throwing when interrupted.
     *
     * @param url URL from which to load the image.
     * @return The loaded image, or null if interrupted.
     */
    public static Image loadImageSafely(URL url) {
        try {
            // An already interrupted thread returns null without starting a load.
            if (Thread.currentThread().isInterrupted()) {
                return null;
            }
            return loadImage(url);
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the exception so callers can still see it.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Waits until the given image completes loading.
     *
     * @param image Image to wait for.
     * @return The image, loaded and ready for use.
     * @throws InterruptedException if the image was interrupted while waiting
     *         for the load to complete.
     */
    private static Image waitForImage(Image image) throws InterruptedException {
        // All images share ID 0 and waitForAll waits on everything in the tracker, so only one
        // load should run at a time.
        tracker.addImage(image, 0);
        try {
            tracker.waitForAll();
        } finally {
            // Removing the image afterwards, even when the wait is interrupted, stops the tracker
            // from holding references to images.
            tracker.removeImage(image, 0);
        }
        return image;
    }
}
