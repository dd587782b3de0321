/*
 * Callback for a PermissionX request outcome: the explain scope, the denied permissions, and
 * whether every permission was granted.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onResult(
            com.permissionx.guolindev.request.ExplainScope scope,
            List<String> denied,
            boolean grantAll
    );
}
