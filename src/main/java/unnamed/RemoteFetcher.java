/*
 * Download task that loads the XML at its inherited URL through a ManifestParser and returns the
 * parsed ContentList; it also holds a chunk index.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public class RemoteFetcher extends DownloadTask {
	private int chunkIndex;

	public int getChunkIndex() {
		return this.chunkIndex;
	}

	public void setChunkIndex(final int chunkIndex) {
		this.chunkIndex = chunkIndex;
	}

	public ContentList fetch() throws IOException {
		ManifestParser handler = new ManifestParser();

		final String urlStr = getUrl();
		XmlLoader.load(new URL(urlStr), handler);
		return handler.getFeed();
	}
}
