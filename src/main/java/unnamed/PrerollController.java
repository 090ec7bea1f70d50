/*
 * Drives the preroll. start shows the configured loading animation or studio-logo playlist, then a
 * PlaybackStarter thread loads the playlist and starts a PrerollDownloader, which reports back
 * through the callbacks here. Animation end, AppsDatabase title events and playback events lead
 * either to checkAbortAndPlay, which plays the current stream, or to jumpToEndTitle. That method
 * may defer until the playback title is current or the logo ends, may request a VFS update from
 * saved boot files, then releases the downloader and jumps to the ending title.
 */
package unnamed;

import com.lormevio.preroll.PreRollXlet;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.dvb.application.AppsDatabase;
import org.dvb.application.AppsDatabaseEvent;
import org.dvb.application.AppsDatabaseEventListener;

public class PrerollController implements PlaybackCallbacks, LoadingCallback, AppsDatabaseEventListener {
    private String host;
    private LoadingAnimationController animationPlayer;
    private PlaylistLoader playlist;
    protected PrerollDownloader mainPlayer;
    private ContentItem currentStream;
    private PreRollXlet xlet;
    private File dataDir;
    private boolean enabled = true;
    private StudioLogoPlaylist playlistPlayer;

    /**
     * Set when a jump is asked for while another title is current; newDatabase carries it out once
     * the playback title is current.
     */
    private boolean pendingJump;
    /**
     * Set when a jump arrives during the studio logo; checkAbortAndPlay clears it and jumps
     * instead of playing.
     */
    private boolean waitingForLogo;
    /**
     * Playback title from config; -1 turns off the current-title checks in newDatabase and
     * jumpToEndTitle.
     */
    private int titleNumber;
    /**
     * Becomes true only when release has exited an existing downloader, after which release does
     * nothing.
     */
    private boolean exited;

    public PrerollController(String host, PreRollXlet xlet, File dataDir) {
        this.host = host;

        if (!dataDir.exists()) {
            dataDir.getAbsoluteFile().mkdirs();
        }

        this.xlet = xlet;
        this.dataDir = dataDir;

        waitingForLogo = false;
        pendingJump = false;

        titleNumber = xlet.getConfig().getTitlePlayback();

        String certificateId = xlet.getConfig().getOrgIdOverride();
        String discID = xlet.getConfig().getDiscIdOverride();

        // The shared BlurayUtil ids are overridden only by non-empty values. setupStreamDir has
        // already run by now, so it used the earlier ids.
        if (certificateId.length() > 0) {
            BlurayUtil.certId = certificateId;
        }

        if (discID.length() > 0) {
            BlurayUtil.discId = discID;
        }

        // Matched case-sensitively, unlike setupLog, so only the exact string "debug" triggers the
        // ping.
        if (xlet.getConfig().getDebugLevel().equals("debug")) {
            pingHost(host);
        }
    }

    private void pingHost(String host) {
        try {
            // Opens and closes a connection to port 80 only to log the resolved address; an
            // IOException is logged and the constructor carries on.
            Socket socket = new Socket(host, 80);
            InetAddress addr = socket.getInetAddress();
            Log2.log(new StringBuffer().append("Connecting to host ")
                    .append(host)
                    .append(", IP Address: ")
                    .append(addr.getHostAddress())
                    .toString(), 300);
            socket.close();
        } catch (IOException e) {
            Log2.logError(e);
        }
    }

    public void playPlaylist() {
        Log2.log("Preroll:playBufferPlaylist()", 300);
        int playlistIndex = xlet.getConfig().getPlaylistId();
        // -1 means no logo playlist; otherwise the playlist is kept so that isLogoPlaying can
        // report whether it still plays.
        if (playlistIndex != -1) {
            playlistPlayer = new StudioLogoPlaylist(this, playlistIndex);
            playlistPlayer.activate();
        }
    }

    public boolean isLogoPlaying() {
        return playlistPlayer != null && playlistPlayer.isPlaying();
    }


    /**
     * The animation or logo playlist starts on the calling thread, while loading and downloading
     * run on the PlaybackStarter thread, so start returns without waiting for them.
     */
    public void start() {
        startPlayback();
        new PlaybackStarter(this).start();
    }

    private void startPlayback() {
        String playbackType = xlet.getConfig().getInitialBufferType();
        if (playbackType.equalsIgnoreCase("animation")) {
            animationPlayer = new LoadingAnimationController(this, xlet);
            animationPlayer.startAnimation();
        } else if (playbackType.equalsIgnoreCase("playlist")) {
            playPlaylist();
        }
    }

