package org.bluray.media;

import javax.media.Control;

import org.bluray.net.BDLocator;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public interface PlayListChangeControl extends Control {
    void selectPlayList(BDLocator locator) throws InvalidPlayListException;

    BDLocator getCurrentPlayList();
}
