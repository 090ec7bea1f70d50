package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

/*
 * Stand-in of the BD-J platform class of the same name (a device's API, not rebuilt): only the
 * members PreRollXlet calls, run on a plain JVM for tests and the launcher.
 */
public abstract class ServiceContextFactory {
    public static ServiceContextFactory getInstance() {
        return new standin.TitleSelection.Factory();
    }

    public abstract ServiceContext getServiceContext(XletContext context) throws ServiceContextException;
}
