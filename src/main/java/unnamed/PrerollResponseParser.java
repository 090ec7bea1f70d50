/*
 * Builds one ParsedResult from the attributes reported while a preroll reply is parsed. The base
 * class handles each attribute first; then the current element name and attribute name pick which
 * field of the result is set.
 */
package unnamed;

public class PrerollResponseParser extends StatusInfo {

    private ParsedResult result;

    public PrerollResponseParser() {
    }

    public void setAttribute(String name, String value) {
        super.setAttribute(name, value);
        // Only the mfeed id creates the result, and every other branch stores into it, so that id
        // must be seen before the other attributes; a later mfeed id starts a new result.
        if (elementName.equals("mfeed") && name.equals("id")) {
            result = new ParsedResult();
            result.setId(value);
        } else if (elementName.equals("mfeed") && name.equals("startOfContent")) {
            result.setStartOfContent(BlurayUtil.parseBooleanOr(value, true));
        } else if (elementName.equals("guide") && name.equals("guideOffset")) {
            result.setGuideOffset(BlurayUtil.parseIntOr(value, 0));
        } else if (elementName.equals("guide") && name.equals("streamOffset")) {
            result.setStreamOffset(BlurayUtil.parseIntOr(value, 0));
        } else if (elementName.equals("category") && name.equals("id")) {
            result.setCategoryId(value);
        } else if (elementName.equals("category") && name.equals("parentID")) {
            result.setParentId(value);
        }
    }

    public ParsedResult getResult() {
        return result;
    }
}
