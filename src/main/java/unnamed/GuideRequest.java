/*
 * Asks the FeatureData service for a MediaFeed guide ("GetGuide") and returns the GuideInfo that a
 * MetadataXmlHandler collects. requestGuide stores its arguments in fields before calling
 * sendRequest, because appendFeature reads those fields while sendRequest builds the document.
 */
package unnamed;

import java.io.IOException;

public class GuideRequest extends FeatureRequest {

	/**
	 * These four are written only by the trailer branch of appendFeature.
	 */
	private int parentalLevel;
	private boolean validCategories;
	private boolean validOffsets;
	private String language;
	private String guideType;
	private boolean withBootloader;
	private int bootloaderVersion;
	public GuideRequest(String serverAddress, Refreshable r) {
		super(serverAddress, r);
	}

	/**
	 * Always asks for the preroll guide type. sendRequest calls appendFeature to build the body, and
	 * the handler then holds the result.
	 */
	public GuideInfo requestGuide(int bootversion, boolean isNew) throws IOException {
		// Must be set before sendRequest, since appendFeature reads them during that call.
		bootloaderVersion = bootversion;
		guideType = Constants.prerollName;
		withBootloader = isNew;
		MetadataXmlHandler handler = new MetadataXmlHandler();
		sendRequest(handler);
		return handler.getMetadata();
	}

	public void appendFeature() {
		xmlBuffer
				.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"GetGuide\">");
		// A trailer guide sends every attribute; a preroll guide sends bootloaderVersion only when
		// withBootloader is true; a guideType matching neither writes no mfeed element.
		if (guideType.equals(Constants.trailerAppName)) {
			xmlBuffer.append("<mfeed type=\"").append(guideType).append("\" ");
			xmlBuffer.append("bootloaderVersion=\"").append(bootloaderVersion)
					.append("\" ");
			xmlBuffer.append("language=\"").append(language).append("\" ");
			xmlBuffer.append("parentalLevel=\"").append(parentalLevel)
					.append("\" ");
			xmlBuffer.append("validCategories=\"").append(validCategories)
					.append("\" ");
			xmlBuffer.append("validOffsets=\"").append(validOffsets)
					.append("\" />");
		} else if (guideType.equals(Constants.prerollName)) {
			// For example, version 5 with withBootloader true gives <mfeed type="..."
			// bootloaderVersion="5" />.
			if (withBootloader) {
				xmlBuffer.append("<mfeed type=\"").append(guideType)
						.append("\" ");
				xmlBuffer.append("bootloaderVersion=\"").append(bootloaderVersion)
						.append("\" />");

			} else {
				xmlBuffer.append("<mfeed type=\"").append(guideType)
						.append("\" />");
			}
		}
	}
}
