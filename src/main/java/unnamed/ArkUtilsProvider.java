/*
 * Registers an ARouter provider under a route path; its init hook does nothing with the given
 * context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

@Route(path = "/toolark/arkutils")
public class ArkUtilsProvider implements IProvider {

    @Override
    public void init(Context context) {
    }
}
