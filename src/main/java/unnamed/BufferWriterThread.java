package unnamed;

import java.io.IOException;

/**
 * Writes the buffer to its output repeatedly until interrupted or until a write fails.
 */
class BufferWriterThread extends Thread {
    private final SyncBuffer buffer;

    BufferWriterThread(SyncBuffer buffer) {
        this.buffer = buffer;
    }

    public void run() {
        // Any exception ends the writer thread
        try {
            while(!Thread.currentThread().isInterrupted()) {
                // hasData is checked under the lock, before the wait and again after every wake, so
                // a block handed over just before the wait is not missed. markWaiting runs before
                // wait.
                synchronized(SyncBuffer.getLock(buffer)) {
                    while(!SyncBuffer.hasData(buffer)) {
                        long waitStart = System.currentTimeMillis();
                        SyncBuffer.markWaiting(buffer);
                        SyncBuffer.getLock(buffer).wait();
                    }
                }

                long writeStart = System.currentTimeMillis();
                SyncBuffer.getOutput(buffer).write(SyncBuffer.getBuffer(buffer), 0, SyncBuffer.getLength(buffer));

                long writeElapsed = System.currentTimeMillis() - writeStart;
                SyncBuffer.recordWriteTime(buffer, writeElapsed);
                // Clears the writing flag and wakes waiters under the same lock that wait uses, so
                // a waiting thread sees the change.
                synchronized(SyncBuffer.getLock(buffer)) {
                    SyncBuffer.setWriting(buffer, false);
                    SyncBuffer.getLock(buffer).notifyAll();
                }
            }
        } catch(IOException ex) {
            Log2.log(ex, false);
        } catch(InterruptedException ex) {
            Log2.log(ex.getClass() + " message = "+ ex.getMessage(), 400);
        }
    }
}
