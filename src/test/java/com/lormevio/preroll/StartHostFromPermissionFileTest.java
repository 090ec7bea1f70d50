/*
 * Blanks api.url.host and skips serve(), so no server runs and XletRun leaves the empty setting as
 * it is. The log must show host localhost:8089, which the xlet takes from the permission request
 * file.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import standin.Launcher;

/**
 * With api.url.host empty, the host is the permission request file's first host.
 */
public class StartHostFromPermissionFileTest {
    @Test
    public void emptyHostSettingTakesThePermissionFileHost() throws Exception {
        XletRun run = new XletRun("permhost", "api.url.host=", "buffer.animation.duration=30").start();
        assertTrue(XletRun.within(10000, () -> {
            try {
                return run.log().contains("host = localhost:8089");
            } catch (Exception e) {
                return false;
            }
        }));
        // ended() skips stopping a server, since server stays null without serve().
        Launcher.command("quit");
        assertTrue(run.ended(10000));
    }
}
