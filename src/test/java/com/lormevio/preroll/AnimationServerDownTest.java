package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.bluray.system.RegisterAccess;
import org.junit.Test;

/**
 * With the server down the guide cannot be loaded: the animation stops early and the xlet leaves
 * to the end title.
 */
public class AnimationServerDownTest {
    @Test
    public void withTheServerDownTheAnimationStopsEarly() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        long start = System.currentTimeMillis();
        XletRun run = new XletRun("serverdown", "buffer.animation.duration=60", "api.url.host=localhost:" + closed).start();
        assertTrue(run.ended(20000));
        assertTrue(System.currentTimeMillis() - start < 20000);
        assertEquals(1, RegisterAccess.getInstance().getGPR(100));
        assertEquals(3, RegisterAccess.getInstance().getPSR(4));
    }
}
