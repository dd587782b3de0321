/*
 * Exposes the upgrade logic as a routed service. start and checkUpgrade pass straight to static
 * methods of UpgradeManager, and init does nothing, so any upgrade state is kept outside this
 * class.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 *
 * 更新服务实现类
 *
 */
@Route(path = "/toolforceupgrade/provider/hyForceUpgradeService")
public class ForceUpgradeServiceImpl implements ForceUpgradeApi {

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context, ActivityFilter filter) {
        UpgradeManager.start(context, filter);
    }

    @Override
    public void checkUpgrade() {
        UpgradeManager.checkUpgrade();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
