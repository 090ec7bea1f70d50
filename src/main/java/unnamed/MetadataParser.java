/*
 * Fills one ContentResource from element attributes: the mfeed id becomes its label, the result
 * abort its valid flag, and the result bufferSecs its count.
 */
package unnamed;

public class MetadataParser extends StatusInfo {
	private ContentResource results;

	public MetadataParser() {
		this.results = new ContentResource();
	}

	public void setAttribute(final String name, final String value) {
		super.setAttribute(name, value);
		if (this.elementName.equals("mfeed") && name.equals("id")) {
			this.results.setLabel(value);
		} else if (this.elementName.equals("result") && name.equals("abort")) {
			this.results.setValid(BlurayUtil.parseBooleanOr(value, false));
		} else if (this.elementName.equals("result") && name.equals("bufferSecs")) {
			// bufferSecs is cut to an int, so "2.7" gives 2, and 0.0f is the fallback.
			this.results.setCount((int) BlurayUtil.parseFloatOr(value, 0.0f));
		}
	}

	public ContentResource getResults() {
		return this.results;
	}
}
