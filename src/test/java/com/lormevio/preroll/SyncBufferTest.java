/*
 * Builds a clip of 192-byte packets with runs of null packets and a padding map listing those
 * runs, and serves the data-only packets and the map over loopback HTTP. One test requires
 * SyncBuffer.load to rebuild the full clip byte for byte, enable the clip and count bytes
 * downloaded and written. The other uses a map path the server lacks and requires an IOException
 * with the clip left disabled.
 */
package com.lormevio.preroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.BdLiveServer;

import unnamed.OffsetEntry;
import unnamed.ResourceInfo;
import unnamed.SyncBuffer;

/**
 * SyncBuffer's restore rules: null packets go back at their byte positions with arrival times a
 * delta apart (wrapping at 30 bits), at the start, across the read block and at the end.
 */
public class SyncBufferTest {
    /**
     * Shared by both tests; built once in serve() and stopped in stop().
     */
    private static HttpServer server;
    private static byte[] chunk;
    private static String map;
    /**
     * The whole clip with null packets in place, which the restored file must equal.
     */
    private static byte[] full;

    @BeforeClass
    public static void serve() throws IOException {
        // whole takes every packet; data takes only the non-null ones, which are what /chunk
        // sends.
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        StringBuffer nulls = new StringBuffer();
        // runs: nulls at 0 (3), data 400 packets (past one 65472-byte block), nulls (5) whose
        // arrival times wrap, data 2, nulls at the very end (4)
        int[][] runs = {{1, 3}, {0, 400}, {1, 5}, {0, 2}, {1, 4}};
        // Starts 1200 × 405 below 2^30, so packets 0 to 404 stay below it. Packet 405, the third
        // of the five-null run (packets 403 to 407), reaches exactly 2^30 and masks to 0.
        long atc = (1L << 30) - 1200L * 405;
        // The fixed seed keeps the random input to each packet the same on every run.
        Random random = new Random(7);
        for (int[] run : runs) {
            if (run[0] == 1) {
                // pos is the byte offset in the full clip, for example 403 × 192 = 77376 for the
                // third run. Only the run's first arrival time is recorded, masked to 30 bits;
                // later nulls follow by atcDelta.
                nulls.append("<null pos=\"").append(whole.size()).append("\" count=\"").append(run[1])
                        .append("\" atc=\"").append(atc & 0x3FFFFFFF).append("\"/>");
            }
            // atc advances for data and null packets alike, so arrival times stay 1200 apart
            // across runs.
            for (int i = 0; i < run[1]; i++, atc += 1200) {
                byte[] p = BdLiveServer.packet(atc, run[0] == 1, i, random);
                if (run[0] == 0) {
                    // Only the first 192 bytes of each built packet are kept.
                    data.write(p, 0, 192);
                }
                whole.write(p, 0, 192);
            }
        }
        full = whole.toByteArray();
        chunk = data.toByteArray();
        map = "<paddingMap atcDelta=\"1200\" numBlocks=\"3\">" + nulls + "</paddingMap>";
        // Port 0 lets the system pick a free port; clip() and map() read it back through
        // getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/chunk", ex -> {
            // The exact body length is sent before the body is written.
            ex.sendResponseHeaders(200, chunk.length);
            ex.getResponseBody().write(chunk);
            ex.close();
        });
        server.createContext("/map", ex -> {
            byte[] b = map.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    /**
     * Each test takes a fresh ResourceInfo, because load sets its enabled flag.
     */
    private static ResourceInfo clip() {
        ResourceInfo clip = new ResourceInfo();
        clip.setUri("http://localhost:" + server.getAddress().getPort() + "/chunk");
        return clip;
    }

    private static OffsetEntry map(String path) {
        OffsetEntry entry = new OffsetEntry();
        entry.setUri("http://localhost:" + server.getAddress().getPort() + path);
        return entry;
    }

    @Test
    public void restoresTheFullClipByteForByte() throws Exception {
        File target = File.createTempFile("pre", ".mts");
        ResourceInfo clip = clip();
        SyncBuffer buffer = new SyncBuffer();
        buffer.load(clip, map("/map"), target);
        assertArrayEquals(full, Files.readAllBytes(target.toPath()));
        assertTrue(clip.isEnabled());
        // 402 data packets give 77184 bytes downloaded; 414 packets in all give 79488 bytes
        // written.
        assertTrue(buffer.getBytesDownloaded() == chunk.length && buffer.getBytesWritten() == full.length);
    }

    @Test
    public void aMissingPaddingMapFailsAndLeavesTheClipNotDownloaded() throws Exception {
        ResourceInfo clip = clip();
        try {
            // No context is registered for /none, so the server answers 404 and load must throw.
            new SyncBuffer().load(clip, map("/none"), File.createTempFile("pre", ".mts"));
            fail();
        } catch (IOException expected) {
            assertFalse(clip.isEnabled());
        }
    }
}
