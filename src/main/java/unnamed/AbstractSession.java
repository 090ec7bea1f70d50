package unnamed;

import javax.tv.xlet.XletContext;

/**
 * Constructor failures are only logged, so queue or dispatcher can be null afterwards.
 */
public abstract class AbstractSession implements Refreshable {
    protected String serviceId;
    protected String cookie;
    /**
     * As an int, 0xFFFFFFFF equals -1.
     */
    protected int lastResult = 0xFFFFFFFF;
    protected TransferMetrics queue;
    protected MetricsStore dispatcher;
    protected String name;

    public AbstractSession(String serviceId, XletContext xletContext, String name) {
        try{
            this.serviceId = serviceId;
            this.name = name;
            this.queue = new TransferMetrics();
            this.dispatcher = new MetricsStore(xletContext);
            this.dispatcher.loadMetrics(queue);
        }  catch(Exception ex){
            Log2.log(ex);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Loads the cookie once per session. An empty or all-zero stored value is treated as absent
     * and replaced through GuidFeature, then saved. If that fails, the all-zero value is kept for
     * this session only and is not saved.
     */
    protected void ensureCookie(XletContext xletContext){
        if(cookie == null){
            CookieStore store = new CookieStore(xletContext);
            cookie = store.load();
            if (cookie.equals("00000000-0000-0000-0000-000000000000") || cookie.length() == 0) {
                try {
                    GuidFeature guidFeature = new GuidFeature(serviceId, this);
                    cookie = guidFeature.clearTimedOut();
                    System.out.println("studioCookie = " + cookie);
                    store.save(cookie);
                } catch (Exception ex) {
                    Log2.log(ex, false);
                    cookie = "00000000-0000-0000-0000-000000000000";
                }
            }
        }
    }

    public void refresh() {
        Log2.log("Connection Timeout", 0);
    }

    public void submitQueue(){
        dispatcher.saveMetrics(queue);
    }

    public TransferMetrics getQueue() {
        return queue;
    }

    public String getCookie() {
        return cookie;
    }
}
