package unnamed;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/**
 * 当需要用户亲自去系统设置中手动开启权限的回调
 */
public interface ForwardToSettingsCallback {

    /**
     * 被拒绝的权限需要用户前往系统设置手动开启时回调
     */
    void onForwardToSettings(ForwardScope scope, List<String> deniedList);

}
