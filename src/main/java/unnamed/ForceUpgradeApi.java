package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's upgrade service: start it with the Activities that may show the upgrade, then check.
 */
public interface ForceUpgradeApi extends IProvider {
    void start(Context context, ActivityFilter filter);

    void checkUpgrade();
}
