/*
 * Callbacks a markup parser invokes for element starts, attributes, text and element ends, plus
 * status queries.
 */
package unnamed;

public interface ParserCallback {
    public void startElement(String name);
    public void setAttribute(String name, String value);
    public void endElement(String name);
    public void characters(String chars);
    public int getStatusId();
    public String getStatusText();
    public String getStatusType();
}
