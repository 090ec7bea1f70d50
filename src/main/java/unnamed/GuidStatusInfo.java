/*
 * Extends the status parser to also keep the id attribute of a guid element; statusCode handling
 * stays with the superclass.
 */
package unnamed;

public class GuidStatusInfo extends StatusInfo {
  private String guid = "";

  public GuidStatusInfo() {
  }

  public void setAttribute(String key, String attribValue) {
    super.setAttribute(key, attribValue);

    if (elementName.equals("guid") && key.equals("id")) {
      guid = attribValue;
    }
  }

  public String getGuid() {
    return guid;
  }
}
