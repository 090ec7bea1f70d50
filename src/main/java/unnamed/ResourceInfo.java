/*
 * Mutable holder for one resource: name, URL, enabled, visible and local flags, a description, and
 * start and end times, on top of the state inherited from OffsetEntry.
 */
package unnamed;

public class ResourceInfo extends OffsetEntry {
    /**
     * Fields start as null, false or 0 until their setters run, and the setters store values
     * exactly as given.
     */
    private String name;
    private String url;
    private boolean enabled;
    private boolean visible;
    private boolean local;
    private String description;
    private long startTime;
    private long endTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
