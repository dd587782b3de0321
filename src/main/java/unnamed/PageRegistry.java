package unnamed;

import android.app.Activity;

/**
 * Tells the app's other layers which of the app's pages to open: the launch page.
 */
public final class PageRegistry {

    private static final PageRegistry INSTANCE = new PageRegistry();

    public interface PageProvider {
        Activity getLaunchPage();
    }

    private PageProvider provider;

    private PageRegistry() {
    }

    public static PageRegistry getInstance() {
        return INSTANCE;
    }

    public PageProvider getProvider() {
        return provider;
    }

    public void setProvider(PageProvider provider) {
        this.provider = provider;
    }
}
