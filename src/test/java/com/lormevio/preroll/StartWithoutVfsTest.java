package com.lormevio.preroll;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A player without VFS: the xlet ends by itself before it makes any folder.
 */
public class StartWithoutVfsTest {
    @Test
    public void withoutVfsTheXletEndsByItself() throws Exception {
        XletRun run = new XletRun("novfs");
        System.setProperty("bluray.localstorage.level", "-1");
        run.start();
        assertTrue(run.ended(10000));
        assertFalse(run.buda.exists());
    }
}
