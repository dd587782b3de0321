package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onResult(
            com.permissionx.guolindev.request.ooO000O0 scope,
            List<String> denied,
            boolean grantAll
    );
}
