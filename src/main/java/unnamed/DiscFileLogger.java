/*
 * Writes log lines to a file in a per-disc folder under the binding unit root, named by an ID read
 * from the disc certificate and by the current disc's ID. The constructor opens the file, print
 * appends one line and flushes it at once, and flush closes the shared writer. Failures are caught
 * and their stack traces printed rather than passed to the caller.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.bluray.ti.DiscManager;

/**
 * writer is static and shared: the latest open wins, and flush on any instance closes it for all.
 */
public class DiscFileLogger implements LogOutput {
  private static FileWriter writer;

  public DiscFileLogger(String filename, boolean append) {
    open(filename, append);
  }

  public void print(String s) {
    try {
      // Lines printed while no file is open are dropped silently; each line is flushed at once so
      // it reaches the file even if flush is never called.
      if (writer != null) {
        writer.write(s);
        writer.write("\n");
        writer.flush();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void flush() {
    try {
      if (writer != null) {
        writer.close();
        writer = null;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void open(String filename, boolean append) {
    try {
      DiscManager dm = DiscManager.getDiscManager();
      String discId = dm.getCurrentDisc().getId();
      String discCertId = readDiscId();

      // The path is binding unit root, then certificate ID, then disc ID; if readDiscId fails, its
      // fixed fallback string names the certificate folder.
      File logDir = new File(System.getProperty("bluray.bindingunit.root") + File.separator + discCertId + File.separator
          + discId);
      if (!logDir.exists()) {
        logDir.getAbsoluteFile().mkdirs();
      }
      // The new file is opened before the old writer is closed, so if opening fails the exception
      // skips the close and the earlier file stays in use.
      FileWriter opened = new FileWriter(new File(logDir, filename).getAbsolutePath(), append);
      // An earlier instance's writer is closed before this one takes its place.
      flush();
      writer = opened;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // reads 4 bytes at offset 40 of CERTIFICATE/id.bdmv as a lower-case hex string
  private String readDiscId() {
    try {
      StringBuffer path = new StringBuffer();
      path.append(System.getProperty("bluray.vfs.root"));
      path.append(File.separator);
      path.append("CERTIFICATE");
      path.append(File.separator);
      path.append("id.bdmv");
      RandomAccessFile file = new RandomAccessFile(path.toString(), "r");

      byte[] bytes = new byte[4];
      try {
        file.seek(40);
        file.read(bytes);
      } finally {
        file.close();
      }

      return toHex(bytes).toLowerCase();

    } catch (Exception e) {
      e.printStackTrace();
      return "00000000";
    }
  }

  /**
   * Each byte becomes two upper-case hex digits with a leading zero when under 16: byte 10 gives
   * "0A", and byte -1 gives "FF".
   */
  private String toHex(byte[] arr) {
    StringBuffer buf = new StringBuffer();
    for (int i=0; i<arr.length; i++) {
      if (unsignedByte(arr[i]) < 16) {
        buf.append('0');
      }
      buf.append(Integer.toHexString(unsignedByte(arr[i])).toUpperCase());
    }

    return buf.toString();
  }

  /**
   * The char cast sign-extends negatives, so the mask keeps only the low eight bits: -1 becomes
   * 0xFFFF, then 255.
   */
  private static int unsignedByte(byte n) {
    return ((char) n) & 0xff;
  }
  
}
