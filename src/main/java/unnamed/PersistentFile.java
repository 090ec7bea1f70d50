/*
 * Places a file under the platform's persistent storage root, in a folder for each organization
 * and application, and gives subclasses length-prefixed UTF-8 string reading and writing.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import javax.tv.xlet.XletContext;

public class PersistentFile {
    protected File file;

    public PersistentFile(XletContext xletContext, String fileName) {
        file = resolveFile(xletContext, fileName);
        file.getParentFile().mkdirs();
    }

    private File resolveFile(XletContext xletContext, String fileName) {
        StringBuffer pathBuilder = new StringBuffer();
        // The path joins root, org id, app id and file name with the separator. For example, root
        // /p, org 7, app 2 and file c.dat give /p/7/2/c.dat.
        pathBuilder.append(System.getProperty("dvb.persistent.root"));
        pathBuilder.append(File.separator);
        pathBuilder.append(xletContext.getXletProperty("dvb.org.id"));
        pathBuilder.append(File.separator);
        pathBuilder.append(xletContext.getXletProperty("dvb.app.id"));
        pathBuilder.append(File.separator);
        pathBuilder.append(fileName);
        return new File(pathBuilder.toString());
    }

    /**
     * Reads the format written by writeString. The bytes are read in full; a file that ends before
     * size bytes throws EOFException.
     */
    protected String readString(DataInputStream input) throws IOException {
        int size = input.readInt();
        byte[] bytes = new byte[size];
        input.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    protected void writeString(DataOutputStream output, String content) throws IOException {
        byte[] bytes = content.getBytes("UTF-8");
        // The prefix is the byte count after UTF-8 encoding, not the character count, written as a
        // four-byte big-endian int.
        output.writeInt(bytes.length);
        output.write(bytes);
    }
}
