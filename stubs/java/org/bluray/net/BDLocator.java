package org.bluray.net;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public class BDLocator extends Locator {
    protected int titleNum;
    protected int playList;
    protected int playItem;
    protected int mark;

    public BDLocator(String disc, int titleNum, int playList) throws InvalidLocatorException {
        this(disc, titleNum, playList, -1, -1, null);
    }

    public BDLocator(String disc, int titleNum, int playList, int playItem, int mark, String[] componentTags) throws InvalidLocatorException {
        super("bd://" + (titleNum >= 0 ? "TITLE:" + titleNum : "") + (playList >= 0 ? "PLAYLIST:" + playList : "")
                + (playItem >= 0 ? ".ITEM:" + playItem : "") + (mark >= 0 ? ".MARK:" + mark : ""));
        this.titleNum = titleNum;
        this.playList = playList;
        this.playItem = playItem;
        this.mark = mark;
    }

    public int getTitleNumber() {
        return titleNum;
    }

    public int getPlayListId() {
        return playList;
    }
}
