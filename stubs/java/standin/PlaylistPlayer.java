/*
 * The constructor parses the playlist and starts a daemon clock thread that wakes every TICK
 * milliseconds under the player's lock; the Player methods only change flags and state, so events
 * are posted either from that thread or from the caller's.
 */
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataStarvedEvent;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.Time;

import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.InvalidPlayListException;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.system.RegisterAccess;
import org.bluray.vfs.VFSManager;
import org.dvb.media.SubtitleListener;

/*
 * Stand-in of the player's playlist player (a device, not rebuilt): it plays a disc playlist's
 * play items as the sample disc describes them (clip id and seconds each) on its own thread, with
 * a media clock whose rate 0 pauses. A play item whose clip is neither on the disc
 * (BDMV/STREAM/<clip>.m2ts) nor enabled in the VFS starves until the player is started again.
 */
public class PlaylistPlayer implements Player, Runnable {
    private static final long TICK = 20;

    private final ArrayList listeners = new ArrayList();
    private final ArrayList playbackListeners = new ArrayList();
    private int playlist;
    private String[] clips;
    private long[] ends;
    private int state = Unrealized;
    private boolean running;
    private boolean closed;
    private float rate = 1;
    private long mediaTime;
    private int item = -1;
    private final Control[] controls;

    public PlaylistPlayer(String locator) {
        select(locator);
        final PlaylistPlayer self = this;
        PlaybackControl playback = new PlaybackControl() {
            public void addPlaybackControlListener(PlaybackListener l) {
                synchronized (self) {
                    playbackListeners.add(l);
                }
            }

            public void removePlaybackControlListener(PlaybackListener l) {
                synchronized (self) {
                    playbackListeners.remove(l);
                }
            }
        };
        PlayListChangeControl change = new PlayListChangeControl() {
            public void selectPlayList(BDLocator locator) throws InvalidPlayListException {
                synchronized (self) {
                    select(locator.toExternalForm());
                }
            }

            public BDLocator getCurrentPlayList() {
                try {
                    return new BDLocator(null, -1, playlist);
                } catch (Exception e) {
                    return null;
                }
            }
        };
        // Subtitling returns fixed values here: always off, stream 0, and listeners are dropped,
        // whereas a real player reports its current subtitle state.
        SubtitlingControl subtitles = new SubtitlingControl() {
            public void addSubtitleListener(SubtitleListener l) {
            }

            public void removeSubtitleListener(SubtitleListener l) {
            }

            public boolean isSubtitlingOn() {
                return false;
            }

            public int getCurrentStreamNumber() {
                return 0;
            }
        };
        AngleControl angle = new AngleControl() {
            public void addAngleChangeListener(AngleChangeListener l) {
            }

            public void removeAngleChangeListener(AngleChangeListener l) {
            }
        };
        controls = new Control[] {subtitles, playback, change, angle};
        Thread thread = new Thread(this, "Player[" + playlist + "]");
        thread.setDaemon(true);
        thread.start();
    }

    private void select(String locator) {
        Matcher m = Pattern.compile("PLAYLIST:(\\d+)").matcher(locator);
        if (!m.find()) {
            throw new IllegalArgumentException("no playlist in " + locator);
        }
        playlist = Integer.parseInt(m.group(1));
        String items = Platform.disc().getProperty("playlist." + playlist);
        if (items == null) {
            throw new IllegalArgumentException("playlist " + playlist + " is not on the disc");
        }
        String[] parts = items.split(",");
        clips = new String[parts.length];
        ends = new long[parts.length];
        long end = 0;
        for (int i = 0; i < parts.length; i++) {
            String[] clip = parts[i].trim().split(":");
            clips[i] = clip[0];
            end += (long) (Double.parseDouble(clip[1]) * 1000000000L);
            ends[i] = end;
        }
        mediaTime = 0;
        item = -1;
    }

    public synchronized void prefetch() {
        state = Prefetched;
        post(new PrefetchCompleteEvent(this));
    }

    /**
     * Start goes straight to Started from any state; in JMF, calling start on a player that is not
     * yet prefetched first realizes and prefetches it and posts those events.
     */
    public synchronized void start() {
        if (closed) {
            return;
        }
        RegisterAccess.getInstance().setPSR(6, playlist);
        state = Started;
        running = true;
        post(new StartEvent(this));
        notifyAll();
    }

    public synchronized void stop() {
        running = false;
        if (state == Started) {
            state = Prefetched;
        }
    }

    /**
     * Here deallocate on a started player just stops it; in JMF, deallocate on a Started player
     * throws ClockStartedError.
     */
    public synchronized void deallocate() {
        stop();
        state = Unrealized;
    }

    public synchronized void close() {
        stop();
        closed = true;
        notifyAll();
    }

    public synchronized int getState() {
        return state;
    }

    public Control[] getControls() {
        return controls;
    }

    public synchronized void addControllerListener(ControllerListener l) {
        listeners.add(l);
    }

    public synchronized void removeControllerListener(ControllerListener l) {
        listeners.remove(l);
    }

    /**
     * This stub ignores the stop time, so playback runs to the end of the last item; a JMF Player
     * stops when it reaches the set time.
     */
    public void setStopTime(Time stopTime) {
    }

    public synchronized void setMediaTime(Time now) {
        mediaTime = Math.max(0, now.getNanoseconds());
        item = -1;
    }

    public synchronized long getMediaNanoseconds() {
        return mediaTime;
    }

    public synchronized float getRate() {
        return rate;
    }

    public synchronized float setRate(float factor) {
        rate = factor;
        post(new RateChangeEvent(this));
        return rate;
    }

    /**
     * The clock: while started, media time moves on by the rate; entering a play item reports it,
     * or starves when its clip is missing; the end of the last item ends the media.
     */
    public void run() {
        long last = System.currentTimeMillis();
        while (true) {
            synchronized (this) {
                try {
                    wait(TICK);
                } catch (InterruptedException e) {
                    return;
                }
                if (closed) {
                    return;
                }
                long now = System.currentTimeMillis();
                if (running) {
                    int at = itemAt(mediaTime);
                    if (at == clips.length) {
                        running = false;
                        state = Prefetched;
                        post(new EndOfMediaEvent(this));
                    } else if (at != item) {
                        if (!available(clips[at])) {
                            running = false;
                            state = Prefetched;
                            post(new DataStarvedEvent(this));
                        } else {
                            item = at;
                            Object[] targets = playbackListeners.toArray();
                            for (int i = 0; i < targets.length; i++) {
                                ((PlaybackListener) targets[i]).playItemReached(new PlaybackPlayItemEvent((PlaybackControl) controls[1], at));
                            }
                        }
                    } else {
                        mediaTime = Math.min(ends[ends.length - 1], mediaTime + (long) ((now - last) * 1000000L * rate));
                    }
                }
                last = now;
            }
        }
    }

    private int itemAt(long time) {
        for (int i = 0; i < ends.length; i++) {
            if (time < ends[i]) {
                return i;
            }
        }
        return ends.length;
    }

    private static boolean available(String clip) {
        File onDisc = new File(System.getProperty("bluray.vfs.root"), "BDMV" + File.separator + "STREAM" + File.separator + clip + ".m2ts");
        return onDisc.isFile() || VFSManager.getInstance().isEnabledClip(clip);
    }

    private void post(ControllerEvent event) {
        Object[] targets = listeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            ((ControllerListener) targets[i]).controllerUpdate(event);
        }
    }
}
