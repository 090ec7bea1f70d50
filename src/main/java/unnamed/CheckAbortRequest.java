/*
 * Sends a MediaFeed "CheckAbort" request to the FeatureData address that FeatureRequest builds,
 * and returns what the response parser collects. checkAbort puts the session cookie on the shared
 * headers, writes a complete form-encoded XML document into the inherited xmlBuffer from its
 * arguments, and posts it through request with a MetadataParser. appendFeature writes the same
 * feature body from the guideInfo and feedType fields, for sendRequest to wrap in the prologue,
 * the api element and the closing tags.
 */
package unnamed;

import java.io.IOException;

public class CheckAbortRequest extends FeatureRequest{

    /**
     * Read only by appendFeature; it is created empty and never replaced in this class, so its
     * getters return whatever a new PrerollSettings holds.
     */
    private PrerollSettings guideInfo = new PrerollSettings();
    private String feedType;
    public CheckAbortRequest(String serverAddress, Refreshable r){
        super(serverAddress, r);
    }
    /**
     * This builds the whole document and calls request directly, so appendFeature is not used on this
     * path.
     */
    public ContentResource checkAbort(String cookie, String location, String name,
            long readRate, long writeRate, long bytesRead, int remainingSecs,
            String guideVersion, int guideOffset, int streamOffset) throws IOException
    {
        // HeaderList drops an earlier header of the same name, so repeated calls leave a single
        // Studio-Cookie holding the latest value.
        headers.addHeader("Studio-Cookie", cookie);
        MetadataParser parser=new MetadataParser();
        // A new buffer per call, so nothing from an earlier request leaks into this document.
        xmlBuffer=new StringBuffer();
        // The body is sent as a form field named xmlString whose value is the XML text that
        // follows.
        xmlBuffer.append("xmlString=");
        xmlBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xmlBuffer.append("<api type=\"FeatureData\" typeId=\"50\" messageType=\"Request\">");
        xmlBuffer.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"CheckAbort\">");
        // name fills the id attribute and location the type attribute; for example, name "a1" and
        // location "Preroll" give <mfeed id="a1" type="Preroll">.
        xmlBuffer.append("<mfeed id=\"").append(name);
        xmlBuffer.append("\" type=\"").append(location);
        xmlBuffer.append("\">");
        xmlBuffer.append("<metrics>");
        xmlBuffer.append("<readRate>").append(readRate).append("</readRate>");
        xmlBuffer.append("<writeRate>").append(writeRate).append("</writeRate>");
        xmlBuffer.append("<bytesRead>").append(bytesRead).append("</bytesRead>");
        xmlBuffer.append("<remainingSecs>").append(remainingSecs).append("</remainingSecs>");
        xmlBuffer.append("</metrics>");
        // The guide element is self-closing; version "3", guideOffset 2 and streamOffset 0 give
        // <guide version="3" guideOffset="2" streamOffset="0"/>.
        xmlBuffer.append("<guide");
        xmlBuffer.append(" version=\"").append(guideVersion);
        xmlBuffer.append("\" guideOffset=\"").append(guideOffset);
        xmlBuffer.append("\" streamOffset=\"").append(streamOffset).append("\"");
        xmlBuffer.append("/>");
        xmlBuffer.append("</mfeed>");
        xmlBuffer.append("</feature>");
        xmlBuffer.append("</api>");
        // request fills the parser from the reply, so results are read only after it returns.
        request(xmlBuffer.toString(), url, parser);
        return parser.getResults();
    }
    /**
     * Writes the opening feature tag and the whole mfeed element but not the closing feature tag,
     * which sendRequest adds.
     */
    public void appendFeature() {
         xmlBuffer.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"CheckAbort\">");
         xmlBuffer.append("<mfeed id=\"").append(guideInfo.getName());
         xmlBuffer.append("\" type=\"").append(feedType);
         xmlBuffer.append("\">");
         xmlBuffer.append("<metrics>");
         xmlBuffer.append("<readRate>").append(guideInfo.getStartTime()).append("</readRate>");
         xmlBuffer.append("<writeRate>").append(guideInfo.getEndTime()).append("</writeRate>");
         xmlBuffer.append("<bytesRead>").append(guideInfo.getTotalBytes()).append("</bytesRead>");
         xmlBuffer.append("<remainingSecs>").append(guideInfo.getDownloadedBytes()).append("</remainingSecs>");
         xmlBuffer.append("</metrics>");
         xmlBuffer.append("<guide");
         xmlBuffer.append(" version=\"").append(guideInfo.getUrl());
         xmlBuffer.append("\" guideOffset=\"").append(guideInfo.getWidth());
         xmlBuffer.append("\" streamOffset=\"").append(guideInfo.getHeight()).append("\"");
         xmlBuffer.append("/>");
         xmlBuffer.append("</mfeed>");
         
    }

}
