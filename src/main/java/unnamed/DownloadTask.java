package unnamed;

/**
 * A resource the server names: where to fetch it, its size, and where it goes under the feed
 * directory.
 */
public class DownloadTask {
    private String uri;
    private String fileSize;
    private String localStorage;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return uri;
    }

    /**
     * The same URL; subclasses that reuse getUrl for something else still reach it here.
     */
    public String getResourceUrl() {
        return uri;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalStorage(String localStorage) {
        this.localStorage = localStorage;
    }

    /**
     * The local storage path, relative to the feed directory.
     */
    public String getFilePath() {
        return localStorage;
    }
}
