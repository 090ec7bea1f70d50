package unnamed;

/**
 * Playlist types a sidecar client reports.
 */
public enum PlaylistType {
   TITLE
}
