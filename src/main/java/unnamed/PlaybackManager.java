/*
 * Drives a single Blu-ray JMF player through static state: one Player, the controls found on it,
 * the listeners attached to them and the requested playlist. A playlist request tears down the
 * current player, creates a new one for a BDLocator and prefetches it. The first
 * PrefetchCompleteEvent then applies the pending start and stop times and starts playback. Events
 * are received by forwarder listeners built on the message queue. The package-level dispatch
 * methods route them to handlers that filter by source and playlist before notifying the current
 * PlayerEventListener. initialize or initAutostart must run first, because only they set the
 * factory, xlet context and message queue.
 */
package unnamed;

import com.lormevio.bluray.msg.MessageQueue;

import java.rmi.NotBoundException;
import java.util.EventObject;

import javax.media.Clock;
import javax.media.ClockStartedError;
import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataStarvedEvent;
import javax.media.DurationUpdateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableControl;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaPresentedEvent;
import org.davic.media.MediaTimePositionChangedEvent;
import org.davic.media.ResourceWithdrawnEvent;
import org.davic.media.SubtitlingLanguageControl;
import org.dvb.io.ixc.IxcRegistry;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitlingEventControl;

public class PlaybackManager {
	private static Player player;
	private static SubtitlingControl subtitlingControl;
	private static PlaybackControl playbackControl;
	private static PlayListChangeControl playListChangeControl;
	private static AudioControl audioControl;
	/**
	 * Holds the playlist the caller asked for, or -1 when there is none. Most handlers drop events
	 * unless it equals getCurrentPlayListId().
	 */
	private static int playListId;
	private static PlayerEventListener playerListener;
	private static PlaybackListener playbackListener;
	/**
	 * Pending seek position in nanoseconds, applied at the first prefetch completion; a negative
	 * value means no seek. It is reset to -1 once used.
	 */
	private static long startTime;
	/**
	 * Pending stop time in nanoseconds; a negative value clears any stop time with Clock.RESET.
	 */
	private static long stopTime;
	private static ControllerListener controllerListener;
	private static AngleControl angleControl;
	private static AWTVideoSizeControl videoSizeControl;
	private static PiPControl pipControl;
    private static SecondaryAudioControl secondaryAudioControl;
    private static SecondaryGainControl secondaryGainControl;
    private static PrimaryGainControl primaryGainControl;
    private static AsynchronousPiPControl asyncPipControl;
    private static AngleChangeListener angleChangeListener;
    private static SubtitleListener subtitleListener;
    private static MediaSelectControl mediaSelectControl;
    private static MediaSelectListener mediaSelectListener;
    private static UOMaskTableControl uoMaskTableControl;
    private static UOMaskTableListener uoMaskTableListener;
    /**
     * Cleared by prefetchPlayer and set by the first PrefetchCompleteEvent, so later completions
     * do not start playback again.
     */
    private static boolean started = false;
    /**
     * Last seen values of PSR 1 and PSR 2. A value of -1 disables stream change notifications
     * until a StartEvent takes a fresh snapshot.
     */
    private static int savedPrimaryStream = -1;
    private static int savedSecondaryStream = -1;
    private static boolean[] maskedUoTable = null;

    private static XletContext xletContext;
    private static PlayerListener titleCallback;
    private static PlayerFactory playerFactory;
	private static MessageQueue messageQueue;
	/**
	 * Set by EndOfMediaEvent and cleared by StartEvent; while it is set, fireOnStopping sends no
	 * notification.
	 */
	private static boolean endOfMedia;
	/**
	 * True when the player came from the service context. Such a player is not stopped,
	 * deallocated or returned to the factory when it is destroyed.
	 */
	private static boolean reusePlayer;

