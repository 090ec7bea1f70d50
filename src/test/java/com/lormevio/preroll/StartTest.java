/*
 * Starts the xlet against a server and waits for two requests. It then checks the stream folder,
 * the host and BUDA stream path in the log, the absence of debug-only lines, and the IXC bindings:
 * TitleChangeHandler bound, the sidecar client not. Quit must end the run and unbind the handler.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.dvb.io.ixc.IxcRegistry;
import org.junit.Test;

import standin.Launcher;
import standin.SidecarStandIn;

/**
 * Job: the pre-roll title starts: settings, IXC handler, stream folder, log file at the chosen
 * level, server host.
 */
public class StartTest {
    @Test
    public void startMakesTheStreamFolderAndLogsAtTheChosenLevel() throws Exception {
        XletRun run = new XletRun("start", "buffer.animation.duration=30").serve().start();
        // Two requests show the start got as far as the server before the folder and log are
        // checked.
        assertTrue(XletRun.within(10000, () -> run.server.getRequests().size() >= 2));
        assertTrue(run.streamDir().isDirectory());
        String log = run.log();
        assertTrue(log.contains("host = localhost:" + run.server.getPort()));
        assertTrue(log.contains("streams BUDA path = " + run.streamDir()));
        assertFalse("debug lines stay out at info", log.contains("Adding header"));
        assertTrue(IxcRegistry.isBound("TitleChangeHandler"));
        assertFalse("no sidecar, no client", IxcRegistry.isBound(SidecarStandIn.CLIENT));

        Launcher.command("quit");
        assertTrue(run.ended(10000));
        assertFalse(IxcRegistry.isBound("TitleChangeHandler"));
    }
}
