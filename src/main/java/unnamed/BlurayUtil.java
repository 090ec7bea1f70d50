package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringWriter;

import org.bluray.ti.DiscManager;

public class BlurayUtil
{
	/**
	 * Filled on the first successful certificate read; a failure leaves it null, so later calls
	 * retry.
	 */
	private static String cachedCertId = null;
	/**
	 * Overrides the disc id of the loaded disc when not null.
	 */
	public static String discId = null;
	/**
	 * Overrides the certificate id when not null.
	 */
	public static String certId = null;

	/**
	 * Parses the String parameter into an int and returns the value, or returns a default if parsing fails or the 
	 * parameter is not a number.
	 * 
	 * @param s
	 * @param def
	 * @return
	 */
	public static int parseIntOr(String s, int def){
		// A null or malformed string logs and returns def.
		try{
			return Integer.parseInt(s);
		}catch(Exception e){
			Log2.log("Exception parsing " + s + " as int. Returning default value, " + def, 200);
			return def;
		}
	}
	
	/**
	 * Parses the String parameter into a long and returns the value, or returns a default if parsing fails or the 
	 * parameter is not a number.
	 * 
	 * @param s
	 * @param def
	 * @return
	 */
	public static long parseLongOr(String s, long def){
		try{
			return Long.parseLong(s);
		}catch(Exception e){
			Log2.log("Exception parsing " + s + " as long. Returning default value, " + def, 200);
			return def;
		}
	}	
	
	/**
	 * Parses the String parameter into a float and returns the value, or returns a default if parsing fails or the 
	 * parameter is not a number.
	 * 
	 * @param s
	 * @param def
	 * @return
	 */
	public static float parseFloatOr(String s, float def){
		try{
			return Float.parseFloat(s);
		}catch(Exception e){
			Log2.log("Exception parsing " + s + " as float. Returning default value, " + def, 200);
			return def;
		}
	}
	
	/**
	 * Returns whether the String parameter is "true", "yes" or "1", or returns a default if the 
	 * parameter cannot be read.
	 * 
	 * @param s
	 * @param def
	 * @return
	 */
	public static boolean parseBooleanOr(String s, boolean def){
		try{
			// Null throws and returns def, but any other unrecognised text returns false, not def.
			return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
		}catch(Exception e){
			Log2.log("Exception parsing " + s + " as boolean. Returning default value, " + def, 200);
			return def;
		}
	}	
	
	/**
	 * Left-pads to 32 characters with '0' and inserts dashes as 8-4-4-4-12, e.g. "1A2B" becomes
	 * "00000000-0000-0000-0000-000000001A2B". Characters past 32 are dropped.
	 */
	public static String formatGuid(String raw){
		
		// if guid is less than 32 characters, pad on left with '0'
		if(raw.length() < 32){
			char[] padded = new char[32];
			for(int i = 0; i < padded.length; i ++){
				int needed_pad_characters = padded.length - raw.length();
				// add more pad characters
				if(i < needed_pad_characters){
					padded[i] = '0';
				}else{
					padded[i] = raw.charAt(i - needed_pad_characters); 
				}
			}
			raw = new String(padded);
		}
		
		StringBuffer buf = new StringBuffer();
		buf.append(raw.substring(0, 8));
		buf.append("-");
		buf.append(raw.substring(8,12));
		buf.append("-");
		buf.append(raw.substring(12, 16));
		buf.append("-");
		buf.append(raw.substring(16, 20));
		buf.append("-");
		buf.append(raw.substring(20, 32));
		return buf.toString();
	}
	
	/**
	 * Converts a byte array into a String in the format: 00000000-0000-0000-0000-000000000000
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytesToGuid(byte[] bytes){
		return formatGuid(toHex(bytes));
	}
	
	/**
	 * Returns a formatted, 36 character disc id of the loaded disc.
	 * @return
	 */
	public static String getFormattedDiscId(){
		return formatGuid(getDiscId());
	}
	
	/**
	 * Returns a 32 character disc id of the loaded disc.
	 * @return
	 */
	public static String getDiscId(){
		if(BlurayUtil.discId != null){
			return BlurayUtil.discId;
		}
		return DiscManager.getDiscManager().getCurrentDisc().getId();
	}
	

	/**
	 * Returns the static override, else the cached value, else 4 bytes read at offset 40 of
	 * CERTIFICATE/id.bdmv under the bluray.vfs.root property, as 8 lowercase hex digits. Any error
	 * returns "00000000" without caching it.
	 */
	public static String getCertificateId()
	{
		if (certId != null)
		{
			return certId;
		}
		if (cachedCertId != null)
		{
			return cachedCertId; // the certificate is read only once
		}
		try
		{
			StringBuffer idbPath = new StringBuffer();
			idbPath.append(System.getProperty("bluray.vfs.root"));
			idbPath.append(File.separator);
			idbPath.append("CERTIFICATE");
			idbPath.append(File.separator);
			idbPath.append("id.bdmv");
			RandomAccessFile idb = new RandomAccessFile(idbPath.toString(), "r");
			byte[] id = new byte[4];
			try
			{
				idb.seek(40);
				// Bytes not filled by this read stay zero.
				idb.read(id);
			}
			finally
			{
				idb.close();
			}
			cachedCertId = BlurayUtil.toHex(id).toLowerCase();
			return cachedCertId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "00000000"; // in case of any error
	}
	
	
	/**
	 * Two uppercase hex digits per byte, e.g. {0x0A, (byte)0xFF} gives "0AFF". An empty array
	 * gives an empty string.
	 */
	public static String toHex(byte[] array) {
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < array.length; i++){
			if(unsignedByte(array[i]) < 16) buf.append('0');
			buf.append(Integer.toHexString(unsignedByte(array[i])).toUpperCase());
		}
		return buf.toString();
	}
	
	/**
	 * Returns the unsigned value of the byte
	 * @param b
	 * @return
	 */
	private static int unsignedByte(byte b){
		// Masking maps negative bytes to 128..255, e.g. -1 to 255.
		return ((int)b) & 0xff;
	}

	
	/**
	 * Decodes as UTF-8. On error it logs and returns what was read so far; never returns null.
	 */
	public static StringWriter readFileAsString(File f)
	{
		StringWriter sw = new StringWriter();
		FileInputStream in = null;
		InputStreamReader reader = null;		
		try{
			in = new FileInputStream(f);
			reader = new InputStreamReader(in, "UTF-8");
			int next = reader.read();
			while(next != -1){
				sw.write(next);
				next = reader.read();
			}
		}catch(Exception e){
			Log2.logException(e, false);
		}finally{
			try{
				sw.close();
				if(in != null){
					in.close();
				}
				if(reader != null){
					reader.close();
				}
			}catch(IOException e){
				Log2.logException(e, false);
			}
		}
		return sw;
	}
	
}
