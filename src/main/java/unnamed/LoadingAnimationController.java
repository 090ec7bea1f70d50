/*
 * Starts the xlet's loading animation and schedules an ActionAdapter after the configured
 * buffer-animation time; stopping the animation notifies the LoadingCallback. Both methods return
 * at once when the xlet has no animation.
 */
package unnamed;

import com.lormevio.preroll.PreRollXlet;

public class LoadingAnimationController {

	private LoadingCallback listener;
	private PreRollXlet xlet;

	public LoadingAnimationController(LoadingCallback l, PreRollXlet x) {
		listener = l;
		xlet = x;
	}

	public void startAnimation() {
		System.out.println("------------------loading anim starting-------");
		if (xlet.getAnimation() == null)
			return;
		xlet.getAnimation().start();
		// The configured duration is multiplied by 1000, so a setting of 3 schedules after 3000.
		xlet.scheduleAfter(
			xlet.getConfig().getBufferAnimationDuration() * 1000,
			new ActionAdapter(this)
		);				
	}

	public void stopAnimation() {
		System.out.println("------------------loading anim stoping-------");
		if (xlet.getAnimation() == null)
			return;
		xlet.getAnimation().stop();
		// The listener is told only when an animation was actually stopped.
		listener.onAnimationStopped();
	}
}
