package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads one AV chunk into its file. The server sends the chunk with its null packets taken
 * out; the padding map says where they were (byte position in the full clip, count, arrival time
 * of the first, atcDelta between them), and they are put back while reading. A BufferWriterThread
 * writes one block while the next is read, and both sides count their time and bytes.
 */
public class SyncBuffer {
    /** Bytes of one source packet: a 4-byte arrival time header and a 188-byte TS packet. */
    static final int PACKET = 192;

    private final Object lock = new Object();
    private byte[] buffer = new byte[PACKET * 341];
    private byte[] fill = new byte[PACKET * 341];
    private int length;
    private int filled;
    private boolean writing;
    private int writerWaits;
    private OutputStream output;
    private long readTime;
    private long writeTime;
    private long bytesDownloaded;
    private long bytesWritten;

    public void load(ResourceInfo clip, OffsetEntry paddingMap, File target) throws IOException, InterruptedException {
        PaddingMapXmlHandler map = new PaddingMapXmlHandler();
        XmlLoader.load(new URL(paddingMap.getUrl()), map);
        ArrayList blocks = map.getBlocks();

        output = new FileOutputStream(target);
        BufferWriterThread writer = new BufferWriterThread(this);
        writer.start();
        InputStream in = new URL(clip.getResourceUrl()).openStream();
        try {
            long position = 0;
            int next = 0;
            while (true) {
                if (next < blocks.size() && ((PaddingBlock) blocks.get(next)).getPos() == position) {
                    position += putNullPackets((PaddingBlock) blocks.get(next++), map.getAtcDelta(), writer);
                    continue;
                }
                if (filled == fill.length) {
                    handOver(writer);
                }
                long room = fill.length - filled;
                if (next < blocks.size()) {
                    room = Math.min(room, ((PaddingBlock) blocks.get(next)).getPos() - position);
                }
                long readStart = System.currentTimeMillis();
                int read = in.read(fill, filled, (int) room);
                readTime += System.currentTimeMillis() - readStart;
                if (read == -1) {
                    break;
                }
                filled += read;
                position += read;
                bytesDownloaded += read;
            }
            handOver(writer);
            synchronized (lock) {
                waitForWriter(writer);
            }
        } finally {
            in.close();
            writer.interrupt();
            writer.join();
            output.close();
        }
        clip.setEnabled(true);
        Log2.log("SyncBuffer: " + bytesDownloaded + " bytes read, " + bytesWritten + " bytes written, writer waited "
                + writerWaits + " times", 400);
    }

    private long putNullPackets(PaddingBlock block, int atcDelta, BufferWriterThread writer) throws IOException, InterruptedException {
        for (int i = 0; i < block.getCount(); i++) {
            if (fill.length - filled < PACKET) {
                handOver(writer);
            }
            long atc = (block.getAtc() + (long) i * atcDelta) & 0x3FFFFFFF;
            fill[filled] = (byte) (atc >> 24);
            fill[filled + 1] = (byte) (atc >> 16);
            fill[filled + 2] = (byte) (atc >> 8);
            fill[filled + 3] = (byte) atc;
            // A TS null packet: sync byte, PID 0x1FFF, payload only, stuffed with 0xFF.
            fill[filled + 4] = 0x47;
            fill[filled + 5] = 0x1F;
            fill[filled + 6] = (byte) 0xFF;
            fill[filled + 7] = 0x10;
            for (int j = 8; j < PACKET; j++) {
                fill[filled + j] = (byte) 0xFF;
            }
            filled += PACKET;
        }
        return (long) block.getCount() * PACKET;
    }

    /**
     * Gives the filled block to the writer once it has written the previous one, and keeps the
     * other block to read into.
     */
    private void handOver(BufferWriterThread writer) throws IOException, InterruptedException {
        if (filled == 0) {
            return;
        }
        synchronized (lock) {
            waitForWriter(writer);
            byte[] swap = buffer;
            buffer = fill;
            fill = swap;
            length = filled;
            filled = 0;
            writing = true;
            lock.notifyAll();
        }
    }

    private void waitForWriter(BufferWriterThread writer) throws IOException, InterruptedException {
        while (writing) {
            if (!writer.isAlive()) {
                throw new IOException("Writing the chunk failed.");
            }
            lock.wait(100);
        }
    }

    public long getReadTime() {
        return readTime;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    static boolean hasData(SyncBuffer b) {
        synchronized (b.lock) {
            return b.writing;
        }
    }

    static Object getLock(SyncBuffer b) {
        return b.lock;
    }

    static void markWaiting(SyncBuffer b) {
        b.writerWaits++;
    }

    static OutputStream getOutput(SyncBuffer b) {
        return b.output;
    }

    static byte[] getBuffer(SyncBuffer b) {
        return b.buffer;
    }

    static int getLength(SyncBuffer b) {
        return b.length;
    }

    static void recordWriteTime(SyncBuffer b, long elapsed) {
        b.writeTime += elapsed;
        b.bytesWritten += b.length;
    }

    static void setWriting(SyncBuffer b, boolean writing) {
        b.writing = writing;
    }
}
