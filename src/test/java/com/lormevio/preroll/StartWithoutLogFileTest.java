package com.lormevio.preroll;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Launcher;

/**
 * The log file can't be opened (a folder stands at its path): the xlet starts all the same.
 */
public class StartWithoutLogFileTest {
    @Test
    public void anUnopenableLogFileDoesNotStopTheStart() throws Exception {
        XletRun run = new XletRun("nologfile", "buffer.animation.duration=30").serve();
        assertTrue(run.logFile().mkdirs());
        run.start();
        assertTrue(XletRun.within(10000, () -> run.server.getRequests().size() >= 2));
        Launcher.command("quit");
        assertTrue(run.ended(10000));
    }
}
