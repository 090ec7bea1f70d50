package standin;

import com.lormevio.bluray.sidecar.InteractiveTitleConfig;
import com.lormevio.bluray.sidecar.client.SimpleSidecarPlugin;

import java.util.Arrays;

import org.bluray.system.RegisterAccess;
import org.dvb.io.ixc.IxcRegistry;

/*
 * Stand-in of the disc's sidecar application (another program, not rebuilt): it finds the client a
 * title registered over IXC, asks it what the sidecar would, and passes on the top-menu key.
 */
public class SidecarStandIn {
    public static final String CLIENT = SimpleSidecarPlugin.NAME_PREFIX + "TITLE";

    public static boolean topMenu() {
        SimpleSidecarPlugin client;
        try {
            client = (SimpleSidecarPlugin) IxcRegistry.lookup(null, CLIENT);
        } catch (Exception e) {
            System.out.println("sidecar: no client registered");
            return false;
        }
        InteractiveTitleConfig[] configs = client.getInteractiveTitleConfigs();
        for (int i = 0; i < configs.length; i++) {
            System.out.println("sidecar: title " + configs[i].getTitlePlaylist() + " handles keys " + Arrays.toString(configs[i].getKeys()));
        }
        int playlist = RegisterAccess.getInstance().getPSR(6);
        System.out.println("sidecar: playlist " + playlist + " type '" + client.getPlaylistType(playlist) + "', "
                + client.getChapterMarks(playlist).length + " chapter marks; top menu pressed");
        client.topMenuPressed();
        return true;
    }
}
