/*
 * Loads XML text from a URL or a file and passes the whole text to XmlParser.parse with the
 * caller's handler. The URL path reads the stream as UTF-8 line by line, logging each line, and
 * lets I/O and parse errors reach the caller; the file path logs any exception from parsing
 * instead.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

/**
 * Reads XML text and feeds it through the XmlParser callbacks.
 */
public class XmlLoader {

   public static void load(URL url, ParserCallback handler) throws IOException {
      url.openConnection();
      InputStream inStream = url.openStream();
      InputStreamReader isr = new InputStreamReader(inStream, "UTF-8");
      BufferedReader reader = new BufferedReader(isr);

      // Retrieve file
      StringBuffer fileBuffer = new StringBuffer();
      try {
         String line;
         while ((line = reader.readLine()) != null) {
            Log2.log(line, 400);
            // Line breaks are put back as \n, since readLine drops them.
            fileBuffer.append(line);
            fileBuffer.append("\n");
         }
         XmlParser.parse(fileBuffer.toString(), handler);
      } finally {
         isr.close();
         reader.close();
      }
   }

   public static void load(File source, ParserCallback handler) {
      StringWriter writer = BlurayUtil.readFileAsString(source);
      try {
         XmlParser.parse(writer.toString(), handler);
      } catch (Exception e) {
         Log2.logException(e, false);
      }
   }
}
