/*
 * Holds preroll settings read once from preroll.properties under the device's VFS root, with a
 * fixed default for each key. Every field initializer calls a loader. The first loader to run
 * makes ensureLoaded read the file, and the others reuse the same Properties. The getters return
 * the stored values and never read the file. If the file cannot be opened, every setting takes its
 * default.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PrerollConfig {
    /**
     * Declared without an initializer, so it is still null when the first field initializer below
     * calls ensureLoaded.
     */
    protected Properties properties;
    
    /**
     * Initializers run in declaration order before the empty constructor body, so this loader is
     * the one that reads the file. Reordering the fields changes which loader reads it and logs a
     * failure to open it.
     */
    private int titleEnding = loadTitleEnding();
    private int forceResolution = loadForceResolution();
    private int gprLogo = loadGprLogo();
    private int gprTrailers = loadGprTrailers();
    private int playlistId = loadPlaylistId();
    private boolean precalculateMetrics = loadPrecalculateMetrics();
    private boolean bootloaderVersionUsage = loadBootloaderVersionUsage();
    private String discIdOverride = loadDiscIdOverride();
    private boolean vfsRevert = loadVfsRevert();
    private String animationDirectory = loadAnimationDirectory();
    private String bufferAnimationDirectory = loadBufferAnimationDirectory();
    private String apiHost = loadApiHost();
    private String initialBufferType = loadInitialBufferType();
    private int bufferAnimationDuration = loadBufferAnimationDuration();
    private String orgIdOverride = loadOrgIdOverride();
    private int titlePlayback = loadTitlePlayback();
    private String debugLevel = loadDebugLevel();
    private String streamOrgId = loadStreamOrgId();
    private String streamDiscId = loadStreamDiscId();
    private String feedPrpPath = loadFeedPrpPath();
    private boolean showDatastarveAnimation = loadShowDatastarveAnimation();

    public boolean isShowDatastarveAnimation() {
		return showDatastarveAnimation;
	}

	public String getStreamOrgId() {
		return streamOrgId;
	}

	public String getStreamDiscId() {
		return streamDiscId;
	}

	public String getFeedPrpPath() {
		return feedPrpPath;
	}

	public String getDebugLevel() {
        return debugLevel;
    }

    public int getTitlePlayback() {
        return titlePlayback;
    }

    public PrerollConfig () {
    }

    /**
     * Unlike the other loaders, this one catches Throwable. Its fallback of true matches the
     * getBoolean default.
     */
    private boolean loadShowDatastarveAnimation() {
    	try {
    		ensureLoaded();
    		return getBoolean("datastarve.show.animation", true);
    	}catch(Throwable t) {
    		Log2.log(t);
    	}
    	return true;
    }
    
    private String loadFeedPrpPath() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("feed.prp.path", "");
    	}catch(IOException ex) {
    		Log2.log(ex);
    	}
    	return "";
    }

    private String loadStreamDiscId() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("stream.disc.id", "");
    	}catch(IOException ex) {
    		Log2.log(ex);
    	}
    	return "";
    }

    private String loadStreamOrgId() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("stream.org.id", "");
    	}catch(IOException ex) {
    		Log2.log(ex);
    	}
    	return "";
    }

    private String loadDebugLevel() {
        try {
            ensureLoaded();
            return properties.getProperty("debug.level", "off");
        }catch(IOException ex) {
            Log2.log(ex);
        }
        return "off";
    }

    private String loadOrgIdOverride() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("api.org.id.override", "");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "";
    }

    private int loadBufferAnimationDuration() {
    	try {
    		ensureLoaded();
    		return getInt("buffer.animation.duration", 0);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return 0;
    }

    private String loadInitialBufferType() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("initial.buffer.type", "none");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "none";
    }

    private int loadForceResolution() {
    	try {
    		ensureLoaded();
    		// -1 is returned both when the key is absent and when its value is not an integer, so
    		// callers cannot tell the two cases apart.
    		return getInt("api.force.resolution", -1);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return -1;
    }

    private int loadTitlePlayback() {
    	try {
    		ensureLoaded();
    		return getInt("title.playback", -1);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return -1;
    }

    private int loadGprLogo() {
    	try {
    		ensureLoaded();
    		return getInt("gpr.logo", -1);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return -1;
    }

    private int loadGprTrailers() {
    	try {
    		ensureLoaded();
    		return getInt("gpr.trailers", -1);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return -1;
    }

    private int loadPlaylistId() {
    	try {
    		ensureLoaded();
    		return getInt("buffer.playlistId", -1);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return -1;
    }

    private int loadTitleEnding() {
    	try {
    		// Only the first loader to run can get an IOException from ensureLoaded. Parse errors
    		// are absorbed inside getInt and getBoolean.
    		ensureLoaded();
    		return getInt("title.ending", 0);
		}catch(IOException ex) {
			Log2.log(ex, 200);
		}
		return 0;
    }

    private boolean loadPrecalculateMetrics() {
    	try {
    		ensureLoaded();
    		return getBoolean("metrics.precalculate", false);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return false;
    }

    private boolean loadBootloaderVersionUsage() {
    	try {
    		ensureLoaded();
    		return getBoolean("bootloaderVersion.usage", false);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return false;
    }

    private String loadDiscIdOverride() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("api.disc.id.override", "");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "";
    }

    private boolean loadVfsRevert() {
    	try {
    		ensureLoaded();
    		return getBoolean("vfs.revert", false);
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return false;
    }

    private String loadAnimationDirectory() {
    	try {
    		ensureLoaded();
    		// The default applies only to an absent key. A line such as animation.directory=
    		// yields an empty string.
    		return properties.getProperty("animation.directory", "89000");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "89000";
    }

    private String loadBufferAnimationDirectory() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("buffer.animation.directory", "89000");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "89000";
    }

    private String loadApiHost() {
    	try {
    		ensureLoaded();
    		return properties.getProperty("api.url.host", "");
    	}catch(IOException ex) {
    		Log2.log(ex, 200);
    	}
    	return "";
    }

    /**
     * The file is read at most once for each instance. Any non-null properties, even an empty one
     * left by a failed read, prevents another read.
     */
    private void ensureLoaded() throws IOException {
        if(properties != null){
            return;
        }

        loadProperties();
    }

    private void loadProperties() throws IOException  {
        // The Properties object is assigned before the file is opened. If opening throws, later
        // loaders find an empty, non-null table and return their defaults without retrying or
        // logging.
        properties = new Properties();

        String basePath = DeviceInfo.getVfsRoot();
        String pluginPath = basePath + File.separator + "BDMV" + File.separator + "JAR" + File.separator + "89000";
        FileInputStream input = new FileInputStream(new File(pluginPath, "preroll.properties"));
        try {
            properties.load(input);
        } finally {
            input.close();
        }
    }

    protected boolean getBoolean(String name, boolean defaultValue){
        try {
            String value = properties.getProperty(name);
            // The default is returned only for a missing key. Any other value except "true", in
            // any letter case, yields false, for example "yes" or "1".
            return value == null ? defaultValue : "true".equalsIgnoreCase(value);
        } catch(Throwable t){
            return defaultValue;
        }
    }

    protected int getInt(String name, int defaultValue) {
        try {
            // A missing key makes parseInt throw on null, and values such as "abc" or an empty
            // string throw too, so both give the default. "12" gives 12.
            return Integer.parseInt(properties.getProperty(name));
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public int getTitleEnding() {
        return titleEnding;
    }

    public boolean isVfsRevert() {
        return vfsRevert;
    }

    public String getApiHost() {
        return apiHost;
    }

    public int getGprLogo() {
        return gprLogo;
    }

    public int getGprTrailers() {
        return gprTrailers;
    }

    public int getPlaylistId() {
        return playlistId;
    }

    public String getDiscIdOverride() {
        return discIdOverride;
    }

    public String getAnimationDirectory() {
        return animationDirectory;
    }

    public String getInitialBufferType() {
        return initialBufferType;
    }

    public int getBufferAnimationDuration() {
        return bufferAnimationDuration;
    }

    public String getOrgIdOverride() {
        return orgIdOverride;
    }
}
