package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The signed-in user's service, which the launch refreshes where the app has one.
 */
public interface UserService extends IProvider {
    void refresh(Context context);
}
