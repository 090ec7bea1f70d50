package standin;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.bluray.system.RegisterAccess;
import org.dvb.application.AppsDatabase;
import org.havi.ui.HScene;

/*
 * Stand-in of the Blu-ray player's own part (a device, not rebuilt): the disc description, the one
 * xlet it runs with its context, title selection on the platform's own thread, and key delivery to
 * the scene. The launcher and the tests drive it.
 */
public class Platform {
    private static Properties disc;
    private static Xlet xlet;
    private static HScene scene;
    private static boolean destroyed;
    private static final Object destroyLock = new Object();

    /**
     * The sample disc's description: disc id, xlet ids and arguments, the titles the xlet runs in,
     * and each playlist's play items (clip id and seconds).
     */
    public static synchronized Properties disc() {
        if (disc == null) {
            disc = new Properties();
            File file = new File(System.getProperty("bluray.vfs.root"), "standin-disc.properties");
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    disc.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("no disc description at " + file, e);
            }
        }
        return disc;
    }

    /**
     * An id from a setting given as hex, or null when it is not set.
     */
    public static byte[] idSetting(String key) {
        String hex = System.getProperty(key);
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Loads the xlet by name and takes it through initXlet and startXlet in the disc's first title.
     */
    public static Xlet startXlet(String className) throws Exception {
        RegisterAccess.getInstance().setPSR(4, Integer.parseInt(disc().getProperty("title.first")));
        xlet = (Xlet) Class.forName(className).getDeclaredConstructor().newInstance();
        xlet.initXlet(new Context());
        xlet.startXlet();
        return xlet;
    }

    public static void sceneShown(HScene shown) {
        scene = shown;
    }

    /**
     * Delivers a remote key to the component inside the scene, as the player's key handling does.
     */
    public static boolean pressKey(int code) {
        if (scene == null || scene.getComponentCount() == 0) {
            return false;
        }
        Component target = scene.getComponent(0);
        long now = System.currentTimeMillis();
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, code, KeyEvent.CHAR_UNDEFINED));
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, code, KeyEvent.CHAR_UNDEFINED));
        return true;
    }

    /**
     * A title selection, on its own thread: PSR 4 takes the title; when the disc lists the xlet in
     * that title it stays and hears newDatabase, otherwise it is destroyed.
     */
    public static void selectTitle(final int title) {
        new Thread("TitleSelection") {
            public void run() {
                System.out.println("title selection: " + title);
                RegisterAccess.getInstance().setPSR(4, title);
                if (("," + disc().getProperty("xlet.titles") + ",").indexOf("," + title + ",") != -1) {
                    AppsDatabase.getAppsDatabase().fireNewDatabase();
                } else {
                    destroy();
                }
            }
        }.start();
    }

    /**
     * Destroys the xlet unconditionally, as the player does when it leaves the xlet's titles.
     */
    public static void destroy() {
        try {
            if (xlet != null && !isDestroyed()) {
                xlet.destroyXlet(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        markDestroyed();
    }

    public static boolean isDestroyed() {
        synchronized (destroyLock) {
            return destroyed;
        }
    }

    /**
     * Waits until the xlet is destroyed, at most the given milliseconds.
     */
    public static boolean awaitDestroyed(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (destroyLock) {
            while (!destroyed && System.currentTimeMillis() < end) {
                destroyLock.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return destroyed;
        }
    }

    static void markDestroyed() {
        synchronized (destroyLock) {
            if (!destroyed) {
                System.out.println("xlet destroyed");
            }
            destroyed = true;
            destroyLock.notifyAll();
        }
    }

    private static class Context implements XletContext {
        public void notifyDestroyed() {
            markDestroyed();
        }

        public void notifyPaused() {
        }

        public void resumeRequest() {
        }

        public Object getXletProperty(String key) {
            if (XletContext.ARGS.equals(key)) {
                String args = disc().getProperty("xlet.args", "");
                return args.length() == 0 ? new String[0] : args.split(",");
            }
            return disc().getProperty(key);
        }
    }
}
