/*
 * Base for sessions that carry a service id, a name, transfer metrics restored through a
 * MetricsStore, and a cookie read on demand. The constructor creates the metrics and lets the
 * store load saved values into them, and saveMetrics writes them back through the same store.
 * ensureCookie reads the stored cookie and asks GuidFeature for a new one when the stored one is
 * not usable.
 */
package unnamed;

import javax.tv.xlet.XletContext;

/**
 * Constructor failures are only logged, so metrics or metricsStore can be null afterwards.
 */
public abstract class AbstractSession implements Refreshable {
    protected String serviceId;
    protected String cookie;
    /**
     * As an int, this literal is -1.
     */
    protected int lastResult = 0xFFFFFFFF;
    protected TransferMetrics metrics;
    protected MetricsStore metricsStore;
    protected String name;

    public AbstractSession(String serviceId, XletContext xletContext, String name) {
        try{
            this.serviceId = serviceId;
            this.name = name;
            this.metrics = new TransferMetrics();
            this.metricsStore = new MetricsStore(xletContext);
            this.metricsStore.loadMetrics(metrics);
        }  catch(Exception ex){
            Log2.log(ex);
        }
    }

    public String getName() {
        return name;
    }

    protected void ensureCookie(XletContext xletContext){
        // Loads only while cookie is null, so once any value is assigned, including the one set in
        // the catch below, later calls do nothing.
        if(cookie == null){
            CookieStore store = new CookieStore(xletContext);
            cookie = store.load();
            if (cookie.equals("00000000-0000-0000-0000-000000000000") || cookie.length() == 0) {
                try {
                    GuidFeature guidFeature = new GuidFeature(serviceId, this);
                    cookie = guidFeature.requestGuid();
                    System.out.println("studioCookie = " + cookie);
                    store.save(cookie);
                } catch (Exception ex) {
                    Log2.log(ex, false);
                    // This value is kept in memory only; store.save is not called on this path.
                    cookie = "00000000-0000-0000-0000-000000000000";
                }
            }
        }
    }

    public void refresh() {
        Log2.log("Connection Timeout", 0);
    }

    public void saveMetrics(){
        metricsStore.saveMetrics(metrics);
    }

    public TransferMetrics getMetrics() {
        return metrics;
    }

    public String getCookie() {
        return cookie;
    }
}
