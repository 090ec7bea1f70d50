/*
 * Runs the xlet until its log says the download loop ended, then checks the requests made to the
 * BD-Live server and the cookie file in the persistent folder. It then checks that the trailers
 * folder holds five files, each named with "pre", whose contents equal the server's full clips for
 * every chunk id of every trailer. Quitting must end the run and leave that folder empty.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import standin.BdLiveServer;
import standin.Launcher;

/**
 * Job: the pre-roll is fetched into the BUDA: every restored chunk equals the server's full clip.
 */
public class DownloadTest {
    @Test
    public void everyChunkIsRestoredByteForByte() throws Exception {
        XletRun run = new XletRun("download", "buffer.animation.duration=60").serve().start();
        // The log file may not exist yet, so a failed read counts as "not yet" and polling goes
        // on.
        assertTrue(XletRun.within(20000, () -> {
            try {
                return run.log().contains("Download loop ended.");
            } catch (Exception e) {
                return false;
            }
        }));
        String requests = run.server.getRequests().toString();
        // Keeps only the id captured after "GenerateGuid -> ". Without that text, replaceAll
        // returns the whole request list, and the cookie check below fails.
        String guid = requests.replaceAll("(?s).*GenerateGuid -> ([0-9a-f-]+).*", "$1");
        assertTrue(requests.contains("GetNext had=[1] skip=false") && requests.contains("cookie=" + guid));
        assertTrue(new File(run.root, "persistent/7fff1001/4001/cookie").isFile());

        // Arrays.toString turns each byte array into a string, so the HashSet compares contents
        // rather than array identity; equal contents collapse into one entry, while the check at
        // 50 counts the files.
        Set expected = new HashSet();
        for (int t = 0; t < BdLiveServer.TRAILERS.length; t++) {
            // Column 2 of each TRAILERS row holds that trailer's chunk ids as a String array.
            String[] ids = (String[]) BdLiveServer.TRAILERS[t][2];
            for (int c = 0; c < ids.length; c++) {
                expected.add(Arrays.toString(run.server.fullClip(ids[c])));
            }
        }
        Set restored = new HashSet();
        File[] files = new File(run.streamDir(), "trailers").listFiles();
        for (int i = 0; i < files.length; i++) {
            assertTrue(files[i].getName().startsWith("pre"));
            restored.add(Arrays.toString(Files.readAllBytes(files[i].toPath())));
        }
        assertEquals(5, files.length);
        assertEquals(expected, restored);
        Launcher.command("quit");
        assertTrue(run.ended(20000));
        assertEquals(0, new File(run.streamDir(), "trailers").listFiles().length);
    }
}
