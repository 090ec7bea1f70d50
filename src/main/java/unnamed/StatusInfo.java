/*
 * Parser callback that records the id and type attributes and the text of a statusCode element; id
 * stays 100 until one is seen. Since endElement does nothing, elementName keeps the latest opened
 * element, and each text chunk replaces the previous one rather than appending.
 */
package unnamed;

public class StatusInfo implements ParserCallback {
  protected int id = 100;
  protected String elementName = "";
  protected String statusValue = "";
  protected String type = "";

  public StatusInfo() {
  }

  public void startElement(String element) {
    this.elementName = element;
  }

  public void characters(String characters) {
    if (elementName.equals("statusCode")) {
      statusValue = characters;
    }
  }

  public void setAttribute(String key, String attribValue) {
    if (elementName.equals("statusCode")) {
      if (key.equals("id")) {
        this.id = BlurayUtil.parseIntOr(attribValue, 100);
      } else if (key.equals("type")) {
        this.type = attribValue;
      }
    }
  }

  public void endElement(String element) {
  }

  public  int getStatusId() { return id; }
  public  String getStatusText() { return statusValue; }
  public String getStatusType() { return type; }
}
