/*
 * Background thread that builds the playlist loader and downloader for a PrerollController, makes
 * the controller the downloader callback and an AppsDatabase listener, then loads the guide and
 * starts the preroll.
 */
package unnamed;

import org.dvb.application.AppsDatabase;

class PlaybackStarter extends Thread {
	private final PrerollController controller;

	PlaybackStarter(final PrerollController controller) {
		this.controller = controller;
	}

	public void run() {
		PrerollController.setPlaylist(this.controller, new PlaylistLoader(PrerollController.getHost(controller),
				PrerollController.getXlet(controller).getContext(),
				PrerollController.getXlet(controller).getConfig().getFeedPrpPath()));
		this.controller.mainPlayer = new PrerollDownloader(PrerollController.getHost(controller),
				PrerollController.getDataDir(controller), PrerollController.getPlaylist(this.controller),
				PrerollController.getXlet(this.controller));
		this.controller.mainPlayer.setCallbacks(controller);
		AppsDatabase.getAppsDatabase().addListener(this.controller);

		try {
			GuideInfo guide = PrerollController.getPlaylist(this.controller).loadGuide();
			// A null guide leaves the preroll unstarted; any exception is logged and stops the
			// loading animation if one was created.
			if (guide != null) {
				this.controller.mainPlayer.setGuideInfo(guide);
				this.controller.mainPlayer.startPreroll();
			}
		} catch (Exception ex) {
			Log2.logError(ex, 200);
			if (PrerollController.getAnimationPlayer(this.controller) != null) {
				PrerollController.getAnimationPlayer(this.controller).stopAnimation();
			}
		}
	}
}
