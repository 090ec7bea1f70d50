package unnamed;

public class DefaultPlayer extends ConnectionManager
{
   public DefaultPlayer(Refreshable parent)
   {
      super(parent);
      // Assigned after super(parent), so this DeviceHeaders instance is the one kept.
      headers = new DeviceHeaders();
   }
}
