package com.lormevio.bluray.sidecar.client;

import com.lormevio.bluray.sidecar.InteractiveTitleConfig;

/**
 * What a title tells the sidecar application about itself.
 */
public interface BasicSidecarClient {
	long[] getChapterMarks(int playlist);

	InteractiveTitleConfig[] getInteractiveTitleConfigs();
}
