/*
 * Deprecated banner loader that never loads an ad itself: each load attempt is recorded as a
 * failure and passed on to the next source.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class BannerAdLoader extends AdLoader {
    private final AtomicBoolean loaded = new AtomicBoolean(false);


    public BannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Failure code -100 is recorded before loadNext moves on, so loading continues without
        // this source.
        loadFailStat(-100, decode(""));
        loadNext();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    protected void doShow(Activity activity) {
        // Showing only makes visible the banner container supplied in the worker params.
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    /**
     * Results from this loader are not offered for caching.
     */
    @Override
    public boolean isSupportCache() {
        return false;
    }
}
