package org.dvb.ui;

import java.awt.image.BufferedImage;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class DVBBufferedImage extends BufferedImage {
    public DVBBufferedImage(int width, int height) {
        super(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void dispose() {
    }
}
