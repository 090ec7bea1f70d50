/*
 * A ConnectionManager that swaps the inherited headers for DeviceHeaders after the superclass
 * constructor runs.
 */
package unnamed;

public class DeviceConnection extends ConnectionManager
{
   public DeviceConnection(Refreshable parent)
   {
      super(parent);
      headers = new DeviceHeaders();
   }
}
