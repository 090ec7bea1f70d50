package standin;

import javax.tv.locator.Locator;
import javax.tv.service.Service;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContentHandler;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

/*
 * Stand-in of the player's service information and title context: a BD locator's title number
 * becomes a Title, and starting it makes the platform select that title.
 */
public class TitleSelection extends SIManager {
    public Service getService(Locator locator) {
        final int number = ((BDLocator) locator).getTitleNumber();
        return new Title() {
            public int getTitleNumber() {
                return number;
            }
        };
    }

    public static class Factory extends ServiceContextFactory {
        public ServiceContext getServiceContext(XletContext context) {
            return new TitleContext() {
                public void start(Title title, boolean startMode) {
                    Platform.selectTitle(title.getTitleNumber());
                }

                public ServiceContentHandler[] getServiceContentHandlers() {
                    return new ServiceContentHandler[0];
                }
            };
        }
    }
}
