/*
 * Marker interface that makes an implementing type usable as a Java RMI remote object; it adds no
 * methods.
 */
package unnamed;

import java.rmi.Remote;

public interface RemoteService extends Remote {
}
