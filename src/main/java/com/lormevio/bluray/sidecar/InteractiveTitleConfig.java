package com.lormevio.bluray.sidecar;

/**
 * A title playlist and the remote keys the title handles itself while it plays.
 */
public class InteractiveTitleConfig {
	private final int titlePlaylist;
	private final int[] keys;

	public InteractiveTitleConfig(int titlePlaylist, int[] keys) {
		this.titlePlaylist = titlePlaylist;
		this.keys = keys;
	}

	public int getTitlePlaylist() {
		return titlePlaylist;
	}

	public int[] getKeys() {
		return keys;
	}
}
