/*
 * Sends one XML body by HTTP POST with headers from a HeaderList, records the response Date
 * header, and returns the status code. The connection is kept in a field, so readResponse and
 * disconnect work only after postRequest on the same instance.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpPostConnection {
    private HttpURLConnection connection;
    private OutputStream requestStream;
    private String responseDate = "";

    public int postRequest(String urlStr, HeaderList properties, String requestXml) throws IOException {
        URL url = new URL(urlStr);
        URLConnection urlc = url.openConnection();
        System.out.println("url = " + url);
        connection = (HttpURLConnection) urlc;

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // Set the request headers
        Log2.log("Request Header: " , 300);
        // HeaderList is read by index as name and value pairs. setRequestProperty replaces an
        // earlier value with the same name, so the last duplicate wins. Headers have to be set
        // before writeRequest opens the output stream.
        for(int i=0; i <properties.size(); i++) {
            String key = properties.getName(i);
            String value = properties.getValue(i);
            Log2.log( key + " = " + value, 300);
            connection.setRequestProperty(key, value);
        }
        
        // A failed body write is logged, not thrown, and the header scan and response code below
        // still run.
        try {
            writeRequest(requestXml);
        } catch (Exception e1) {
            Log2.log(e1, false);
        }

        // Look for the Date header among the first response header fields
        for (int j = 0; j < 10; j++) {
            String key = connection.getHeaderFieldKey(j);
            String value = connection.getHeaderField(j);
            if (key != null && key.equalsIgnoreCase("Date")) {
                responseDate = value;
                Log2.log ("serverResponseTimeStamp = " + responseDate, 300);
            }
            if (key == null && value == null) {
                break;
            }
        }

        return connection.getResponseCode();
    }

    public String readResponse() throws IOException {
        StringBuffer responseBody = new StringBuffer();

        InputStreamReader streamReader = new InputStreamReader(connection.getInputStream(),"UTF-8");
        BufferedReader br = new BufferedReader(streamReader);
        try {
            String responseLine = "";
            // readLine removes each line ending and a newline is appended, so "a\r\nb" becomes
            // "a\nb\n".
            while ((responseLine = br.readLine()) != null) {
                responseBody.append(responseLine);
                responseBody.append("\n");
            }
        } finally {
            streamReader.close();
            br.close();
        }
        return responseBody.toString();
    }

    /**
     * This method is used for submitting a POST request
     * to the requestStream as a String.
     */
    private void writeRequest(String requestXml) throws IOException {
        Log2.log("Request XML: " + requestXml, 300);
        // The stream is also kept in a field for disconnect. Closing the writer also closes it.
        requestStream = connection.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(requestStream, "UTF-8");
        writer.write(requestXml);
        writer.flush();
        writer.close();
        requestStream.close();
    }

    public void disconnect() {
        try {
            Log2.log("Closing output stream.", 300);
            if (requestStream != null) {
                requestStream.close();
            }
            connection.disconnect();
        } catch (Exception e) {
            Log2.log(e, false);
            e.printStackTrace();
        }
    }
}
