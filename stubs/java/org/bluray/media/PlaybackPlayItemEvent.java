package org.bluray.media;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class PlaybackPlayItemEvent extends java.util.EventObject {
    private final int playItem;

    public PlaybackPlayItemEvent(PlaybackControl source, int playItem) {
        super(source);
        this.playItem = playItem;
    }

    public int getPlayItem() {
        return playItem;
    }
}