	/**
	 * The autostart player is adopted with the playlist id taken from the low 16 bits of PSR 6;
	 * for example, 0x00010005 gives 5. The stream and UO snapshots are taken at once, so stream
	 * change notifications work before any StartEvent arrives. If the factory returns null,
	 * nothing is adopted.
	 */
	public static void initAutostart(PlayerFactory playerFactory, XletContext xletContext, MessageQueue messageQueue, PlayerListener titleCallback, PlayerEventListener playerListener) {
		initialize(playerFactory, xletContext, messageQueue, titleCallback);
		try {
			Player autoStartPlayer = playerFactory.createPlayer(xletContext);
			if (autoStartPlayer != null) {
				setPlayer(autoStartPlayer, RegisterAccess.getInstance().getPSR(6) & 0xFFFF, true);
				PlaybackManager.playerListener = playerListener;
				savedPrimaryStream = getPrimaryStreamNumber();
				savedSecondaryStream = getSecondaryStreamNumber();
				maskedUoTable = getMaskedUoTable();
			}
		} catch (ServiceContextException ex) {
			Log.log(1, "Error finding autostart player", ex);
		}
	}

	/**
	 * Resets the playlist id and stores the shared collaborators. The IXC binding is made only
	 * when a title callback is given, and unbindIxcRegistry applies the same test, so binding and
	 * unbinding stay paired.
	 */
	public static void initialize(final PlayerFactory playerFactory, final XletContext xletContext, final MessageQueue messageQueue, final PlayerListener titleCallback) {
		playListId = -1;
		PlaybackManager.xletContext = xletContext;
		PlaybackManager.playerFactory = playerFactory;
		PlaybackManager.messageQueue = messageQueue;
		if (titleCallback != null) {
			PlaybackManager.titleCallback = titleCallback;
			bindIxcRegistry(messageQueue);
		}
	}

	private static void bindIxcRegistry(MessageQueue messageQueue) {
		try {
			IxcRegistry.bind(xletContext, getIxcName(), new MessageDispatcher(messageQueue));
		} catch (Exception ex) {
			Log.log(1, "", ex);
		}
	}

	/**
	 * Uses the first xlet argument as the IXC name. With no arguments, or if reading them throws
	 * (as a null array does), it falls back to TitleChangeHandler. Bind and unbind both call this,
	 * so they resolve the same name.
	 */
	private static String getIxcName() {
		try {
			final String[] args = (String[])(xletContext.getXletProperty("javax.tv.xlet.args"));
			if (args.length > 0) {
				return args[0];
			}
			return "TitleChangeHandler";
		} catch (Exception e) {
			Log.log(1, "Using default IXC name");
			return "TitleChangeHandler";
		}
	}

	private static void unbindIxcRegistry() {
		if (titleCallback == null) {
			return;
		}
		try {
			IxcRegistry.unbind(xletContext, getIxcName());
		} catch (final NotBoundException ex) {
			Log.log(1, "", ex);
		}
	}

	/**
	 * With a player present, only the playlist is switched through playListChangeControl.
	 * Otherwise a new player is built from the locator and adopted with reuse off. playPlaylist
	 * calls this right after destroyPlayer, which leaves player null, so a new player is created
	 * there. Errors are logged, not thrown.
	 */
	private static void ensurePlayer(final BDLocator location) {
		try {
			if (player != null) {
				playListChangeControl.selectPlayList(location);
			}
			else {
				final MediaLocator m = new MediaLocator(location.toString());
				Log.log(1, String.valueOf(location));
				final Player p = playerFactory.createPlayer(m);
				Log.log(1, new StringBuffer().append("ensurePlayerExists ").append(p).toString());
				setPlayer(p, location.getPlayListId(), false);
			}
		}
		catch (Exception ex) {
			Log.log(1, "EnsurePlayerExists", ex);
		}
	}
	
