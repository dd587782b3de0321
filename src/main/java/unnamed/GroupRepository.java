/*
 * One shared instance posts the device's ANDROID_ID to the launch/groups endpoint and passes the
 * answer on, turning the returned array into a List for the caller's untyped response.
 */
package unnamed;

import com.android.model.bean.GroupInfoBean;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

import java.util.Arrays;

/**
 * The user groups that the server puts this device in.
 */
public final class GroupRepository {

    private static final GroupRepository INSTANCE = new GroupRepository();

    private GroupRepository() {
    }

    public static GroupRepository instance() {
        return INSTANCE;
    }

    /** The response gets a list of {@link GroupInfoBean}. */
    public void requestGroups(IResponse<Object> response) {
        // The device id is read through DeviceInfo with the application context, so no Activity is
        // needed.
        NetworkApi.post(NetworkRequestHelper.buildUrl("launch/groups"))
                .addParam("deviceId", DeviceInfo.getDeviceId(Utils.getApp()))
                .execute(new IResponse<GroupInfoBean[]>() {
            @Override
            public void onSuccess(GroupInfoBean[] groups) {
                // Arrays.asList wraps the array as a fixed-size list.
                response.onSuccess(Arrays.asList(groups));
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failures pass their code and message through unchanged.
                response.onFailure(code, msg);
            }
        });
    }
}
