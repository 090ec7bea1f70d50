/*
 * Holds the guide fields that a parser fills through the setters and that the pre-roll code reads
 * back, some under two names: getId and getFeedId both give the id, and getVersion and
 * getGuideVersion both give the version. The numbers stay 0, and the strings and the resource stay
 * null, until they are set.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The media feed guide as GetGuide answers it.
 */
public class GuideInfo {
    private String id;
    private String version;
    private DownloadTask resource;
    /**
     * A raw list that starts empty; addCategory appends in call order and keeps duplicates.
     */
    private ArrayList categories = new ArrayList();
    private int contentViewCount;
    private int maxRebufferEvents;
    private int maxRebufferDuration;
    private int userOps;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getFeedId() {
        return id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getGuideVersion() {
        return version;
    }

    public void setResource(DownloadTask resource) {
        this.resource = resource;
    }

    /**
     * The resource list that names each trailer's manifest.
     */
    public DownloadTask getGuideLocation() {
        return resource;
    }

    public void addCategory(ParserParameters category) {
        categories.add(category);
    }

    public void setContentViewCount(int contentViewCount) {
        this.contentViewCount = contentViewCount;
    }

    /**
     * Gives contentViewCount under another name.
     */
    public int getContentCount() {
        return contentViewCount;
    }

    public void setMaxRebufferEvents(int maxRebufferEvents) {
        this.maxRebufferEvents = maxRebufferEvents;
    }

    /**
     * The limit on rebuffer events, as setMaxRebufferEvents stored it.
     */
    public int getMaxStarvedCount() {
        return maxRebufferEvents;
    }

    /**
     * In seconds.
     */
    public void setMaxRebufferDuration(int maxRebufferDuration) {
        this.maxRebufferDuration = maxRebufferDuration;
    }

    /**
     * Widens the stored int to long with no change of unit, so 30 seconds comes back as 30.
     */
    public long getBufferDuration() {
        return maxRebufferDuration;
    }

    /**
     * Bit 1 allows skipping a trailer, bit 2 jumping to the end.
     */
    public void setUserOps(int userOps) {
        this.userOps = userOps;
    }

    /**
     * Gives the raw userOps value with no masking; callers test the bits themselves.
     */
    public int getGuideFlags() {
        return userOps;
    }
}
