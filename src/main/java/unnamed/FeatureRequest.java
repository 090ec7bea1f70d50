package unnamed;

import java.io.IOException;

public abstract class FeatureRequest extends DeviceConnection {
    protected String url;

    protected StringBuffer xmlBuffer;

    // Appends the opening feature element and its body; sendRequest closes it
    public abstract void appendFeature();

    public FeatureRequest(String serverAddress, Refreshable r) {
        super(r);
        url = new StringBuffer()
            .append("http://")
            .append(serverAddress)
            .append("/BDLiveServices/service.asmx/FeatureData")
            .toString();
    }

    protected void sendRequest(StatusInfo parser) throws IOException {
        // A fresh buffer each call. The order is the prologue and api opening, then appendFeature's
        // body, then the closing tags.
        xmlBuffer = new StringBuffer();
        xmlBuffer.append("xmlString=");
        xmlBuffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xmlBuffer
            .append("<api type=\"FeatureData\" typeId=\"50\" messageType=\"Request\">");
        appendFeature();
        xmlBuffer.append("</feature>");
        xmlBuffer.append("</api>");
        request(xmlBuffer.toString(), url, parser);
    }
}
