package unnamed;

/**
 * An item that can be activated and moved, and asked whether it is enabled and visible.
 */
public interface Focusable {
    void activate();

    void moveTo(int x, int y);

    boolean isEnabled();
	
	boolean isVisible();

}
