package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bluray.system.RegisterAccess;

/*
 * Stand-in of the player's host part (not rebuilt): sets the platform's properties, loads
 * PreRollXlet by name in the disc's first title, then reads commands on standard input: remote keys
 * by name, "topmenu" (to the sidecar stand-in), "title N", "quit". It exits when the xlet is
 * destroyed. Settings, as -D: bluray.vfs.root (the disc folder, else the first argument),
 * bluray.bindingunit.root, dvb.persistent.root, bluray.localstorage.level,
 * aacs.bluray.online.capability, and standin.gpr.N=V for GPRs set before the start.
 */
public class Launcher {
    public static final Map KEYS = new HashMap();

    static {
        KEYS.put("next", Integer.valueOf(425));
        KEYS.put("popup", Integer.valueOf(461));
        KEYS.put("pause", Integer.valueOf(19));
        KEYS.put("play", Integer.valueOf(415));
        KEYS.put("stilloff", Integer.valueOf(462));
    }

    public static void main(String[] args) throws Exception {
        String disc = args.length > 0 ? args[0] : "disc";
        File work = new File(System.getProperty("standin.work", "standin-run"));
        setPlatform(new File(disc), work);
        for (Iterator i = System.getProperties().keySet().iterator(); i.hasNext();) {
            String key = String.valueOf(i.next());
            if (key.startsWith("standin.gpr.")) {
                RegisterAccess.getInstance().setGPR(Integer.parseInt(key.substring(12)), Integer.parseInt(System.getProperty(key)));
            }
        }
        Platform.startXlet(Platform.disc().getProperty("xlet.class"));

        Thread input = new Thread("Input") {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String line;
                    while ((line = in.readLine()) != null) {
                        command(line.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        input.setDaemon(true);
        input.start();
        while (!Platform.awaitDestroyed(60000)) {
        }
        System.out.println("launcher: end");
        System.exit(0);
    }

    /**
     * The platform's properties for a disc folder, with BUDA and persistent storage under work;
     * a property already set stays.
     */
    public static void setPlatform(File disc, File work) {
        setDefault("bluray.vfs.root", disc.getAbsolutePath());
        setDefault("bluray.bindingunit.root", new File(work, "BUDA").getAbsolutePath());
        setDefault("dvb.persistent.root", new File(work, "persistent").getAbsolutePath());
        setDefault("bluray.localstorage.level", "1");
        setDefault("aacs.bluray.online.capability", "YES");
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /**
     * One command of standard input.
     */
    public static void command(String line) {
        if (line.length() == 0) {
            return;
        }
        if (KEYS.containsKey(line)) {
            System.out.println("key " + line + (Platform.pressKey(((Integer) KEYS.get(line)).intValue()) ? "" : ": no scene"));
        } else if (line.equals("topmenu")) {
            SidecarStandIn.topMenu();
        } else if (line.startsWith("title ")) {
            Platform.selectTitle(Integer.parseInt(line.substring(6).trim()));
        } else if (line.equals("quit")) {
            Platform.destroy();
        } else {
            System.out.println("commands: " + KEYS.keySet() + ", topmenu, title N, quit");
        }
    }
}
