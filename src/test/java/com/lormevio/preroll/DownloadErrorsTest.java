/*
 * Runs the xlet against the test server with the GetNext request made to fail, then checks the
 * server's request record and the xlet log.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * An answer with an error status is logged and ends the download loop.
 */
public class DownloadErrorsTest {
    @Test
    public void anErrorStatusIsLoggedAndEndsTheLoop() throws Exception {
        // Set before the run starts; it is never cleared, so later tests in the same JVM still see
        // it.
        System.setProperty("bdlive.fail", "GetNext");
        XletRun run = new XletRun("errorstatus", "buffer.animation.duration=2").serve().start();
        assertTrue(run.ended(20000));
        String requests = run.server.getRequests().toString();
        assertTrue(requests.contains("GetNext: answered with an error"));
        // No chunk is fetched once GetNext fails.
        assertFalse(requests.contains("GET chunk"));
        String log = run.log();
        // "status 500" matches the message that ConnectionException builds from the status id.
        assertTrue(log.contains("ConnectionException") && log.contains("status 500"));
        assertTrue(log.contains("Download loop ended."));
    }
}
