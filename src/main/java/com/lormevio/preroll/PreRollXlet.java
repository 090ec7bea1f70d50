/*
 * Xlet that runs the preroll. onCreate checks local storage, builds the stream and log directories
 * under the binding unit root, and starts the loading animation when the config asks for it.
 * onStart resolves the API host and starts a PrerollController on the stream directory. Key
 * presses become skip, jump, pause and resume requests, which reach the controller only once it
 * exists and while no studio logo plays. stopApplication releases the controller and flushes the
 * log, and onStop releases the animation.
 */
package com.lormevio.preroll;

import java.awt.event.KeyEvent;
import java.io.File;

import org.bluray.ti.DiscManager;

import unnamed.BlurayUtil;
import unnamed.DeviceInfo;
import unnamed.FileLineReader;
import unnamed.LoadingAnimation;
import unnamed.Log2;
import unnamed.PrerollController;
import unnamed.Screen;
import unnamed.SidecarTitle;
import unnamed.TextLogger;

public class PreRollXlet extends SidecarTitle {
    private LoadingAnimation animation;
    /**
     * Set by setupStreamDir during onCreate and handed to the controller in onStart, so onCreate
     * must run first.
     */
    private File streamDir;
    /**
     * Stays null until onStart succeeds, and also after a failure there; every transport method
     * and stopApplication check for null.
     */
    private PrerollController prerollController;

    /**
     * Any throwable from resolving the host or from building and starting the controller is logged
     * at level 200 and swallowed, so the xlet stays up without a controller.
     */
    protected void onStart() {
        try {
            final String host = this.resolveHost();
            Log2.log(new StringBuffer().append("host = ").append(host).toString(), 300);
            prerollController = new PrerollController(host, this, this.streamDir);
            prerollController.start();
        } catch (Throwable localThrowable) {
            Log2.logError(localThrowable, 200);
        }
    }

    private String resolveHost() {
        String host = config.getApiHost();
        if (host.length() > 0) {
            return host;
        }

        return new FileLineReader(permissionFilePath()).getLine(0);
    }

