/*
 * Holds the fields parsed from a GetNext answer. Only the guide offset and the stream offset can
 * be read back; the other setters just store their values.
 */
package unnamed;

/**
 * GetNext's answer: the trailer (guide offset) and stream to download next.
 */
public class ParsedResult {
    private String id;
    private boolean startOfContent;
    /**
     * Which trailer in the guide comes next; 0 until set.
     */
    private int guideOffset;
    /**
     * Which stream of that trailer; also 0 until set.
     */
    private int streamOffset;
    private String categoryId;
    private String parentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setStartOfContent(boolean startOfContent) {
        this.startOfContent = startOfContent;
    }

    public void setGuideOffset(int guideOffset) {
        this.guideOffset = guideOffset;
    }

    public int getGuideOffset() {
        return guideOffset;
    }

    public void setStreamOffset(int streamOffset) {
        this.streamOffset = streamOffset;
    }

    public int getStreamOffset() {
        return streamOffset;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
