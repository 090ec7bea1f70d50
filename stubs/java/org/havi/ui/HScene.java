package org.havi.ui;

import java.awt.Container;
import java.awt.Frame;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class HScene extends Container {
    private Frame window;

    public void setVisible(boolean visible) {
        if (visible && window == null) {
            window = new Frame("PreRollXlet");
            window.setUndecorated(true);
            window.setLayout(null);
            window.setBounds(0, 0, 1920, 1080);
            setBounds(0, 0, 1920, 1080);
            window.add(this);
            standin.Platform.sceneShown(this);
        }
        super.setVisible(visible);
        if (window != null) {
            window.setVisible(visible);
        }
    }

    public void dispose() {
        if (window != null) {
            window.dispose();
            window = null;
        }
    }
}
