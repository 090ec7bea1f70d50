package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Robot;
import java.util.HashSet;
import java.util.Set;

import org.bluray.system.RegisterAccess;
import org.junit.Test;
/**
 * Job: the loading animation runs its frames for the set seconds, then sets the logo GPR and
 * playback follows.
 */
public class AnimationTest {
    @Test
    public void animationFramesChangeThenItStopsAndPlaybackFollows() throws Exception {
        XletRun run = new XletRun("animation", "buffer.animation.duration=3").serve().start();
        Robot screen = new Robot();
        Set seen = new HashSet();
        long end = System.currentTimeMillis() + 1200;
        while (System.currentTimeMillis() < end) {
            // The sequence glyph's first frame stands at 780,520, on the rectangle glyph.
            seen.add(screen.getPixelColor(790, 530));
            Thread.sleep(40);
        }
        assertTrue("the sequence frame changes: " + seen, seen.size() >= 2);
        assertEquals(0, RegisterAccess.getInstance().getGPR(100));
        assertTrue(XletRun.within(5000, () -> RegisterAccess.getInstance().getGPR(100) == 1));
        assertTrue(XletRun.within(5000, () -> RegisterAccess.getInstance().getGPR(101) == 1));
        assertTrue(run.ended(30000));
    }
}
