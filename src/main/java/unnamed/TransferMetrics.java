/*
 * Holds read rate, write rate and bytes read as plain values, logging each set at priority 300;
 * bytesRead has a setter but no getter.
 */
package unnamed;

public class TransferMetrics {

   private long readRate;
   private long writeRate;
   private long bytesRead;

   public long getReadRate() {
      return readRate;
   }

   public void setReadRate(long readRate) {
      // The log line is written before the field changes.
      Log2.log("Metrics: setting readRate to " + readRate, 300);
      this.readRate = readRate;
   }

   public long getWriteRate() {
      return writeRate;
   }

   public void setWriteRate(long writeRate) {
      Log2.log("Metrics: setting writeRate to " + writeRate, 300);
      this.writeRate = writeRate;
   }

   public void setBytesRead(long bytesRead) {
      Log2.log("Metrics: setting bytesRead to " + bytesRead, 300);
      this.bytesRead = bytesRead;
   }

}
