/*
 * Runs with vfs.revert=true until the xlet ends by itself. It then checks two reports with trailer
 * and guide positions 1 and 2, the second not aborted, PSR 4 at 3, GPR 101 at 1 and an empty
 * trailers folder. It also checks that the VFS update request names temp/boot.xml in the stream
 * folder and that the log holds the stop message.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.VFSManager;
import org.junit.Test;

/**
 * Job: the pre-roll plays both trailers in order, reports each, leaves no clip and ends on the end
 * title, requesting the previous BUMF on the way.
 */
public class PlaybackTest {
    @Test
    public void bothTrailersPlayAreReportedAndTheRunEndsOnTheEndTitle() throws Exception {
        XletRun run = new XletRun("playback", "buffer.animation.duration=3", "vfs.revert=true").serve().start();
        // Every check comes after the end, when reports, registers and files no longer change.
        assertTrue(run.ended(40000));

        List reports = run.server.getReports();
        assertEquals(2, reports.size());
        assertTrue(((String) reports.get(0)).contains("trailerPosition=\"1\" guideOffset=\"1\""));
        assertTrue(((String) reports.get(1)).contains("trailerPosition=\"2\" guideOffset=\"2\""));
        assertTrue(((String) reports.get(1)).contains("aborted=\"false\""));
        assertEquals(3, RegisterAccess.getInstance().getPSR(4));
        assertEquals(1, RegisterAccess.getInstance().getGPR(101));
        File[] left = new File(run.streamDir(), "trailers").listFiles();
        assertEquals(0, left.length);
        String[] update = VFSManager.getInstance().getUpdateRequest();
        // The request's first entry must match the absolute path, so a relative path would fail.
        assertEquals(new File(run.streamDir(), "temp/boot.xml").getAbsolutePath(), update[0]);
        assertTrue(run.log().contains("PreRollXlet stopApplication()."));
    }
}