    /**
     * With '/' as the separator this gives the relative path
     * "com/lormevio/preroll/bluray.PreRollXlet.perm".
     */
    private String permissionFilePath() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("com");
        buffer.append(File.separator);
        buffer.append("lormevio");
        buffer.append(File.separator);
        buffer.append("preroll");
        buffer.append(File.separator);
        buffer.append("bluray.PreRollXlet.perm");
        return buffer.toString();
    }

    protected void initScreen() {
        // Listeners are registered on demand in startPlayer().
    }

    /**
     * Either failure escapes unchecked and stops onCreate before the stream and log
     * directories are made.
     */
    private void checkStorage() {
        // This runs before setupLog, so no file logger exists yet; the missing-storage case also
        // draws its message on screen.
        try {
            if (!DeviceInfo.isLocalStorageAvailable()) {
                Screen.drawText("This player does not support VFS.", 100, 100);
                throw new Exception("This player does not support VFS.");
            }
            if (DeviceInfo.isLocalStorageLevelZero()) {
                Log2.log("Persistent Storage has been removed.", 200);
                throw new Exception("Persistent Storage has been removed.");
            }
        } catch (final Throwable localThrowable) {
            // The caught Exception is checked, and rethrowUnchecked lets it leave a method that
            // declares no throws clause.
            throw PreRollXlet.<RuntimeException>rethrowUnchecked(localThrowable);
        }
    }

    protected void setDisplayMode() {
        // The display mode is only set when the loading animation is shown.
    }

    /**
     * This can run twice, from onCreate for the "animation" type and from
     * checkAbortAndPlay. The timeline check keeps listeners from being registered twice.
     */
    public void startPlayer() {
        if (timeline == null) {
            registerListeners();
        }

        // Calling the superclass version skips the empty override above. The animation runs on the
        // timeline and is kept so that onStop can release it.
        if (config.isShowDatastarveAnimation()) {
            super.setDisplayMode();
            this.animation = new LoadingAnimation(timeline, config.getAnimationDirectory());
        }
    }

    /**
     * When configured, the animation starts before the storage check. The stream directory is
     * computed before it is created below, and setupLog adds the file logger before the path is
     * logged.
     */
    protected void onCreate() {
        try {
            try {
                super.onCreate();
                if (config.getInitialBufferType().equalsIgnoreCase("animation")) {
                    startPlayer();
                }

                checkStorage();
                setupStreamDir();
                setupLog();
                if (!streamDir.exists()) {
                    streamDir.getAbsoluteFile().mkdirs();
                }
                Log2.log(new StringBuffer().append("streams BUDA path = ").append(streamDir).toString(), 300);
            } catch (final Throwable localThrowable) {
                // Any failure becomes an InterruptedException carrying only the original message,
                // and the outer catch rethrows it unchecked out of onCreate.
                throw new InterruptedException(localThrowable.getMessage());
            }
        } catch (final Throwable localThrowable) {
            throw PreRollXlet.<RuntimeException>rethrowUnchecked(localThrowable);
        }
    }

    /**
     * Matched case-insensitively: "info" gives level 300, "debug" gives 400, and anything else,
     * including an empty string, gives 100.
     */
    private void setupLog() {
        String debugLevel = config.getDebugLevel();
        System.out.println(new StringBuffer().append("debugLevel = ").append(debugLevel).toString());
        if (debugLevel.equalsIgnoreCase("info")) {
            Log2.setLevel(300);
        } else if (debugLevel.equalsIgnoreCase("debug")) {
            Log2.setLevel(400);
        } else {
            Log2.setLevel(100);
        }

        // Logs go to <binding unit root>/<certificate id>/<current disc id>/preroll.log, and
        // missing directories are created first.
        String currentTitleId = DiscManager.getDiscManager().getCurrentDisc().getId();
        String certificateId = BlurayUtil.getCertificateId();
        File logDir = new File(
                new StringBuffer()
                        .append(System.getProperty("bluray.bindingunit.root"))
                        .append(File.separator)
                        .append(certificateId)
                        .append(File.separator)
                        .append(currentTitleId)
                        .toString());

        if (!logDir.exists()) {
            logDir.getAbsoluteFile().mkdirs();
        }

        Log2.addLogger(new TextLogger(new File(logDir, "preroll.log"), false));
    }

    /**
     * The first level is the configured org id, or the certificate id when that is empty, and a
     * non-empty stream disc id adds a second. For example, an empty org id, certificate id "7" and
     * stream disc id "s1" give root/7/s1, and an empty stream disc id gives root/7.
     */
    private void setupStreamDir() {
        String streamSubdir = config.getStreamDiscId();
        String discSubdir = config.getStreamOrgId();
        if (discSubdir.length() == 0) {
            discSubdir = BlurayUtil.getCertificateId();
        }

        if (streamSubdir.length() > 0) {
            streamDir = new File(new StringBuffer().append(System.getProperty("bluray.bindingunit.root"))
                    .append(File.separator)
                    .append(discSubdir)
                    .append(File.separator)
                    .append(streamSubdir)
                    .toString());
        } else {
            streamDir = new File(new StringBuffer().append(System.getProperty("bluray.bindingunit.root"))
                    .append(File.separator)
                    .append(discSubdir)
                    .toString());
        }
    }

    protected void onStop() {
        if (animation != null) {
            animation.release();
        }
    }

    public LoadingAnimation getAnimation() {
        return animation;
    }

    public void destroyXlet(final boolean unconditional) {
        super.destroyXlet(unconditional);
        System.out.println("PreRollXlet end of destroyXlet()");
    }

    /**
     * The controller is released after the superclass stop, then Log2 is flushed so the last
     * messages reach the preroll log.
     */
    protected void stopApplication() {
        super.stopApplication();
        if (prerollController != null) {
            prerollController.release();
        }

        Log2.log("PreRollXlet stopApplication().", 300);
        Log2.flush();
    }

    /**
     * Requests are dropped, not queued, while the controller reports the studio logo playing, and
     * the other three transport methods use the same guard.
     */
    public void skipToNext() {
        if (prerollController == null) {
            return;
        }

        if (!prerollController.isLogoPlaying()) {
            prerollController.skipToNext();
        }
    }

    public void jumpToEnd() {
        if (prerollController == null) {
            return;
        }

        if (!prerollController.isLogoPlaying()) {
            prerollController.jumpToEnd();
        }
    }

    public void pausePlayback() {
        if (prerollController == null) {
            return;
        }

        if (!prerollController.isLogoPlaying()) {
            prerollController.pausePlayback();
        }
    }

    public void resumePlayback() {
        if (prerollController == null) {
            return;
        }

        if (!prerollController.isLogoPlaying()) {
            prerollController.resumePlayback();
        }
    }

    /**
     * Each code maps to one transport method, 462 and 415 both resume, and any other code is
     * ignored.
     */
    public void keyPressed(final KeyEvent keyevent) {
        switch (keyevent.getKeyCode()) {
            case 425:
                skipToNext();
                break;
            case 461:
                jumpToEnd();
                break;
            case 19:
                pausePlayback();
                break;
            case 462:
            case 415:
                resumePlayback();
                break;
            default:
                break;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates unchanged; the return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
