package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * Takes each shown ad's price into a figure that it reports.
 */
public interface EcpmReporter {
    void setListener(EcpmListener listener);

    void recordAdEcpm(AdLoader adLoader, EcpmListener listener);

    int getType();
}
