/*
 * Marks a Paintable as an overlay; it adds no members.
 */
package unnamed;

public interface Overlay extends Paintable {
}