    public void checkAbortAndPlay() {
        try {
            // Playing needs a downloader, a stream reported through onStreamStateChanged, and no
            // logo wait. Otherwise, and on any throwable during playback, the preroll ends through
            // jumpToEndTitle.
            if (mainPlayer == null || currentStream == null || waitingForLogo) {
                if (waitingForLogo) {
                    waitingForLogo = false;
                }
                jumpToEndTitle();
            } else {
                xlet.startPlayer();
                mainPlayer.playContent(currentStream);
            }
        } catch (Throwable th) {
            Log2.logError(th, 300);
            jumpToEndTitle();
        }
    }

    public void release() {
        if (exited) {
            return;
        }

        // exited is set only when a downloader exists, so a call made before PlaybackStarter
        // creates one just removes the listener and a later call can still exit it. Clearing the
        // callbacks stops the downloader from calling back here.
        if (mainPlayer != null) {
            mainPlayer.exit();
            exited = true;
            mainPlayer.setCallbacks(null);
        }

        AppsDatabase.getAppsDatabase().removeListener(this);
    }

    public void skipToNext() {
        Log2.log("Preroll.skipToNext", 300);

        if (mainPlayer.isSkipAllowed()) {
            mainPlayer.skipToNext();
        }
    }

    public void newDatabase(AppsDatabaseEvent event) {
        Log2.log("AppsDatabaseEvent - newDatabase called", 300);

        // Ignored unless a playback title is configured and current. For example, with titleNumber
        // 3 and PSR 4 reading 3, a pending jump runs if there is one, and otherwise playback is
        // tried.
        if (titleNumber != -1 && isTitleCurrent()) {
            if (pendingJump) {
                pendingJump = false;
                jumpToEndTitle();
            } else {
                Log2.log("Calling checkAbortAndPlay.", 300);
                checkAbortAndPlay();
            }
        }
    }

    private boolean isTitleCurrent() {
        int currentTitleNumber = RegisterAccess.getInstance().getPSR(4);
        Log2.log(new StringBuffer().append("currentTitleNumber = ").append(currentTitleNumber).toString(), 300);
        return currentTitleNumber == titleNumber;
    }

    public void entryAdded(AppsDatabaseEvent event) {
    }

    public void entryRemoved(AppsDatabaseEvent event) {
    }

    public void entryChanged(AppsDatabaseEvent event) {
    }

    public void jumpToEnd() {
        if (isLogoPlaying()) {
            return;
        }

        // The downloader decides whether jumping is allowed, and the request is dropped while the
        // logo plays.
        if (mainPlayer.isJumpToEndAllowed()) {
            jumpToEndTitle();
        }
    }

    private void jumpToEndTitle() {
        Log2.log("jumpToEndTitle", 300);

        // Defer the jump until the preroll title is current again (see newDatabase).
        if (titleNumber != -1 && !isTitleCurrent()) {
            // Example: titleNumber 3 while PSR 4 reads 5 sets the flag and returns, and a later
            // newDatabase that reads 3 makes the jump.
            pendingJump = true;
            return;
        }

        // The wait flag makes a later checkAbortAndPlay finish the jump instead of playing.
        if (isLogoPlaying()) {
            Log2.log("jumpToEndTitle: logo is playing.  Wait for logo.", 300);
            waitingForLogo = true;
            return;
        }

        // finally makes sure the release and the jump to the ending title happen even when the VFS
        // request throws.
        try {
            boolean shouldUpdateBumf = xlet.getConfig().isVfsRevert();
            if (shouldUpdateBumf) {
                requestBumfUpdate();
            }
        } catch (final Throwable th) {
            Log2.logError(th);
        } finally {
            Log2.log("calling exit.", 300);
            release();
            Log2.log("jumpToEndTitle: calling jumpTitle.", 300);
            PlaybackManager.jumpTitle(xlet.getConfig().getTitleEnding());
        }
    }

    /**
     * Copies boot.xml and boot.bin from dataDir/common into dataDir/temp and asks VFSManager to
     * update from the copies. Copy failures and missing copies are only logged at level 400, so
     * the request is still made. A PreparingFailedException goes back to jumpToEndTitle, which
     * logs it.
     */
    private void requestBumfUpdate() throws PreparingFailedException {
        File commonDir = new File(dataDir, "common");
        File streamFile = new File(dataDir, "temp");
        if (!streamFile.exists()) {
            streamFile.getAbsoluteFile().mkdirs();
        }

        File commonBootXml = new File(commonDir, "boot.xml");
        File tempBootXml = new File(streamFile, "boot.xml");
        File commonBootBin = new File(commonDir, "boot.bin");
        File tempBootBin = new File(streamFile, "boot.bin");

        // copy the common boot files into the temp directory
        try { FileCopier.copyFile(commonBootXml, tempBootXml); } catch (IOException e) { Log2.log(e, 400); }
        try { FileCopier.copyFile(commonBootBin, tempBootBin); } catch (IOException e) { Log2.log(e, 400); }

        if (!tempBootXml.exists()) {
            Log2.log(new StringBuffer()
                    .append("boot.xml file does not exist in ")
                    .append(streamFile.getAbsolutePath())
                    .toString(), 400);
        }

        if (!tempBootBin.exists()) {
            Log2.log(new StringBuffer()
                    .append("boot.bin file does not exist in ")
                    .append(streamFile.getAbsolutePath())
                    .toString(), 400);
        }

        Log2.log("Request Updating to Previous BUMF", 400);
        Log2.log(new StringBuffer().append("bumf path ").append(tempBootXml.getAbsolutePath()).toString(), 400);
        Log2.log(new StringBuffer().append("busf path ").append(tempBootBin.getAbsolutePath()).toString(), 400);

        VFSManager.getInstance()
                .requestUpdating(tempBootXml.getAbsolutePath(), tempBootBin.getAbsolutePath(), true);
    }

