/*
 * Delays chunks by 4 s and allows 0 rebuffer events, so the first starvation ends the pre-roll.
 * The run ends with PSR 4 at 3 and no report, and the log records a count of 1.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

/**
 * Past the guide's maxRebufferEvents a starvation ends the pre-roll.
 */
public class StarvationLimitTest {
    @Test
    public void tooManyStarvationsEndThePreroll() throws Exception {
        System.setProperty("bdlive.chunk.delay", "4000");
        System.setProperty("bdlive.max.rebuffer.events", "0");
        XletRun run = new XletRun("starvelimit", "buffer.animation.duration=5").serve().start();
        assertTrue(run.ended(20000));
        assertEquals(3, RegisterAccess.getInstance().getPSR(4));
        assertTrue(run.server.getReports().isEmpty());
        assertTrue(run.log().contains("Reached maximum data starved count, 1"));
    }
}
