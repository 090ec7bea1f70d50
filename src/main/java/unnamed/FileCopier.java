/*
 * Copies a file to a target path by streaming it through a 512 KiB buffer, and creates the
 * target's parent directories if they are missing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {
    private final static File[] emptyFiles = new File[] {};

    /**
     * Copy file
     */
    public static void copyFile (File source, File target) throws IOException {
        // The source is opened first, so a missing source throws before any directory or target
        // file is created.
        FileInputStream fin = new FileInputStream (source);
        try {
            Log2.log ("Copy " + source + " to " + target + "\r\n", 400);
            File targetDir = target.getParentFile ();
            if (!targetDir.exists ()) {
                targetDir.mkdirs ();
            }
            FileOutputStream fout = new FileOutputStream (target);
            try {
                copyStream (fin, fout);
                Log2.log ("OK\r\n", 400);
            }finally{
                fout.close ();
            }
        }finally{
            fin.close ();
        }
    }


    /**
     * Copy stream
     * 
     * @param fin InputStream
     * @param fout OutputStream
     */
    public static void copyStream (InputStream fin, OutputStream fout) throws IOException {
        byte[] buffer = new byte[512 * 1024];
        int len = 0;
        // A read may return fewer bytes than the buffer holds, and only len bytes are written. The
        // streams are not closed here; the caller owns them.
        while (-1 != (len = fin.read (buffer))) {
            fout.write (buffer, 0, len);
        }
    }
}
