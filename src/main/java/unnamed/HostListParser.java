/*
 * Collects, in order and with duplicates, the text of each element named host, ignoring case. The
 * status queries return fixed values.
 */
package unnamed;

import java.util.ArrayList;

public class HostListParser extends StatusInfo {
    private String currentElement;
    private ArrayList hosts;

    public HostListParser() {
        hosts = new ArrayList();
    }

    public void startElement(String name) {
        currentElement = name;

    }

    public void characters(String chars) {
        // Text is matched against the last started element, so startElement must run before any
        // characters call.
        if (currentElement.equalsIgnoreCase("host")) {
            hosts.add(chars);
        }
    }

    public void setAttribute(String name, String value) {
    }

    public int getStatusId() {
        return 0;
    }

    public String getStatusText() {
        return "";
    }

    public String getStatusType() {
        return "";
    }

    public ArrayList getHosts() {
        return hosts;
    }

}
