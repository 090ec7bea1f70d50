package unnamed;

/**
 * Marks the object PlaybackManager keeps as its title callback; it declares no methods.
 */
public interface PlayerListener {
}
