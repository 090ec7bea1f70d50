package unnamed;

/**
 * An object that can be "refreshed".
 * 
 * 
 */
public interface Refreshable
{
	
	/**
	 * DeviceConnection and GuidFeature receive a Refreshable in their constructors.
	 */
	public void refresh();

}
