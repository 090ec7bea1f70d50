/*
 * Builds a ContentList from parser callbacks. Each stream element appends a new ContentItem to the
 * feed. Each attribute is routed by the current element name and attribute name to the feed, to
 * the current item, or to the resource being filled. A resourceFile becomes a ResourceInfo for
 * progressive video or an OffsetEntry for a padding map, and the inPadding flag picks which one
 * later attributes fill. State carries over between calls, so attribute order matters.
 */
package unnamed;

/**
 * The purpose of this class is to parse a feed object for further data processing.
 *
 */
public class ManifestParser extends StatusInfo {

	private ContentList feed = new ContentList();
	private ResourceInfo videoResource;
	private OffsetEntry paddingResource;
	/**
	 * True while the most recent resourceFile type was PaddingMap, which sends uri,
	 * fileSizeInBytes and localStorage to the padding entry instead of the video resource.
	 */
	private boolean inPadding;
	private ContentItem stream;
	/**
	 * Holds the last order attribute seen. It is copied into a resource only when that resource's
	 * type attribute arrives, so order must come before type to apply to it.
	 */
	private int order;

	/**
	 * Overridden. Element handler.
	 * 
	 */
	public void startElement(final String name) {
		super.startElement(name);
		// Later stream attributes go to this item until the next stream element replaces it.
		if (name.equals("stream")) {
			stream = new ContentItem();
			feed.addItem(stream);
		}
	}

	/**
	 * Overridden. Attribute handler.
	 * 
	 */
	public void setAttribute(final String name, final String value) {
		super.setAttribute(name, value);
		
		if (elementName.equals("mfeed") && name.equals("id")) {
			feed.setTitle(value);
		}
		else if (elementName.equals("guide") && name.equals("version")) {
			feed.setLastIndex(BlurayUtil.parseIntOr(value, 0));
		}
		else if (elementName.equals("guide") && name.equals("guideOffset")) {
			feed.setFirstIndex(BlurayUtil.parseIntOr(value, 0));
		}
		else if (elementName.equals("streams") && name.equals("videoTimeDuration")) {
			float total = BlurayUtil.parseFloatOr(value, 0f);
			// Converts seconds to nanoseconds; for example, 2.5 becomes 2,500,000,000.
			feed.setDuration((long)(total * 1000000000.0));
		}
		else if (elementName.equals("stream") && name.equals("offset")) {
			stream.setIndex(BlurayUtil.parseIntOr(value, 1));
			// The item takes the feed-wide duration as read so far, so the streams duration has to
			// arrive before the stream offset.
			stream.setLength(feed.getDuration());
		}
		else if (elementName.equals("stream") && name.equals("playList")) {
			stream.setLocation(value);
		}
		else if (elementName.equals("stream") && name.equals("resolution")) {
			stream.setUrl(value);
		}
		else if (elementName.equals("resourceFile") && name.equals("type") &&
				value.equals("AudioVideoProgressive")) {
			videoResource = new ResourceInfo();
			videoResource.setOffset(order);
			stream.addSource(videoResource);
			inPadding = false;
		} else if (elementName.equals("resourceFile") && name.equals("type") &&
				value.equals("PaddingMap")) {
			paddingResource = new OffsetEntry();
			paddingResource.setOffset(order);
			stream.addOffset(paddingResource);
			inPadding = true;
		} else if (elementName.equals("resourceFile") && name.equals("order")) {
			order = BlurayUtil.parseIntOr(value, 0);
		}
		else if (elementName.equals("resourceFile") && name.equals("startTimeCode") && !inPadding) {
			videoResource.setDescription(value);
		}
		else if (elementName.equals("resourceFile") && name.equals("videoTimeDuration") && !inPadding) {
			float total = BlurayUtil.parseFloatOr(value, 0f);
			videoResource.setStartTime((long)(total * 1000000000.0));
		}
		else if (elementName.equals("resourceFile") && name.equals("clipi") && !inPadding) {
			videoResource.setName(value);
		}
		else if (elementName.equals("resourceFile") && name.equals("uri")) {
			if (inPadding) {
				paddingResource.setUri(value);
			} else {
				videoResource.setUri(value);
			}
		}
		else if (elementName.equals("resourceFile") && name.equals("fileSizeInBytes")) {
			if (inPadding) {
				paddingResource.setFileSize(value);
			} else {
				videoResource.setFileSize(value);
			}
		}
		else if (elementName.equals("resourceFile") && name.equals("fileSizeInBytesFull")) {
			// The full byte size is stored as the end time; padding entries ignore this attribute.
			if (!inPadding) videoResource.setEndTime(BlurayUtil.parseLongOr(value, 0L));
		}
		else if (elementName.equals("resourceFile") && name.equals("localStorage")) {
			if (!inPadding) {
				setLocalStorage(value);
			} else {
				paddingResource.setLocalStorage(value);
			}
		}
	}

	private void setLocalStorage(final String storedValue) {
		// A value ending in m2ts is cut at its first dot and given the mts extension, so clip.m2ts
		// becomes clip.mts; any other value is kept as it is.
		if (storedValue.endsWith("m2ts")) {
			final String filename = storedValue.substring(0, storedValue.indexOf("."));
			videoResource.setLocalStorage(new StringBuffer(filename).append(".mts").toString());
		}
		else {
			videoResource.setLocalStorage(storedValue);
		}
	}

	/**
	 * Getter for content list.
	 * 
	 * @return The parsed playlist response
	 */
	public ContentList getFeed() {
		return feed;
	}
}
