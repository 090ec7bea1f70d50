/*
 * With initial.buffer.type=playlist and buffer.playlistId=1, PSR 6 reaches 1 first. Popup, next
 * and pause sent about a second in must leave GPR 100 at 0. GPR 100 must then turn 1, and the run
 * end with two reports, the first not aborted.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

import standin.Launcher;

/**
 * Job: the studio-logo playlist plays first; keys typed meanwhile change nothing.
 */
public class LogoPlaylistTest {
    @Test
    public void logoPlaysForItsLengthIgnoringKeysThenThePrerollGoesOn() throws Exception {
        XletRun run = new XletRun("logo", "initial.buffer.type=playlist", "buffer.playlistId=1").serve().start();
        assertTrue(XletRun.within(5000, () -> RegisterAccess.getInstance().getPSR(6) == 1));
        Thread.sleep(1000);
        Launcher.command("popup");
        Launcher.command("next");
        Launcher.command("pause");
        Thread.sleep(500);
        // Half a second after the keys, GPR 100 still at 0 shows none of them cut the logo short.
        assertEquals("the logo still plays", 0, RegisterAccess.getInstance().getGPR(100));
        assertTrue(XletRun.within(5000, () -> RegisterAccess.getInstance().getGPR(100) == 1));
        assertTrue(run.ended(30000));
        assertEquals(2, run.server.getReports().size());
        assertTrue(((String) run.server.getReports().get(0)).contains("aborted=\"false\""));
    }
}
