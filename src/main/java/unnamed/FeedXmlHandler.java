/*
 * Reads a feed XML document from the download task's URL into one ContentGroupList, using
 * XmlLoader callbacks: startElement opens a new RemoteFetcher for each resourceFile element, and
 * setAttribute fills the current one or sets the list's name and title. The list is a field, so a
 * second parse call adds to the same list.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public class FeedXmlHandler extends StatusInfo {

	private ContentGroupList resources = new ContentGroupList();
	private RemoteFetcher currentResource;

	public ContentGroupList parse(DownloadTask downloadTask) throws IOException {
		XmlLoader.load(new URL(downloadTask.getUrl()), this);
		return resources;
	}

	public void startElement(String tagName) {
		// Must come first, because the check below reads the elementName that the superclass call
		// updates.
		super.startElement(tagName);
		// Create a new entry for each resourceFile element encountered
		if (elementName.equals("resourceFile")) {
			currentResource = new RemoteFetcher();
			resources.addGroup(currentResource);
		}
	}

	/**
	 * resourceFile attributes depend on startElement having already created currentResource for
	 * that element.
	 */
	public void setAttribute(String attributeName, String value) {
		if (elementName.equals("mfeed") && attributeName.equals("id")) {
			resources.setName(value);
		} else if (elementName.equals("guide") && attributeName.equals("version")) {
			resources.setTitle(value);
		} else if (elementName.equals("resourceFile")
				&& attributeName.equals("guideOffset")) {
			int chunkIndex = BlurayUtil.parseIntOr(value, 0);
			currentResource.setChunkIndex(chunkIndex);
		} else if (elementName.equals("resourceFile")
				&& attributeName.equals("uri")) {
			currentResource.setUri(value);
		} else if (elementName.equals("resourceFile")
				&& attributeName.equals("fileSizeInBytes")) {
			currentResource.setFileSize(value);
		}
	}
}