	/**
	 * Takes over the given player, creates the event listeners,
	 * looks up the player's controls and registers for controller events.
	 * 
	 * @param p the player to be used
	 * @param listId the play list id of the player
	 * @param reuseTheContainer true if the player came from the service context and is not released to the factory
	 */
	private static void setPlayer(final Player p, final int listId, final boolean reuseTheContainer) {
		player = p;
		reusePlayer = reuseTheContainer;
		Log.log(1, "player =", p);
		playListId = listId;
		// The listeners must exist before registerControls, which attaches them to the matching
		// controls. The controller listener is added only after the controls are set up.
		controllerListener = new ControllerEventForwarder(messageQueue);
		playbackListener = new PlaybackEventForwarder(messageQueue);
		angleChangeListener = new AngleChangeForwarder(messageQueue);
		subtitleListener = new SubtitleForwarder(messageQueue);
		mediaSelectListener = new MediaSelectHandler(messageQueue);
		uoMaskTableListener = new UoMaskHandler(messageQueue);
		registerControls();
		player.addControllerListener(controllerListener);
	}
	
	/**
	 * Clearing started lets the coming PrefetchCompleteEvent start playback.
	 */
	private static void prefetchPlayer() {
		started = false;
		Log.log(1, "prefetch player");
		player.prefetch();
	}
	
	/**
	 * Tears the player down without the stopping notification, then removes the IXC binding and
	 * drops both callbacks.
	 */
	public static void terminate() {
        Log.log(1, "terminate");
		destroyPlayerInternal(false); 
		unbindIxcRegistry();
		playerListener = null;
		titleCallback = null;
	}
	
	public static void destroyPlayer() {
		destroyPlayerInternal(true);
	}

	/**
	 * stopped decides whether the listener hears onStopping before teardown; without a player
	 * nothing happens.
	 */
	private static void destroyPlayerInternal(final boolean stopped) {
        Log.log(1, "destroyPlayerWithStoppingNotification", player, stopped);
        if (player == null) {
            return;
        }
		if (stopped) {
        	Log.log(1, "fireOnStopping");
			fireOnStopping();
		}
        // The media select and UO mask controls are checked for null. subtitlingControl,
        // angleControl and playbackControl are expected to have been found by registerControls.
        if (mediaSelectControl != null) {
	        mediaSelectControl.removeMediaSelectListener(mediaSelectListener);
        }
        if (uoMaskTableControl != null) {
	        uoMaskTableControl.removeUOMaskTableEventListener(uoMaskTableListener);
        }
        ((SubtitlingEventControl) subtitlingControl).removeSubtitleListener(subtitleListener);
        angleControl.removeAngleChangeListener(angleChangeListener);
        playbackControl.removePlaybackControlListener(playbackListener);
        Log.log(1, "Removing playback control listener", playbackControl, playbackListener);
		player.removeControllerListener(controllerListener);
		
		//a player created by the PlayerFactory is stopped and handed back to it
		if (!reusePlayer) {
			player.stop();
			try {
				// deallocate throws ClockStartedError while the clock is started; the error is
				// ignored and the player is still handed back to the factory.
				player.deallocate();
			} catch (final ClockStartedError ex) { }
			playerFactory.destroyPlayer(player);
		}
		
		// Resets the player, playListChangeControl, the playlist id, the reuse flag and the
		// listener. The other control fields keep their values until registerControls overwrites
		// those it finds.
		player = null;
		reusePlayer = false; //reset
		Log.log(1, "player = null");
		playListChangeControl = null;
		playListId = -1;
		playerListener = null;
	}
	
	/**
	 * Notifies onBuffering first and then starts the player, so a player must exist.
	 */
	public static void startPlayer() {
		if (playerListener != null) {
			playerListener.onBuffering();
		}
		Log.log(1, "start player");
		player.start();
	}
	
	public static void stop() {
		stopPlayer(true);
	}

	/**
	 * Stop the player.
	 * 
	 * @param fireEvent true to notify the listener that playback is stopping
	 */
	static void stopPlayer(final boolean fireEvent) {
		Log.log(1, "Stop");
		if (player != null) {
			if (fireEvent) {
				fireOnStopping();
			}
			player.stop();
			Log.log(1, "stop returned", getPlayerState());
		}
	}
	
