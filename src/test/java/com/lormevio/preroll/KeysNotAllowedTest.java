/*
 * With bdlive.userops at 0, waits for PSR 6 to reach 10, then sends next and popup. A second later
 * PSR 6 must still be 10 and no report posted. The run must then end within 30 s by itself with
 * two reports.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

import standin.Launcher;

/**
 * Without the guide's user-op flags, skip and jump to the end do nothing.
 */
public class KeysNotAllowedTest {
    @Test
    public void withoutUserOpsNextAndPopupDoNothing() throws Exception {
        System.setProperty("bdlive.userops", "0");
        XletRun run = new XletRun("keysoff", "buffer.animation.duration=3").serve().start();
        assertTrue(XletRun.within(10000, () -> RegisterAccess.getInstance().getPSR(6) == 10));
        Launcher.command("next");
        Launcher.command("popup");
        // Nothing observable is expected to change, so a fixed wait stands in for polling.
        Thread.sleep(1000);
        assertEquals(10, RegisterAccess.getInstance().getPSR(6));
        assertTrue(run.server.getReports().isEmpty());
        assertTrue(run.ended(30000));
        assertEquals(2, run.server.getReports().size());
    }
}
