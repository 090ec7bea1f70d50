/*
 * Once playlist 10 plays, each pause press toggles the playback rate between 0 and 1, and play
 * brings back rate 1. Next moves PSR 6 to 20 and posts one report. Popup then ends the run with
 * PSR 4 at 3 and no further report.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

import standin.Launcher;
import unnamed.PlaybackManager;

/**
 * Job: remote keys during playback, with the guide allowing skip and jump to the end.
 */
public class KeysTest {
    @Test
    public void pauseTogglesNextSkipsPopupJumpsToTheEnd() throws Exception {
        XletRun run = new XletRun("keys", "buffer.animation.duration=3").serve().start();
        assertTrue(XletRun.within(10000, () -> RegisterAccess.getInstance().getPSR(6) == 10));
        // Three presses check toggling rather than a one-way pause: the rate goes 0, 1, 0.
        Launcher.command("pause");
        assertTrue(XletRun.within(2000, () -> PlaybackManager.getRate() == 0f));
        Launcher.command("pause");
        assertTrue(XletRun.within(2000, () -> PlaybackManager.getRate() == 1f));
        Launcher.command("pause");
        assertTrue(XletRun.within(2000, () -> PlaybackManager.getRate() == 0f));
        // Play from the paused state must give rate 1, not toggle.
        Launcher.command("play");
        assertTrue(XletRun.within(2000, () -> PlaybackManager.getRate() == 1f));

        Launcher.command("next");
        assertTrue(XletRun.within(3000, () -> RegisterAccess.getInstance().getPSR(6) == 20));
        // Skipping reports the skipped trailer at once, so one report is already there.
        assertEquals(1, run.server.getReports().size());
        Launcher.command("popup");
        assertTrue(run.ended(3000));
        // The count stays 1: jumping to the end adds no report for the trailer that was cut short.
        assertEquals(1, run.server.getReports().size());
        assertEquals(3, RegisterAccess.getInstance().getPSR(4));
    }
}
