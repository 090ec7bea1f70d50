package unnamed;

import java.io.IOException;

/**
 * Feature request that generates a guid.
 * 
 *
 */
public class GuidFeature extends FeatureRequest{

	public GuidFeature(String configId, Refreshable refreshable) {
		super(configId, refreshable);
		
	}

	/**
	 * Returns the guid held by the status object once sendRequest returns.
	 */
	public String requestGuid() throws IOException {
		// create a new status object to handle the result to this feature request
		GuidStatusInfo status = new GuidStatusInfo();
		sendRequest(status);
	    return status.getGuid();		
	}


	@Override
	public void appendFeature() {
		// Appends to the request XML buffer held by the superclass.
		StringBuffer xml = super.xmlBuffer;
		xml.append("<feature type=\"Utility\" typeId=\"14\" action=\"GenerateGuid\" >");
	}
}
