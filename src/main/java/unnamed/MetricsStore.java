/*
 * Saves and restores the read and write rates of a TransferMetrics in the "metrics"
 * PersistentFile, as two longs in that order. Any failure is logged and the file is deleted.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.tv.xlet.XletContext;

/**
 * Stores read/write rates to disk
 * 
 * 
 */
public class MetricsStore extends PersistentFile
{

	public MetricsStore(XletContext ctx)
	{
		super(ctx, "metrics");
	}
	
	public void saveMetrics(TransferMetrics metrics)
	{
		Log2.log("****************Saving metrics to " + file.getAbsolutePath(), 300);
		try{			
			DataOutputStream os = new DataOutputStream(new FileOutputStream(file));
			try{
				os.writeLong(metrics.getReadRate());
				os.writeLong(metrics.getWriteRate());
			}finally{
				os.close();
			}
		}catch(Exception e){
			Log2.logException(e, false);
			file.delete();
		}		
	}
	
	public void loadMetrics(TransferMetrics metrics)
	{
		// Without a saved file, the metrics keep their current values.
		if(! file.exists()){
			return;
		}
		try{
			Log2.log("*****************Reading metrics from " + file.getAbsolutePath(), 300);
			DataInputStream is = new DataInputStream(new FileInputStream(file));
			try{
				// A file holding only one long sets the read rate, then fails on the write rate,
				// so the file is deleted.
				metrics.setReadRate(is.readLong());
				metrics.setWriteRate(is.readLong());
			}finally{
				is.close();
			}
		}catch(Exception e){
			Log2.logException(e, false);
			file.delete();
		}		
	}

}
