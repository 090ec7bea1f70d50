/*
 * Logs each message, prefixed with the calling thread's name, to standard output and to a file,
 * and draws level-0 messages on screen when enabled. Stack traces are split into lines and logged
 * one by one at a chosen level, 200 by default, so they reach the screen only when logged at level
 * 0. flush writes out and closes the file.
 */
package unnamed;

import java.awt.Font;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

public class TextLogger implements LogListener {
  private int cursorX = 100;
  private int cursorY = 100;

  private BufferedWriter writer;
  private boolean screenEnabled;

  /**
   * FileWriter overwrites any existing file; if it cannot be opened, writer stays null.
   */
  public TextLogger(File file, boolean screenEnabled) {
    this.screenEnabled = screenEnabled;
    try {
      FileWriter fw = new FileWriter(file);
      writer = new BufferedWriter(fw);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void log(String text, int lvl) {
    String msg = Thread.currentThread().getName() + ": " + text;
    System.out.println(msg);
    // only level 0 messages are also drawn on screen
    if (screenEnabled && lvl == 0) {
      drawLine(msg);
    }

    // The file could not be opened: the message goes to stdout only.
    if (writer == null) {
      return;
    }
    try {
      writer.write(msg + "\n");
      writer.flush();

    } catch (IOException e) {
      System.out.println("IOException when writing to log file: " + e.getMessage());
    }
  }

  /**
   * Lines are drawn 25 pixels apart starting at y 100; after 17 lines y reaches 520, and the next
   * line first clears the page.
   */
  private void drawLine(String line) {
    if (cursorY >= 520) {
      newPage();
    }
    Screen.setFont(new Font("SansSerif", Font.PLAIN, 32));
    Screen.drawText(line, cursorX, cursorY);
    Screen.syncToolkit();
    cursorY += 25;
  }

  /**
   * Logged at level 200, so the message is never drawn on screen.
   */
  public void logException(Exception e, boolean rethrow) {
    log("" + e.getClass() + " message = " + e.getMessage(), 200);
    e.printStackTrace();
  }

  public void newPage() {
    if (screenEnabled) {
      Screen.clearArea(0, 0, 1920, 1080);
      cursorX = 100;
      cursorY = 100;
    }
  }

  private void logStackTrace(Throwable t, int lvl) {
    // Each stack trace line is logged on its own, so each gets its own thread prefix and screen
    // line.
    StringTokenizer tok = new StringTokenizer(stackTraceText(t), "\n");
    while (tok.hasMoreTokens()) {
      log(tok.nextToken(), lvl);
    }
  }

  /**
   * Returns an empty string if closing the writers throws.
   */
  private String stackTraceText(Throwable t) {
    try {
      StringWriter sw = new StringWriter();
      try {
        PrintWriter pw = new PrintWriter(sw);
        try {
          t.printStackTrace(pw);
        } finally {
          pw.close();
        }
      } finally {
        sw.close();
      }

      return sw.toString();

    } catch (IOException e) {
      return "";
    }
  }

  public void logError(Throwable t, int logLevel) {
    logStackTrace(t, logLevel);
  }

  public void logError(Throwable t) {
    logError(t, 200);
  }

  public void flush() {
    try {
      System.out.println("closing log file");
      if (writer != null) {
        writer.flush();
        writer.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