    public void pausePlayback() {
        mainPlayer.pause();
    }

    public void resumePlayback() {
        mainPlayer.unpause();
    }

    public void onAnimationStopped() {
        System.out.println("------------------on buffering complete-----------------");

        // A configured GPR is set to 1; -1 means none is configured.
        int endBufferingGprIndex = xlet.getConfig().getGprLogo();
        if (endBufferingGprIndex != -1) {
            RegisterAccess.getInstance().setGPR(endBufferingGprIndex, 1);
        }

        // With no playback title, the content is tried at once. Otherwise the disc jumps to that
        // title, and newDatabase calls checkAbortAndPlay when it sees that title current.
        int title = xlet.getConfig().getTitlePlayback();
        if (title == -1) {
            checkAbortAndPlay();
        } else {
            PlaybackManager.jumpTitle(title);
        }
    }

    public void onStreamStateChanged(ContentItem item, boolean seekableStream) {
        // Kept for checkAbortAndPlay and onMarkReached; the seekable flag is not stored.
        this.currentStream = item;
    }

    public void onTitleSelected(int title) {
        Log2.log(new StringBuffer().append("Begin downloading chunk number ").append(title).toString(), 300);
    }

    public void onMarkReached(int mark) {
        Log2.log(new StringBuffer().append("Completed downloading chunk number ").append(mark).toString(), 300);
        // Example: mark 1 with 4 sources gives chunk 2, totalCompleted 2, and 2 * 100 / 4 = 50%.
        int chunk = mark + 1;
        int totalChunks = currentStream.getSources().size();
        int totalCompleted = totalChunks - (totalChunks - chunk);
        int percentCompleted = (totalCompleted * 100) / totalChunks;
        Log2.log(new StringBuffer().append(percentCompleted).append("% downloaded").toString(), 300);
    }

    public void onAngleChanged(int title) {
    }

    /**
     * End, stop and start of playback all lead to jumpToEndTitle, whose checks decide whether to
     * jump now, defer, or wait for the logo.
     */
    public void onEnd() {
        jumpToEndTitle();
    }

    public void onPlaybackStopped() {
        jumpToEndTitle();
    }

    public void onPlaybackStarted() {
        Log2.log("onPlaybackStopped() called", 300);
        jumpToEndTitle();
    }

    public void onBufferingComplete() {
    }

    public void onStreamPrepared(ContentItem item) {
        Log2.log(new StringBuffer().append("Completed Download of stream ").append(item.getStartOffset()).toString(), 300);
    }

    public void onStreamRemoved(ContentItem item) {
        Log2.log(new StringBuffer().append("Preroll:onPlaybackStarted() for stream ").append(item.getStartOffset()).toString(), 300);
        // A configured trailers GPR is set to 1; -1 means none.
        int startPlayingGprIndex = xlet.getConfig().getGprTrailers();
        if (startPlayingGprIndex != -1) {
            Log2.log(new StringBuffer().append("Setting GPR ").append(startPlayingGprIndex).toString(), 300);
            RegisterAccess.getInstance().setGPR(startPlayingGprIndex, 1);
        }
        Log2.log(new StringBuffer().append("Playing Content Resolution = ").append(item.getUrl()).toString(), 300);
    }

    public void onDataStarved(int percentViewed) {
        Log2.log(new StringBuffer().append("percentViewed  = ").append(percentViewed).append("%").toString(), 300);
    }

    /**
     * These static accessors let PlaybackStarter read and set the private fields, and setPlaylist
     * returns the playlist it stores.
     */
    static PlaylistLoader setPlaylist(PrerollController controller, PlaylistLoader playlist) {
        controller.playlist = playlist;
        return playlist;
    }

    static String getHost(PrerollController controller) {
        return controller.host;
    }

    static PreRollXlet getXlet(PrerollController controller) {
        return controller.xlet;
    }

    static File getDataDir(PrerollController controller) {
        return controller.dataDir;
    }

    static PlaylistLoader getPlaylist(PrerollController controller) {
        return controller.playlist;
    }

    static LoadingAnimationController getAnimationPlayer(PrerollController controller) {
        return controller.animationPlayer;
    }
}
