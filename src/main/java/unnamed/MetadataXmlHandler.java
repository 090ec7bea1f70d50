/*
 * Builds one GuideInfo from guide XML parse callbacks. setAttribute and characters each check the
 * inherited elementName and copy matching values into the GuideInfo, into its single shared
 * DownloadTask, or into the most recent category.
 */
package unnamed;

/**
 * Creates GuideInfo objects from mfeed guides
 * 
 * 
 */
public class MetadataXmlHandler extends StatusInfo {
	
	private GuideInfo metadata = new GuideInfo();
	private DownloadTask resource = new DownloadTask();
	private ParserParameters category;
	
	/**
	 * Constructor
	 */
	public MetadataXmlHandler() {
		// Linked once here, so resourceFile attributes set later on resource are seen through
		// metadata. Repeated resourceFile elements overwrite that same task.
		metadata.setResource(resource);
	}

	/* (non-Javadoc)
	 * @see unnamed.StatusInfo#setAttribute(java.lang.String, java.lang.String)
	 */
	@Override
	public void setAttribute(String name, String value) {
		super.setAttribute(name, value);
		if (elementName.equals("mfeed") && name.equals("id")) {
			metadata.setId(value);
		} else if (elementName.equals("guide") && name.equals("version")) {
			metadata.setVersion(value);
		} else if (elementName.equals("resourceFile") && name.equals("uri")) {
			resource.setUri(value);
		} else if (elementName.equals("resourceFile") && name.equals("fileSizeInBytes")) {
			resource.setFileSize(value);
		} else if (elementName.equals("resourceFile") && name.equals("localStorage")) {
			resource.setLocalStorage(value);
		} else if (elementName.equals("category") && name.equals("id")) {
			// Each category id creates a new ParserParameters, adds it to metadata before its key
			// is set, and makes it the target of the offsets text that follows.
			category = new ParserParameters();
			metadata.addCategory(category);
			category.setKey(value);
		}
	}

	/* (non-Javadoc)
	 * @see unnamed.StatusInfo#characters(java.lang.String)
	 */
	@Override
	public void characters(String data) {
		super.characters(data);
		if(elementName.equals("contentViewCount")){
			// Text that fails to parse is stored as 0.
			metadata.setContentViewCount(BlurayUtil.parseIntOr(data, 0));
		}else if(elementName.equals("maxRebufferEvents")){
			metadata.setMaxRebufferEvents(BlurayUtil.parseIntOr(data, 0));
		}else if(elementName.equals("maxRebufferDuration")){
			// Parsed as a float and truncated toward zero, so "2.7" gives 2 and unparsable text
			// gives 0.
			metadata.setMaxRebufferDuration((int) BlurayUtil.parseFloatOr(data, 0));
		}else if(elementName.equals("userOps")){
			metadata.setUserOps(BlurayUtil.parseIntOr(data, 0));
		}else if (elementName.equals("offsets") && category != null){
			category.setValue(data);
		}
	}
	
	/**
	 * Returns the parsed guide metadata
	 * 
	 * @return
	 */
	public GuideInfo getMetadata(){
		return metadata;
	}

}