	/**
	 * Returns early after end of media, so a stop that follows natural completion is not reported
	 * as stopping.
	 */
	static void fireOnStopping() {
		Log.log(1, "firing onStopping getState", getPlayerState());
		// no stopping notification after the end of media or without a player
        if (endOfMedia || player == null) {
	        return;
        }
		if (playerListener != null) {
			playerListener.onStopping();
		}
	}
	
	/**
	 * Reports Unrealized when there is no player.
	 */
	public static int getPlayerState() {
		if (player == null) {
			return Player.Unrealized;
		}
		return player.getState();
	}
	
	/**
	 * Builds a title locator with no playlist (-1), looks the title up and starts it in this
	 * xlet's service context. Failures are only logged.
	 */
	public static void jumpTitle(final int titleId) {
		try {
    		Log.log(1, "jumpTitle", titleId);
			final Title t = (Title)SIManager.createInstance().getService(new BDLocator(null, titleId, -1));
			((TitleContext)ServiceContextFactory.getInstance().getServiceContext(xletContext)).start(t, true);
		}
		catch (Exception ex) {
			Log.log(1, "", ex);
		}
	}
	
	/**
	 * Get the current media position.
	 * 
	 * @return the current media position in nanoseconds, or 0 without a player
	 */
	public static long getMediaTime() {
		try {
			if (player == null) {
				return 0;
			}
			return player.getMediaNanoseconds();
		}
		catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Seek to a position within the current playlist.
	 * 
	 * @param time position to seek in nanoseconds
	 */
	public static void setMediaTime(final long time) {
		try {
    		Log.log(1, "setMediaTime", time);
			player.setMediaTime(new Time(time));
		}
		catch (Exception ex) {
			Log.log(1, "", ex);
		}
	}

	public static int getSubtitleStreamNumber() {
		return subtitlingControl.getCurrentStreamNumber();
	}

	public static boolean isSubtitlingOn() {
		return ((SubtitlingLanguageControl) subtitlingControl).isSubtitlingOn();
	}

	public static int getAudioStreamNumber() {
		return audioControl.getCurrentStreamNumber();
	}
	
	public static void pause() {
    	setRate(0f);
	}
	
	public static void play() {
    	setRate(1f);
	}
		
	/**
	 * Change the playback rate; 0 pauses and 1 plays normally.
	 * @param rate the rate to apply
	 */
	public static void setRate(final float rate) {
		try {
			Log.log(1, "setRate", rate);
			player.setRate(rate);
		}
		catch (Exception ex) {
			Log.log(1, "", ex);
		}
	}

	/**
	 * Return the current playback rate of the player.
	 *
	 * @return the current rate, or 1 without a player or on error
	 */
	public static float getRate() {
		try {
			if (player == null) {
				return 1;
			}
			return player.getRate();
		}
		catch (Exception e) {
			return 1;
		}
	}
	
	/**
	 * Plays from a mark with no play item, start time or stop time, each marked unset by -1.
	 */
	public static void playPlaylistAtMark(final int playlistId, final int mark, final PlayerEventListener callback) {
		Log.log(1, "playPlaylistAtMark", playlistId, mark);
		playPlaylist(playlistId, -1, mark, -1l, -1l, callback);
	}
	
	/**
	 * Each call replaces the player and clears the stream and UO snapshots, so no stream change
	 * notifications fire until the next StartEvent. It then records the pending times and
	 * prefetches; playback itself begins in onPrefetchComplete.
	 */
	private static void playPlaylist(final int playlistId, final int playItemId, final int mark, final long startTime, final long stopTime, final PlayerEventListener callback) {
		try {
			destroyPlayer();
			ensurePlayer(new BDLocator(null, -1, playlistId, playItemId, mark, null));
			savedPrimaryStream = -1;
			savedSecondaryStream = -1;
			maskedUoTable = null;
			playListId = playlistId;
			playerListener = callback;
			PlaybackManager.startTime = startTime;
			PlaybackManager.stopTime = stopTime;
			prefetchPlayer();
		}
		catch (Exception ex) {
			Log.log(1, "", ex);
		}
	}
	
	/**
	 * The order of the instanceof tests matters. PrimaryAudioControl and SecondaryAudioControl are
	 * tested before the general AudioControl, which fills audioControl only when it is still
	 * unset. The plain PiPControl test excludes the asynchronous kind so that one reaches its own
	 * branch. Listeners are attached as each control is found.
	 */
	private static void registerControls() {
		final Control[] c = player.getControls();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof SubtitlingControl) {
				subtitlingControl = (SubtitlingControl)c[i];
				((SubtitlingEventControl) subtitlingControl).addSubtitleListener(subtitleListener);
            }
            else if (c[i] instanceof PlaybackControl) {
                playbackControl = (PlaybackControl)c[i];
                playbackControl.addPlaybackControlListener(playbackListener);
                Log.log(1, "Adding playback control listener", playbackControl, playbackListener);
            }
			else if (c[i] instanceof PlayListChangeControl) {
				playListChangeControl = (PlayListChangeControl)c[i];
				Log.log(1, "Playlist", playListChangeControl.getCurrentPlayList());
			}
			else if (c[i] instanceof PrimaryAudioControl) {
				audioControl = (AudioControl)c[i];
			}
			else if (c[i] instanceof SecondaryAudioControl) {
				secondaryAudioControl = (SecondaryAudioControl)c[i];
			}
			else if (c[i] instanceof AudioControl) {
				if (audioControl == null) {
					audioControl = (AudioControl)c[i];
				}
			}
			else if (c[i] instanceof AngleControl) {
				angleControl = (AngleControl)c[i];
				angleControl.addAngleChangeListener(angleChangeListener);
            }
            else if (c[i] instanceof AWTVideoSizeControl) {
                videoSizeControl = (AWTVideoSizeControl)c[i];
            }
            else if (c[i] instanceof PiPControl && !(c[i] instanceof AsynchronousPiPControl)) {
                pipControl = (PiPControl)c[i];
            }
            else if (c[i] instanceof PrimaryGainControl) {
	            primaryGainControl = (PrimaryGainControl)c[i];
	        }
	        else if (c[i] instanceof SecondaryGainControl) {
	            secondaryGainControl = (SecondaryGainControl)c[i];
	        }
	        else if (c[i] instanceof AsynchronousPiPControl) {
	            asyncPipControl = (AsynchronousPiPControl)c[i];
	        }
	        else if (c[i] instanceof MediaSelectControl) {
	            mediaSelectControl = (MediaSelectControl)c[i];
	            mediaSelectControl.addMediaSelectListener(mediaSelectListener);
	        }
	        else if (c[i] instanceof UOMaskTableControl) {
	            uoMaskTableControl = (UOMaskTableControl)c[i];
	            uoMaskTableControl.addUOMaskTableEventListener(uoMaskTableListener);
	        }
		}
	}

	/**
	 * Events from any other controller are dropped. MediaTimePositionChangedEvent is tested on its
	 * own, so it is reported even when it also matches a branch below. The remaining tests form a
	 * chain in which only the first matching type is handled.
	 */
	private static void handleControllerEvent(final ControllerEvent ce) {
        if (ce.getSourceController() != player) {
            return;
        }
        if (ce instanceof MediaTimePositionChangedEvent) {
            onMediaTimePositionChanged((MediaTimePositionChangedEvent)ce);
        }
        if (ce instanceof StartEvent) {
            onStart();
        }
        else if (ce instanceof EndOfMediaEvent) {
            onEndOfMedia();
        }
        else if (ce instanceof StopAtTimeEvent) {
            onStopAtTime();
        }
        else if (ce instanceof DataStarvedEvent) {
            onDataStarved();
        }
        else if (ce instanceof PrefetchCompleteEvent) {
            onPrefetchComplete();
        }
        else if (ce instanceof RateChangeEvent) {
            onRateChange();
        }
        else if (ce instanceof ResourceWithdrawnEvent) {
            onResourceWithdrawn();
        }
        else if (ce instanceof DurationUpdateEvent) {
            onDurationUpdate((DurationUpdateEvent)ce);
        }
        else if (ce instanceof MediaPresentedEvent) {
            onMediaPresented();
        }
	}

    /**
     * Like most handlers here, this forwards only when the requested playlist matches PSR 6. With
     * no player, getCurrentPlayListId returns playListId itself, so the check passes.
     */
    private static void onMediaPresented() {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onMediaPresented();
		}
    }

	private static void onDurationUpdate(final DurationUpdateEvent ev) {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onDurationUpdated(ev.getDuration().getNanoseconds());
		}
	}

	private static void onResourceWithdrawn() {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onResourceWithdrawn();
		}
	}

    /**
     * A data starved event is reported to the listener as onError.
     */
    private static void onDataStarved() {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onError();
		}
    }

    private static void onAngleChange(final AngleChangeEvent e) {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onAngleChanged(e.getAngle());
		}
    }
    
    /**
     * Compares PSR 1 and PSR 2 with the saved values and reports each change once, then updates
     * the saved value. For example, a saved primary of 1 with PSR 1 now 2 triggers
     * onAudioStreamChanged with the audio control's stream number, and the saved value becomes 2.
     * Nothing is reported while either saved value is -1.
     */
    private static void notifyStreamChanges() {
	    if (playerListener != null && savedPrimaryStream != -1 && savedSecondaryStream != -1) {
			final int primary = getPrimaryStreamNumber();
			if (savedPrimaryStream != primary) {
				playerListener.onAudioStreamChanged(getAudioStreamNumber());
				savedPrimaryStream = primary;
			}
			final int secondary = getSecondaryStreamNumber();
			if (secondary != savedSecondaryStream) {
				playerListener.onSubtitleStreamChanged(getSubtitleStreamNumber(), isSubtitlingOn());
				savedSecondaryStream = secondary;
			}
		}
    }
    
    /**
     * Only events from the current subtitling control count; onMediaSelect likewise requires the
     * player as the source.
     */
    private static void onSubtitleEvent(final EventObject ce) {
		if (ce.getSource() != subtitlingControl) {
			return;
		}
		notifyStreamChanges();
    }

    private static void onMediaSelect(final MediaSelectEvent ce) {
		if (ce.getSource() != player) {
			return;
		}
		notifyStreamChanges();
	}

    /**
     * A StopAtTimeEvent, sent when the stop time set after prefetch is reached, is reported as
     * onStop.
     */
    private static void onStopAtTime() {
        if (playListId != getCurrentPlayListId()) {
            return;
        }
        if (playerListener != null) {
            playerListener.onStop();
        }
    }
    
    private static void onRateChange() {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onRateChanged();
		}
	}

	/**
	 * Seeks to startTime, sets or clears the stop time, then consumes both pending values so a
	 * later prefetch uses neither. For example, startTime -1 with stopTime 5,000,000,000 plays
	 * from the current position and stops at media time 5 seconds.
	 */
	private static void onPrefetchComplete() {
		if (started) { //only the first prefetch completion starts playback
			return;
		}
		started = true;
		if (startTime >= 0) {
			setMediaTime(startTime);
		}
		if (stopTime >= 0) {
			player.setStopTime(new Time(stopTime));
		}
		else {
			player.setStopTime(Clock.RESET);
		}
		startTime = -1;
		stopTime = -1;
		if (playerListener != null) {
			playerListener.onBuffering();
		}
		Log.log(1, "start player");
		player.start();
	}

    private static void onPlayItem(final PlaybackPlayItemEvent e) {
    	if (playListId != getCurrentPlayListId()) {
			return;
		}
    	if (playerListener != null) {
    		playerListener.onPlayItem(e.getPlayItem());
    	}
    }
    
    private static void onPlaybackMark(final PlaybackMarkEvent e) {
    	if (playListId != getCurrentPlayListId()) {
			return;
		}
    	if (playerListener != null) {
    		playerListener.onMark(e.getMark());
    	}
    }
    
    /**
     * Without a UO mask control, the previous table is kept.
     */
    private static void refreshMaskedUo() {
	    if (uoMaskTableControl != null) {
	        maskedUoTable = getMaskedUoTable();
	    }
    }
    
    private static void onUoMasked(final UOMaskedEvent e) {
		Log.log(1, "uo masked:", e.getUOMaskPosition());
	}

    /**
     * endOfMedia is cleared before the playlist check, so any start re-enables stopping
     * notifications. The snapshots taken here enable notifyStreamChanges.
     */
    private static void onStart() {
		endOfMedia = false;
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onPlay();
		}
		savedPrimaryStream = getPrimaryStreamNumber();
		savedSecondaryStream = getSecondaryStreamNumber();
		maskedUoTable = getMaskedUoTable();
	}
	
	/**
	 * Returns the requested id when there is no player, so playlist checks pass. Otherwise it
	 * returns the low 16 bits of PSR 6.
	 */
	public static int getCurrentPlayListId() {
		if (player == null) {
			return playListId;
		}
		return RegisterAccess.getInstance().getPSR(6) & 0xFFFF;
	}

	/**
	 * The flag is set and the snapshots cleared before the playlist check, so they apply even when
	 * the event belongs to another playlist.
	 */
	private static void onEndOfMedia() {
		endOfMedia = true;
		savedPrimaryStream = -1;
		savedSecondaryStream = -1;
		maskedUoTable = null;
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onEndOfMedia();
		}
	}
	
	private static void onMediaTimePositionChanged(final MediaTimePositionChangedEvent mtpc) {
		if (playListId != getCurrentPlayListId()) {
			return;
		}
		if (playerListener != null) {
			playerListener.onTimeChanged(mtpc);
		}
	}
	
	/**
	 * Returns the raw PSR 1 value, which notifyStreamChanges compares but does not interpret; PSR
	 * 2 is read the same way below.
	 */
	private static int getPrimaryStreamNumber() {
		return RegisterAccess.getInstance().getPSR(1);
	}
	
	private static int getSecondaryStreamNumber() {
		return RegisterAccess.getInstance().getPSR(2);
	}
	
	/**
	 * Returns null when the player has no UO mask table control.
	 */
	private static boolean[] getMaskedUoTable() {
		if (uoMaskTableControl != null) {
			return uoMaskTableControl.getMaskedUOTable();
		}
		return null;
	}
	
    /**
     * Returns the first content handler of the xlet's service context that is a Player, or null if
     * there is none.
     */
    public static Player findPlayer(final XletContext xlet) throws ServiceContextException {
        final ServiceContext sc = ServiceContextFactory.getInstance().getServiceContext(xlet);
        final ServiceContentHandler[] sch = sc.getServiceContentHandlers();
        for (int i = 0; i < sch.length; i++) {
            if (sch[i] instanceof Player) {
                return (Player) sch[i];
            }
        }
        return null;
    }
    
	/**
	 * Package-level entry points for events; each one passes straight to its private handler.
	 */
	static void dispatchControllerEvent(final ControllerEvent ev) {
		handleControllerEvent(ev);
	}

	static void dispatchPlaybackMark(final PlaybackMarkEvent ev) {
		onPlaybackMark(ev);
	}

	static void dispatchPlayItem(final PlaybackPlayItemEvent ev) {
		onPlayItem(ev);
	}

	static void dispatchAngleChange(final AngleChangeEvent ev) {
		onAngleChange(ev);
	}

	static void dispatchSubtitleEvent(final EventObject ev) {
		onSubtitleEvent(ev);
	}

	static void dispatchMediaSelect(final MediaSelectEvent ev) {
		onMediaSelect(ev);
	}

	static void notifyUoTableChanged() {
		refreshMaskedUo();
	}

	static void dispatchUoMasked(final UOMaskedEvent ev) {
		onUoMasked(ev);
	}
}
