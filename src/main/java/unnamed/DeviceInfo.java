package unnamed;

import com.aacsla.bluray.online.DeviceAttribute;
import com.aacsla.bluray.online.MediaAttribute;

import org.bluray.storage.StorageManager;

public class DeviceInfo {
   /**
    * Cached after the first non-null read; a null result is not cached, so the next call asks
    * again.
    */
   private static byte[] pmsn = null;

   /**
    * True only when the property is exactly "YES", case-sensitive; an unset property or a
    * SecurityException gives false.
    */
   public static boolean isOnlineCapable() {
      try {
         String prop = System.getProperty("aacs.bluray.online.capability");
         Log2.log("System property aacs.bluray.online.capability = " + prop, 400);
         return "YES".equals(prop);

      } catch (SecurityException e) {
         Log2.logException(e, false);
      }
      return false;
   }

   public static String getVfsRoot() {
      String s = System.getProperty("bluray.vfs.root");
      return s;
   }

   /**
    * An unset property or level "-1" means no local storage; any other value, including "0",
    * counts as available.
    */
   public static boolean isLocalStorageAvailable() {
      String level = System.getProperty("bluray.localstorage.level");
      if (level == null) return false;
      if (level.equals("-1")) {
         Log2.log("VFS is not supported", 200);
         return false;
      }
      else
         return true;
   }

   /**
    * True if the local storage level is "0".
    */
   public static boolean isLocalStorageLevelZero() {
      String level = System.getProperty("bluray.localstorage.level");
      return "0".equals(level);
   }

   /**
    * Any exception while reading the ID is logged, and the all-zero GUID is returned.
    */
   public static String getDeviceBindingId() {
      // In case when online capability is not supported, Device Binding ID is set to all zeros(16 bytes).
      String devBindId = "00000000-0000-0000-0000-000000000000";

      // In case when online capability is supported, Device Binding ID is got from system.
      if (isOnlineCapable()) {
         try {
            DeviceAttribute da = new DeviceAttribute();
            byte[] deviceBindingId = da.getDeviceBindingID();
            if (deviceBindingId != null) {  // if null do nothing and return 00000000-0000-0000-0000-000000000000
               devBindId = BlurayUtil.bytesToGuid(deviceBindingId);
            }
         } catch (Exception e) {
            Log2.log(e.getClass() + " " + e.getMessage(), 200);
         }
      }

      return devBindId;
   }

   /**
    * Returns the literal text "null", not a null reference, when the ID is unavailable or reading
    * it fails.
    */
   public static String getDeviceBindingHex() {
      String hex = "null";
      if (isOnlineCapable()) {
         try {
            DeviceAttribute da = new DeviceAttribute();
            byte[] deviceBindingId = da.getDeviceBindingID();
            if (deviceBindingId != null) {  // if null do nothing and leave hex as "null"
               hex = BlurayUtil.toHex(deviceBindingId);
            }
         } catch (Exception e) {
            Log2.log(e.getClass() + " " + e.getMessage(), 200);
         }
      }
      return hex;
   }

   public static String getVolumeIdHex() {
      String hex = "null";
      if (isOnlineCapable()) {
         try {
            byte[] volumeId = new MediaAttribute().getVolumeID();
            if (volumeId != null) {   // if null do nothing and leave hex as "null"
               hex = BlurayUtil.toHex(volumeId);
            }
         } catch (Exception e) {
            Log2.log(e.getClass() + " " + e.getMessage(), 200);
         }
      }

      return hex;
   }

   /**
    * Same "null" text fallback; the PMSN itself comes from the cache in fetchPmsn.
    */
   public static String getPmsnHex() {
      String hex = "null";
      if (isOnlineCapable()) {
         try {
            byte[] secureMediaSnOfPackagedMedia = fetchPmsn();
            if (secureMediaSnOfPackagedMedia != null) { // if null do nothing and leave hex as "null"
               hex = BlurayUtil.toHex(secureMediaSnOfPackagedMedia);
            }

         } catch (Exception e) {
            Log2.log(e.getClass() + " " + e.getMessage(), 200);
         }
      }
      return hex;
   }

   /**
    * Returns null when not online capable; otherwise the first non-null PMSN is reused on every
    * later call.
    */
   private static byte[] fetchPmsn() {

      // In case when online capability is supported, the PMSN is got from system.
      if (isOnlineCapable()) {
         if (pmsn != null) {
            Log2.log("already obtained PMSN, returning that value.", 300);
            return pmsn;
         }
         Log2.log("1st time obtaining PMSN", 300);

         MediaAttribute ma = new MediaAttribute();
         pmsn = ma.getPMSN();
         return pmsn;
      }
      return null;
   }

   /**
    * Needs strictly more free space than requested: with 1000 free, 999 fits but 1000 does not. A
    * reported 0 always fails.
    */
   public static boolean hasSpaceFor(long numBytesToDownload) {
      long numBytesFree = DeviceInfo.getFreeSpace();
      Log2.log("free space on disc = " + numBytesFree, 300);
      Log2.log("# bytes to download = " + numBytesToDownload, 300);
      if (numBytesFree == 0) {
         // No free space reported.
         return false;
      } else {
         return (numBytesToDownload < numBytesFree);
      }
   }

   /**
    * Free space of the binding unit data area as reported by StorageManager; hasSpaceFor treats it
    * as a byte count.
    */
   public static long getFreeSpace() {
      StorageManager storageManager = StorageManager.getInstance();
      long freeSpace = storageManager.getBindingunitDataAreaInfo().getFreeSpace();
      return freeSpace;
   }
}
