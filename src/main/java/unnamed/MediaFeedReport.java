/*
 * Builds MediaFeed ReportStats request bodies as XML and sends them through the inherited request
 * method. sendFeedReport takes every value as a parameter and rebuilds xmlBuffer from scratch. The
 * body has an xmlString= prefix, the api and feature wrappers and one mfeed element, and it goes
 * to url with the Studio-Cookie header. appendFeature writes the same feature and mfeed markup
 * into the existing xmlBuffer, taking its values from the stats object instead.
 */
package unnamed;

import java.io.IOException;

/**
 * Sends MediaFeed "ReportStats" requests in XML format, containing
 * read and write rates, guide position, viewing progress, the number
 * of data starved events and, for aborted playback, the error.
 *
 */
public class MediaFeedReport extends FeatureRequest {

	/**
	 * Holds the values that appendFeature writes, with each getter mapped onto a report field; for
	 * example, getStartTime fills readRate and getBitrate fills percentViewed.
	 */
	private PrerollSettings stats = new PrerollSettings();
    private String playListType;

    /**
	 * Constructor for MediaFeedReport
	 * 
	 * @param host the api server
	 */
	public MediaFeedReport(final String host, final Refreshable object) {
		super(host, object);
	}

    /**
     * The error code and message are written only when aborted is true, and every other value is
     * always present. xmlBuffer is replaced on each call, so earlier content is discarded.
     */
    public void sendFeedReport(final String cookie, final String type, final String id, final long readRate, final long writeRate, final String version, final int position, final int offset, final int streamOffset, final int percentViewed, final boolean aborted, final int errors, final int errorCode, final String errorMessage) throws IOException {
        // A fresh StatusInfo is passed to request as its callback.
        final StatusInfo callback = new StatusInfo();
        // The cookie goes into the shared headers before the request is issued.
        headers.addHeader("Studio-Cookie", cookie);
        xmlBuffer = new StringBuffer();
        xmlBuffer.append("xmlString=");
        xmlBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xmlBuffer.append("<api type=\"FeatureData\" typeId=\"50\" messageType=\"Request\">");
        xmlBuffer.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"ReportStats\">");
        xmlBuffer.append("<mfeed id=\"").append(id).append("\" type=\"").append(type).append("\">");
        xmlBuffer.append("<metrics>");
        xmlBuffer.append("<readRate>").append(readRate).append("</readRate>");
        xmlBuffer.append("<writeRate>").append(writeRate).append("</writeRate>");
        xmlBuffer.append("</metrics>");
        xmlBuffer.append("<guide version=\"").append(version).append("\"");
        xmlBuffer.append(" trailerPosition=\"").append(position).append("\"");
        xmlBuffer.append(" guideOffset=\"").append(offset);
        xmlBuffer.append("\" streamOffset=\"").append(streamOffset);
        xmlBuffer.append("\" percentViewed=\"").append(percentViewed);
        xmlBuffer.append("\" aborted=\"").append(aborted).append("\"/>");
        xmlBuffer.append("<dataStarvedEventCount>").append(errors).append("</dataStarvedEventCount>");
        if (aborted) {
            xmlBuffer.append("<errorCode>").append(errorCode).append("</errorCode>");
            xmlBuffer.append("<errorMessage>").append(errorMessage).append("</errorMessage>");
        }
        xmlBuffer.append("</mfeed>");
        xmlBuffer.append("</feature>");
        xmlBuffer.append("</api>");
        request(xmlBuffer.toString(), url, callback);
    }

	/**
	 * Appends to xmlBuffer without resetting it, so the body must already be started. The feature
	 * element is opened here, but only mfeed is closed.
	 */
	public void appendFeature() {
        xmlBuffer.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"ReportStats\">");
        xmlBuffer.append("<mfeed id=\"").append(stats.getName()).append("\" type=\"").append(playListType).append("\">");
        xmlBuffer.append("<metrics>");
        xmlBuffer.append("<readRate>").append(stats.getStartTime()).append("</readRate>");
        xmlBuffer.append("<writeRate>").append(stats.getEndTime()).append("</writeRate>");
        xmlBuffer.append("</metrics>");
        xmlBuffer.append("<guide version=\"").append(stats.getUrl()).append("\"");
        xmlBuffer.append(" trailerPosition=\"").append(stats.getFlags()).append("\"");
        xmlBuffer.append(" guideOffset=\"").append(stats.getRetries());
        xmlBuffer.append("\" streamOffset=\"").append(stats.getErrors());
        xmlBuffer.append("\" percentViewed=\"").append(stats.getBitrate());
        xmlBuffer.append("\" aborted=\"").append(stats.isLive()).append("\"/>");
        xmlBuffer.append("<dataStarvedEventCount>").append(stats.getDuration()).append("</dataStarvedEventCount>");
        // isLive acts as the aborted flag. It fills the aborted attribute and also gates the error
        // elements, which are filled from getPriority and getLabel.
        if (stats.isLive()) {
            xmlBuffer.append("<errorCode>").append(stats.getPriority()).append("</errorCode>");
            xmlBuffer.append("<errorMessage>").append(stats.getLabel()).append("</errorMessage>");
        }
        xmlBuffer.append("</mfeed>");
	}
}
