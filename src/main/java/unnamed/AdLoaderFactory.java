/*
 * Chooses a concrete ad loader for one ad source and one position. The source type must equal a
 * single expected value, and the position's numeric type then picks the loader class; every loader
 * is built from the same six arguments. Any other source type, a null source or item, or an
 * unlisted position type gives null, so callers must handle a missing loader.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringHelper;

public class AdLoaderFactory {
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams adWorkerParams, String moduleName) {
        // A null source becomes an empty type and a null item becomes -1, so neither throws here,
        // and -1 matches no case below.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = item != null ? item.getAdPositionType() : -1;
        if (sourceType.equals(StringHelper.decode(""))) {
                // Types 6 and 8 have no case. For example, a position type of 8 falls to default
                // and the method returns null.
                switch (adType) {
                    case 1:
                        return new SspNativeBannerLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 2:
                        return new SspInteractionFullLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 3:
                        return new SspFullVideoLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 4:
                        return new SspOverLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 5:
                        return new SspInteractionLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 7:
                        return new SspSplashLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 9:
                        return new SspIncentiveLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 10:
                        return new SspBannerLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    case 11:
                        return new SspViewVideoLoader(context, adSource, item, adListener, adWorkerParams, moduleName);
                    default:
                        break;
                }
        }
        return null;
    }
}
