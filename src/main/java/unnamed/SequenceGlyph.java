/*
 * An ImageGlyph that animates by switching among frames, each with its own tile, offset, size and
 * alpha. Offsets are kept relative to the first frame, so switching frames keeps the glyph
 * anchored where it currently is.
 */
package unnamed;

public class SequenceGlyph extends ImageGlyph implements Overlay {
    private ImageTile[] regions;
    private int[] xOffsets;
    private int[] yOffsets;
    private int[] widths;
    private int[] heights;
    private int[] alphas;
    private int frameIndex;

    public SequenceGlyph(ComponentContainer container, ImageTile[] tiles, int[] offsetsX, int[] offsetsY, int[] alphas, int index) {
        this(container, tiles, offsetsX, offsetsY, filledArray(-1, tiles.length), filledArray(-1, tiles.length), alphas, index);
    }

    public SequenceGlyph(ComponentContainer container, ImageTile[] tiles, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] alphas, int index) {
        // The super call reads index 0 of every array, and showFrame reads every array at the same
        // index, so each array needs at least as many entries as tiles.
        super(container, tiles[0], offsetsX[0], offsetsY[0], widths[0], heights[0], alphas[0], index);
        regions = tiles;
        xOffsets = toOffsets(offsetsX);
        yOffsets = toOffsets(offsetsY);
        this.widths = widths;
        this.heights = heights;
        // The alphas array is kept, not copied, so setAlpha writes into the caller's array.
        this.alphas = alphas;
        frameIndex = 0;
    }

    public void setFrameIndex(int index) {
        if (frameIndex == index) return;
        showFrame(index);
    }

    public void setAlpha(int alpha) {
        for (int index = 0, size = alphas.length; index < size; ++index) {
            alphas[index] = alpha;
        }
        super.setAlpha(alpha);
    }

    private void showFrame(int index) {
        // Subtracting the current frame's offset recovers the anchor. For example, offsetsX {10,
        // 14, 7} become {0, 4, -3}, so moving from frame 1 at x 14 to frame 2 gives 14 - 4 + (-3)
        // = 7.
        int xPos = getX() - xOffsets[frameIndex];
        int yPos = getY() - yOffsets[frameIndex];
        frameIndex = index;
        setRegion(regions[index]);
        setBounds(xPos + xOffsets[index], yPos + yOffsets[index], widths[index], heights[index]);
        super.setAlpha(alphas[index]);
    }

    protected static int[] filledArray(int value, int size) {
        int[] array = new int[size];
        for (int index = 0; index < size; ++index) {
            array[index] = value;
        }
        return array;
    }

    private static int[] toOffsets(int[] values) {
        int[] offsets = new int[values.length];
        int base = values[0];
        for (int index = 0; index < offsets.length; ++index) {
            offsets[index] = values[index] - base;
        }
        return offsets;
    }
}
