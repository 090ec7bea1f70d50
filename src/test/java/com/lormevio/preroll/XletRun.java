/*
 * Prepares one xlet run in a fresh folder under test.work: a copy of the sample disc, the disc's
 * preroll.properties with the given settings laid over it, and BUDA and persistent folders. The
 * tests call the constructor, then serve() if a server is wanted, then start(), then ended(),
 * which waits for the end and stops the server. serve() rewrites the properties file, and every
 * test calls it before start(). The folder getters and log() read the results.
 */
package com.lormevio.preroll;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.stream.Stream;

import standin.BdLiveServer;
import standin.Launcher;
import standin.Platform;

/**
 * One run of PreRollXlet on the platform stand-in: a copy of the sample disc with changed
 * settings, its own BUDA and persistent folders, and the BD-Live replacement on a free port.
 */
class XletRun {
    /**
     * Per-run folder holding the disc copy, the BUDA and the persistent folder.
     */
    final File root;
    final File disc;
    final File buda;
    private final Properties props = new Properties();
    /**
     * Stays null unless serve() was called; ended() checks for that.
     */
    BdLiveServer server;

    /**
     * settings: preroll.properties entries as "key=value".
     */
    XletRun(String name, String... settings) throws IOException {
        // Deleting first drops what an earlier run of the same name left, so each run starts
        // empty.
        root = new File(System.getProperty("test.work"), name);
        deleteTree(root.toPath());
        disc = new File(root, "disc");
        buda = new File(root, "BUDA");
        Path from = new File(System.getProperty("sample.disc")).toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk visits a folder before its contents, so every folder exists before files
            // are copied into it. The start folder itself relativizes to an empty path, which maps
            // to disc.
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = disc.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        try (FileInputStream in = new FileInputStream(propertiesFile())) {
            props.load(in);
        }
        for (String s : settings) {
            // Splits at the first '=', so a value may itself hold '=', and "api.url.host=" gives
            // an empty value.
            props.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        // Writes the merged settings back to the disc copy.
        storeProperties();
        Launcher.setPlatform(disc, root);
    }

    private File propertiesFile() {
        return new File(disc, "BDMV/JAR/89000/preroll.properties");
    }

    private void storeProperties() throws IOException {
        try (FileOutputStream out = new FileOutputStream(propertiesFile())) {
            props.store(out, null);
        }
    }

    /**
     * Starts the BD-Live replacement and points api.url.host at it, unless the settings gave one.
     */
    XletRun serve() throws IOException {
        server = new BdLiveServer(0);
        // Only the default localhost:8089 is swapped for the server's port; any other value,
        // including an empty one, is kept.
        if (props.getProperty("api.url.host").equals("localhost:8089")) {
            props.setProperty("api.url.host", "localhost:" + server.getPort());
            storeProperties();
        }
        return this;
    }

    XletRun start() throws Exception {
        Platform.startXlet("com.lormevio.preroll.PreRollXlet");
        return this;
    }

    /**
     * Waits for the xlet's end and stops the server.
     */
    boolean ended(long millis) throws InterruptedException {
        // The server is stopped even when the wait times out.
        boolean ended = Platform.awaitDestroyed(millis);
        if (server != null) {
            server.stop();
        }
        return ended;
    }

    File streamDir() {
        return new File(buda, "7fff1001/streams");
    }

    File logFile() {
        return new File(buda, "7fff1001/00000000000000000000000000A1B2C3/preroll.log");
    }

    String log() throws IOException {
        return new String(Files.readAllBytes(logFile().toPath()), "UTF-8");
    }

    /**
     * Polls the condition every 50 ms until it holds or the time is up.
     */
    static boolean within(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so a condition already true passes even
        // with 0 ms; a false one is checked every 50 ms until the deadline has passed.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    private static void deleteTree(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order puts each path after everything inside it, so each folder is already
            // empty when deleted; results of delete are ignored.
            files.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        }
    }
}
