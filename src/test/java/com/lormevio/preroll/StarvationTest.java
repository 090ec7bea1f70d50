package com.lormevio.preroll;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Launcher;

/**
 * Job: a trailer that runs out of chunks is counted, waits the guide's buffer seconds, and plays on
 * once the chunk has arrived.
 */
public class StarvationTest {
    @Test
    public void playbackResumesOnceTheChunkHasArrived() throws Exception {
        System.setProperty("bdlive.chunk.delay", "4000");
        System.setProperty("bdlive.max.rebuffer.duration", "6");
        long start = System.currentTimeMillis();
        XletRun run = new XletRun("starve", "buffer.animation.duration=5").serve().start();
        assertTrue(XletRun.within(40000, () -> !run.server.getReports().isEmpty()));
        // Starved at about 7 s, the retry waits 6 s, then the trailer plays again: about 20 s; a retry
        // that does not wait reports at about 14 s.
        long reported = System.currentTimeMillis() - start;
        assertTrue("reported after " + reported + " ms", reported > 17000);
        String report = (String) run.server.getReports().get(0);
        assertTrue(report, report.contains("<dataStarvedEventCount>1</dataStarvedEventCount>"));
        assertTrue(report, report.contains("guideOffset=\"1\"") && report.contains("aborted=\"false\""));
        assertTrue(report, report.matches("(?s).*percentViewed=\"(9\\d|100)\".*"));
        Launcher.command("quit");
        assertTrue(run.ended(20000));
    }
}
