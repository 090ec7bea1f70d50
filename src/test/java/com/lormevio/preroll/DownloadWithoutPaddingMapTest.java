/*
 * Sets bdlive.omit.padding to 10002, so the manifest lacks that chunk's padding map. The test
 * waits for the first report posted to the server and requires it to mark the content aborted with
 * error code 1001, then quits and waits for the end.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Launcher;

/**
 * A chunk whose padding map the manifest lacks aborts its content with 1001, which is reported.
 */
public class DownloadWithoutPaddingMapTest {
    @Test
    public void aChunkWithoutPaddingMapIsAbortedAndReported() throws Exception {
        System.setProperty("bdlive.omit.padding", "10002");
        XletRun run = new XletRun("nopadding", "buffer.animation.duration=60").serve().start();
        assertTrue(XletRun.within(20000, () -> !run.server.getReports().isEmpty()));
        String report = (String) run.server.getReports().get(0);
        assertTrue(report, report.contains("aborted=\"true\"") && report.contains("<errorCode>1001</errorCode>"));
        Launcher.command("quit");
        assertTrue(run.ended(20000));
    }
}
