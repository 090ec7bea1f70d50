/*
 * Reads and writes one string, the studio cookie, in the file the superclass keeps under the name
 * "cookie" for this xlet context. Each call opens, uses and closes its own stream, and failures
 * are logged through Log2 instead of thrown.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.tv.xlet.XletContext;

/**
 * Keeps the studio cookie in persistent storage.
 */
public class CookieStore extends PersistentFile {
    public CookieStore(XletContext ctx) {
        super(ctx, "cookie");
    }

    /**
     * Gives "" when nothing is stored or the file cannot be read.
     */
    public String load() {
        // A missing file is the first-run case and gives "" without logging anything.
        if (!file.exists()) {
            return "";
        }
        try {
            DataInputStream is = new DataInputStream(new FileInputStream(file));
            try {
                return readString(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            // Logged at priority 200, which passes Log2's default level; the caller still gets "".
            Log2.logException(e, false);
            return "";
        }
    }

    public void save(String cookie) {
        try {
            // FileOutputStream replaces whatever the file held before.
            DataOutputStream os = new DataOutputStream(new FileOutputStream(file));
            try {
                writeString(os, cookie);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            // The caller is not told of a failed save; only the log shows it.
            Log2.logException(e, false);
        }
    }
}
