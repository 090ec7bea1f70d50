/*
 * Sets GPR 1200 to 1 before the start, after which the sidecar client gets bound. A top-menu press
 * while PSR 4 is 1 must change nothing and not end the xlet. Once playlist 10 plays in title 2,
 * chosen by title.playback=2, a press must end the run with PSR 4 at 0 and the client unbound.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bluray.system.RegisterAccess;
import org.dvb.io.ixc.IxcRegistry;
import org.junit.Test;

import standin.SidecarStandIn;

/**
 * Job: the top-menu key through the sidecar: title 0 from the playback title, nothing elsewhere.
 */
public class TopMenuTest {
    @Test
    public void topMenuLeavesToTitleZeroOnlyFromThePlaybackTitle() throws Exception {
        RegisterAccess.getInstance().setGPR(1200, 1);
        XletRun run = new XletRun("topmenu", "buffer.animation.duration=3", "title.playback=2").serve().start();
        assertTrue(XletRun.within(5000, () -> IxcRegistry.isBound(SidecarStandIn.CLIENT)));
        assertTrue(SidecarStandIn.topMenu());
        // The wait gives a press time to act before the check that it had no effect.
        Thread.sleep(500);
        assertEquals(1, RegisterAccess.getInstance().getPSR(4));
        assertFalse(standin.Platform.isDestroyed());

        assertTrue(XletRun.within(10000, () -> RegisterAccess.getInstance().getPSR(6) == 10));
        assertEquals(2, RegisterAccess.getInstance().getPSR(4));
        assertTrue(SidecarStandIn.topMenu());
        assertTrue(run.ended(5000));
        assertEquals(0, RegisterAccess.getInstance().getPSR(4));
        assertFalse(IxcRegistry.isBound(SidecarStandIn.CLIENT));
    }
}
