package unnamed;

import javax.tv.xlet.XletContext;

/**
 * The pre-roll session: the studio cookie is made ready when it is built, and loadGuide asks the
 * server for the pre-roll guide.
 */
public class PlaylistLoader extends AbstractSession {
    public PlaylistLoader(String host, XletContext xletContext, String name) {
        super(host, xletContext, name);
        ensureCookie(xletContext);
    }

    public GuideInfo loadGuide() throws java.io.IOException {
        return new GuideRequest(serviceId, this).requestGuide(0, false);
    }
}
