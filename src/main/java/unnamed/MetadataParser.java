package unnamed;

public class MetadataParser extends StatusInfo {
	private ContentResource results;

	public MetadataParser() {
		this.results = new ContentResource();
	}

	/**
	 * Parent handling runs first. "abort" on a result sets the valid flag, and "bufferSecs" is
	 * truncated, so "2.9" becomes 2.
	 */
	public void setAttribute(final String s, final String s2) {
		super.setAttribute(s, s2);
		if (this.elementName.equals("mfeed") && s.equals("id")) {
			this.results.setLabel(s2);
		} else if (this.elementName.equals("result") && s.equals("abort")) {
			this.results.setValid(BlurayUtil.parseBooleanOr(s2, false));
		} else if (this.elementName.equals("result") && s.equals("bufferSecs")) {
			this.results.setCount((int) BlurayUtil.parseFloatOr(s2, 0.0f));
		}
	}

	public ContentResource getResults() {
		return this.results;
	}
}
