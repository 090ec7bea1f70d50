package unnamed;

import java.io.IOException;
import java.util.Timer;

/**
 * Sends requests over a connection and parses the XML responses.
 */
public class ConnectionManager {
   protected HttpPostConnection connection;
   private boolean timedOut;
   private Refreshable callback;
   protected HeaderList headers = new HeaderList();
   private long timeoutMillis;


   /**
    * Basic constructor initializes the fields related to connection.
    */
   public ConnectionManager(Refreshable callback) {
      this.callback = callback;

      connection = new HttpPostConnection();
      // Requests time out after 15000 ms, that is 15 seconds.
      timeoutMillis = 15000;
   }


   private void sendRequest(String urlPath, String message) throws IOException {
      connection.postRequest(urlPath, headers, message);
   }


   /**
    * Create a new connection to a web resource, and parse the resulting XML data from the response
    * by executing a series of callbacks.
    *
    * @param request  resource to be retrieved
    * @param callback parser callback to use
    * @throws ConnectionException to indicate other problems
    */
   protected void request(String request, String urlPath, ParserCallback callback) throws IOException {
      // A fresh Timer for each request; it is cancelled once the request returns, timed out or not,
      // and when an exception is thrown.
      Timer timeoutTimer = new Timer();

      try {
         // Reset before scheduling, so a timeout from an earlier request does not suppress this
         // one.
         clearTimedOut();

         timeoutTimer.schedule(new TimeoutTask(this), timeoutMillis);

         // If the timeout fires before this returns, the response is never parsed or checked, and
         // no exception is raised.
         sendRequest(urlPath, request);
         timeoutTimer.cancel();

         if (!isTimedOut()) {
            // Parse before check: checkResponse reads the status that parsing filled in.
            parseResponse(callback);
            checkResponse(callback);
         }
      } catch (Exception e) {
         timeoutTimer.cancel();

         // Rethrow specific exceptions (namely, ConnectionException).
         throw e;
      }
   }

   private void parseResponse(ParserCallback callback) throws IOException {
      String res = connection.readResponse();
      Log2.log(res, 300);
      XmlParser.parse(res, callback);
   }


   /**
    * Checks the parsed response and throws if it reports an error.
    *
    * @throws ConnectionException if the response is neither OK nor informational.
    */
   protected void checkResponse(ParserCallback callback) throws ConnectionException {
      // A status id of 100 is accepted; types "Information" or "Warning" also pass, whatever the
      // id.
      if (callback.getStatusId() != 100 && !isInformational(callback)) {
         throw new ConnectionException(callback.getStatusId(), callback.getStatusType(), callback.getStatusText());
      }
   }

   private boolean isInformational(ParserCallback callback) {
      return callback.getStatusType().equalsIgnoreCase("Information") || callback.getStatusType().equalsIgnoreCase("Warning");
   }

   /**
    * Handle connection timeout: disconnect, mark the request as timed out and notify the callback.
    */
   private void onTimeout() {
      // Runs on the Timer thread alongside request, which is why the flag accessors are
      // synchronized.
      Log2.log("Connection Timeout. "  +  timeoutMillis  + " milliseconds since attempted connection.", 300);

      connection.disconnect();
      setTimedOut();
      // Notifies the constructor's callback, not the parser callback passed to request.
      callback.refresh();
   }

   private synchronized void clearTimedOut() {
      timedOut = false;
   }

   private synchronized void setTimedOut() {
      timedOut = true;
   }

   private synchronized boolean isTimedOut() {
      return timedOut;
   }

   static void fireTimeout(ConnectionManager manager) {
      manager.onTimeout();
   }
}
