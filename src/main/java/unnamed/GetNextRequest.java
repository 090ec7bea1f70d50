/*
 * Asks the service for the next MediaFeed item ("GetNext") and returns the ParsedResult that
 * PrerollResponseParser builds from the reply. requestNext sets the cookie header, writes the full
 * document from its arguments (metrics, the current guide position and earlier cached segments as
 * previousGuide elements), posts it and returns the result. appendFeature writes the matching body
 * from the prerollInfo field, for sendRequest to wrap in the prologue and closing tags.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public class GetNextRequest extends FeatureRequest {

	/**
	 * Read only by appendFeature; every attribute that method writes comes from this object's
	 * getters.
	 */
	private PrerollSettings prerollInfo = new PrerollSettings();

	public GetNextRequest(String serverAddress, Refreshable r) {
		super(serverAddress, r);
	}

	public ParsedResult requestNext(String cookie, String guideType,
			String guideId, GuideInfo guideData, boolean streamReturned,
			long readRate, long writeRate, int guideOffset, int streamOffset,
			ArrayList cachedFiles, boolean isCached) throws IOException {
		PrerollResponseParser parser = new PrerollResponseParser();
		headers.addHeader("Studio-Cookie", cookie);
		xmlBuffer = new StringBuffer();
		xmlBuffer.append("xmlString=");
		xmlBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xmlBuffer.append("<api type=\"FeatureData\" typeId=\"50\" messageType=\"Request\">");
		xmlBuffer.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetNext\">");
		xmlBuffer.append("<mfeed id=\"").append(guideData.getId());
		// guideType fills the type attribute and guideId the resolution attribute.
		xmlBuffer.append("\" type=\"").append(guideType).append("\" resolution=\"").append(guideId);
		// The streamReturned attribute is always written as the literal false; the streamReturned
		// argument fills the skip attribute on the next line.
		xmlBuffer.append("\" streamReturned=\"").append(false);
		xmlBuffer.append("\" skip=\"").append(streamReturned).append("\">");
		xmlBuffer.append("<metrics>");
		xmlBuffer.append("<readRate>").append(readRate).append("</readRate>");
		xmlBuffer.append("<writeRate>").append(writeRate).append("</writeRate>");
		xmlBuffer.append("<freeSpace>");
		// Free space is read from DeviceInfo at the moment the request is built, not taken from
		// the caller.
		xmlBuffer.append(DeviceInfo.getFreeSpace()).append("</freeSpace>");
		xmlBuffer.append("</metrics>");
		xmlBuffer.append("<guide version=\"");
		xmlBuffer.append(guideData.getVersion()).append("\" guideOffset=\"");
		xmlBuffer.append(guideOffset).append("\" streamOffset=\"");
		xmlBuffer.append(streamOffset);
		xmlBuffer.append("\" resend=\"").append(isCached).append("\">");
		// Needs at least two entries: the last entry is left out and the rest are written from
		// newest to oldest. With three cached files, i runs 1 then 0, so entries 1 and 0 appear
		// and entry 2 does not; a null or one-element list writes no previousGuide.
		if (cachedFiles != null && cachedFiles.size() > 1) {
			for (int i = cachedFiles.size() - 2; i > -1; --i) {
				ContentItem fileInfo = (ContentItem) cachedFiles.get(i);
				xmlBuffer.append("<previousGuide guideOffset=\"");
				// guideOffset takes the item's getBitrate value and streamOffset its
				// getStartOffset value.
				xmlBuffer.append(fileInfo.getBitrate()).append(
						"\" streamOffset=\"");
				xmlBuffer.append(fileInfo.getStartOffset()).append("\"/>");
			}
		}
		xmlBuffer.append("</guide>");
		xmlBuffer.append("</mfeed>");
		xmlBuffer.append("</feature>");
		xmlBuffer.append("</api>");
		request(xmlBuffer.toString(), url, parser);
		// Null when the reply carries no mfeed id, because only that attribute makes the parser
		// create a result.
		return parser.getResult();
	}

	/**
	 * Writes the opening feature tag and the whole mfeed element; sendRequest adds the closing
	 * feature tag.
	 */
	public void appendFeature() {

		xmlBuffer
				.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetNext\">");

		xmlBuffer.append("<mfeed id=\"").append(prerollInfo.getName());
		// The type attribute is fixed to Preroll here instead of coming from a field.
		xmlBuffer.append("\" type=\"Preroll").append("\" resolution=\"")
				.append(prerollInfo.getResolution());
		xmlBuffer.append("\" streamReturned=\"").append(
				prerollInfo.isStarted());
		xmlBuffer.append("\" skip=\"").append(prerollInfo.isFinished())
				.append("\">");
		xmlBuffer.append("<metrics>");
		xmlBuffer.append("<readRate>").append(prerollInfo.getStartTime())
				.append("</readRate>");
		xmlBuffer.append("<writeRate>").append(prerollInfo.getEndTime())
				.append("</writeRate>");
		xmlBuffer.append("<freeSpace>");
		xmlBuffer.append(DeviceInfo.getFreeSpace()).append("</freeSpace>");
		xmlBuffer.append("</metrics>");
		xmlBuffer.append("<guide version=\"");
		xmlBuffer.append(prerollInfo.getUrl()).append("\" guideOffset=\"");
		xmlBuffer.append(prerollInfo.getWidth()).append("\" streamOffset=\"");
		xmlBuffer.append(prerollInfo.getHeight());
		xmlBuffer.append("\" resend=\"").append(prerollInfo.isCached())
				.append("\">");
		// Same previousGuide rule as in requestNext: all segments except the last, newest first.
		ArrayList cachedFiles = prerollInfo.getSegments();
		if (cachedFiles.size() > 1) {
			for (int i = cachedFiles.size() - 2; i > -1; --i) {
				ContentItem fileInfo = (ContentItem) cachedFiles.get(i);
				xmlBuffer.append("<previousGuide guideOffset=\"");
				xmlBuffer.append(fileInfo.getBitrate()).append(
						"\" streamOffset=\"");
				xmlBuffer.append(fileInfo.getStartOffset()).append("\"/>");
			}
		}
		xmlBuffer.append("</guide>");
		xmlBuffer.append("</mfeed>");

	}
}
