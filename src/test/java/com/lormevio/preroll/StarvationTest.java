package com.lormevio.preroll;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Launcher;

/**
 * Job: a trailer that runs out of chunks waits the guide's buffer time and resumes where it
 * stopped.
 */
public class StarvationTest {
    @Test
    public void playbackResumesOnceTheChunkHasArrived() throws Exception {
        System.setProperty("bdlive.chunk.delay", "4000");
        XletRun run = new XletRun("starve", "buffer.animation.duration=5").serve().start();
        assertTrue(XletRun.within(30000, () -> !run.server.getReports().isEmpty()));
        String report = (String) run.server.getReports().get(0);
        assertTrue(report, report.contains("<dataStarvedEventCount>1</dataStarvedEventCount>"));
        assertTrue(report, report.contains("guideOffset=\"1\"") && report.contains("aborted=\"false\""));
        assertTrue(report, report.matches("(?s).*percentViewed=\"(9\\d|100)\".*"));
        Launcher.command("quit");
        assertTrue(run.ended(20000));
    }
}
