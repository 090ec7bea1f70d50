/*
 * Base xlet lifecycle. setUp initialises the screen, player factory, PlaybackManager and timer
 * queue, then calls onCreate and onStart. updateApplication drives the timeline by wall-clock
 * ticks, and dispatchPendingMessages also fires expired timers. tearDown runs the stop hooks, then
 * releases the listeners and PlaybackManager.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class MessageXletBase extends XletApplication implements PlayerListener, KeyListener {
	protected EventDispatcher timeline;
	private TimerScheduler eventQueue;
	private long startTime;
	private long lastTick;
	private PlayerFactory playerFactory;

	/**
	 * Initialisation runs first, then onCreate, then onStart, and subclasses rely on that
	 * order.
	 */
	public void setUp() {
		initApplication();
		startApplication();
	}

	protected void startApplication() {
		onCreate();
		onStart();
	}

	protected void initApplication() {
		initScreen();

		Log.trace(this.timeline);

		this.playerFactory = createPlayerFactory();

		// A subclass that returns true here must supply an overlay that is a PlayerEventListener,
		// or the cast throws ClassCastException; the default getOverlay returns null.
		if (usesOverlay()) {
			PlaybackManager.initAutostart(this.playerFactory,
					getContext(),
					getMessageQueue(),
					getTitleCallback(),
					(PlayerEventListener) getOverlay());
		} else {
			PlaybackManager.initialize(this.playerFactory, getContext(), getMessageQueue(), getTitleCallback());
		}

		this.eventQueue = new TimerScheduler();
		// The clock starts after PlaybackManager is set up, and a lastTick of -1 makes tick 0 the
		// first tick advanced.
		startTime = System.currentTimeMillis();
		lastTick = -1;
	}

	protected MessageXletBase getTitleCallback() {
		return this;
	}

	protected MessageXletBase getMessageQueue() {
		return this;
	}

	protected void initScreen() {
		registerListeners();
	}

	protected void registerListeners() {
		Screen.init(this);
		Screen.show();
		Screen.addKeyListener(this);
		setDisplayMode();
		createTimeline();
	}

	public void tearDown() {
		Log.trace(1, "Interrupted", Thread.currentThread().isInterrupted());
		// The stop hooks run before releaseResources, while the screen and PlaybackManager still
		// exist.
		this.teardown();
		this.releaseResources();
	}

	protected final void releaseResources() {
		unregisterListeners();
		PlaybackManager.terminate();
	}

	protected void unregisterListeners() {
		restoreDisplayMode();
		Screen.removeKeyListener(this);
		Screen.destroy();
	}

	/**
	 * Subclass stopApplication runs after the stopping notice and before the player stops, and
	 * onStop runs last.
	 */
	protected void teardown() {
		PlaybackManager.fireOnStopping();
		this.stopApplication();
		PlaybackManager.stopPlayer(false);
		this.onStop();
	}

	public void onPaused() {
	}

	public void onRestarted() {
	}

	public void keyTyped(final KeyEvent keyevent) {
	}

	public void keyPressed(final KeyEvent keyevent) {
	}

	public void keyReleased(final KeyEvent keyevent) {
	}

	public void scheduleAfter(long delay, TimerListener l) {
		this.eventQueue.schedule(delay, l);
	}

	public void cancelTimer(TimerListener l) {
		this.eventQueue.cancel(l);
	}

	protected void onCreate() {
	}
	
	protected void onStop() {
	}

	protected void onStart() {
	}

	protected void stopApplication() {
	}

	public boolean updateApplication() {
		if (this.timeline == null) {
			return false;
		}

		final long elapsedTime = System.currentTimeMillis() - this.startTime;
		// The non-short-circuit | makes flush run even when advanceTo already dispatched a
		// message; the same holds for dispatchPendingMessages.
		return this.advanceTo(elapsedTime) | this.timeline.flush();
	}

	// Advances the timeline by the ticks that elapsed since the last advance.
	protected boolean advanceTo(final long ms) {
		// Elapsed ms is divided by tickRate. With tickRate 40 and lastTick 0, a call at 130 ms
		// gives 3 ticks, so advance(2) runs and lastTick becomes 3. A second call within the same
		// tick gives -1 and advances nothing.
		final long elapsedTicks = ms / this.timeline.tickRate();
		boolean dispatchedAnyMessage = false;
		int ticksSinceLastTick = (int) (elapsedTicks - this.lastTick - 1);
		if (ticksSinceLastTick >= 0) {
			dispatchedAnyMessage = this.timeline.advance(ticksSinceLastTick);
			lastTick = elapsedTicks;
		}
		return dispatchedAnyMessage;
	}

	protected boolean dispatchPendingMessages() {
		return super.dispatchPendingMessages() | this.eventQueue.fireExpired();
	}

	protected void createTimeline() {
		this.timeline = new ContextHolder(this, 41);
	}

	protected void setDisplayMode() {
		ScreenBuffer.createBuffer(1920, 1080);
	}

	protected void restoreDisplayMode() {
		ScreenBuffer.disposeBuffer();
	}

	protected Overlay getOverlay() {
		return null;
	}


	protected boolean usesOverlay() {
		return false;
	}

	protected PlayerFactory createPlayerFactory() {
		return new DefaultPlayerFactory();
	}
}
