/*
 * Picks one vendor push channel for the app, starts it, and reports the registration id it returns
 * through PushTokenReporter. init has to run first, because the Getui path uses the application
 * context that init stores. initPush stores the vivo switch, reads the device push type, may
 * upgrade type 1 to OPPO (4), and then requests a review status. A true status starts the chosen
 * channel through initDevicePush. A false status, an unparsable reply or a failed request falls
 * back to type 1 (Getui). initDevicePush dispatches on the type and records the channel it
 * actually used.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.stepaward.push.PushRouteHelper;
import com.obraren.stepaward.push.PushTokenReporter;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送初始化提供类
 */
@Route(path = "/push/provider/PushProviderService")
public class PushProviderImpl implements PushProvider {

    /**
     * Holds the type of the most recent initDevicePush call; the vivo case overwrites it with 1
     * whenever it falls back to Getui.
     */
    private int pushType;
    /**
     * Application context set by init and used by initGetuiPush; it stays null until init has been
     * called.
     */
    private Context app;
    /**
     * Copied from initPush's open argument, and read only by the vivo case once notifications are
     * known to be enabled.
     */
    private boolean vivoPushEnable = false;

    @Override
    public void init(Context context) {
        app = context.getApplicationContext();
    }

    /**
     * 初始化vivo推送
     *
     * @param context          context
     */
    public void initVivoPush(final Context context) {
        // A failed initialize is only printed, and turnOnPush still runs afterwards.
        try {
            PushClient.getInstance(context).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 counts as success; the registration id is then read, and it is reported
                // under type 6 only when it is neither null nor empty.
                if (state == 0) {
                    String regId = PushClient.getInstance(context).getRegId();
                    String vivoToken = "Vivo turnOnPush success  " + regId;
                    if (!TextUtils.isEmpty(regId)) {
                        PushTokenReporter.getInstance(context).reportToken(6, regId);
                    }
                }
            }
        });
    }

    /**
     * oppo推送
     *
     * @param context context
     */
    public void initOppoPush(final Context context) {
        try {
            // On API 26 and above, a default-importance channel is created whose id and name are
            // both the package name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = context.getPackageName();
                String CHANNEL_NAME = context.getPackageName();

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The app key and secret come from the routed push config, and any exception raised by
            // channel creation or registration is printed and swallowed by the outer catch.
            HeytapPushManager.register(context, ServiceRouter.getInstance().getPushConfig().getOppoAppKey(),
                    ServiceRouter.getInstance().getPushConfig().getOppoAppSecret(),
                    new ICallBackResultService() {
                        /**
                         * 注册的结果
                         * @param responseCode 0代表注册成功
                         * @param registerID   注册成功时返回的registerId
                         */
                        @Override
                        public void onRegister(int responseCode, String registerID) {
                            String oppoToken = "oppo推送 responseCode" + responseCode;
                            // A response code of 0 means success, and the register id is reported
                            // under type 4. Any other code only builds a log string and reports
                            // nothing.
                            if (responseCode == 0) {
                                String registerLog = "oppo注册成功 registerId:" + registerID;
                                PushTokenReporter.getInstance(context).reportToken(4, registerID);
                            } else {
                                String registerLog = "oppo注册失败 responseCode=" + responseCode + ",msg=" + registerID;
                            }
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        /**
                         * 注销的结果
                         */
                        @Override
                        public void onUnRegister(int responseCode) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        /**
                         * 设置推送时间的结果
                         */
                        @Override
                        public void onSetPushTime(int responseCode, String pushTime) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        /**
                         * 查询推送服务的状态
                         */
                        @Override
                        public void onGetPushStatus(final int responseCode, int status) {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        /**
                         * 查询推送通知栏状态
                         */
                        @Override
                        public void onGetNotificationStatus(int responseCode, int status) {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        /**
                         * 错误回调
                         */
                        @Override
                        public void onError(int responseCode, String msg) {
                            String errorLog = "oppo推送 responseCode=" + responseCode + ",msg=" + msg;
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initDevicePush(Context context, int type) {
        String typeLog = "initDevicePush:" + type;
        pushType = type;
        // The case numbers match the ids given to reportToken: 4 for OPPO and 6 for vivo.
        switch (type) {
            case 2:
                //sdk推送
                initSdkPush(context);
                break;
            case 3:
                // 仅在主进程中初始化
                if (isMainProcess(context)) {
                    initNoopPush(context);
                }
                break;
            case 4:
                //OPPO初始化
                initOppoPush(context);
                break;
            case 5:
                //魅族初始化
                initMeizuPush(context);
                break;
            case 6:
                //Vivo
                NotificationManager notManager = (NotificationManager) context
                        .getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // areNotificationsEnabled needs API 24, so older devices go straight to Getui.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (notManager.areNotificationsEnabled()) {
                        // 已获得通知权限时，按vivo推送开关决定使用vivo推送还是个推
                        if (vivoPushEnable) {
                            String vivoToken = "已获得通知栏权限，同时vivo强力推送开关为：" + vivoPushEnable + "，开启vivo推送";
                            initVivoPush(context);
                        } else {
                            // pushType is reset to 1 so that it records the Getui fallback rather
                            // than the vivo type that was requested.
                            initGetuiPush();
                            pushType = 1;
                        }
                    } else {
                        // 未获得通知权限时初始化vivo推送
                        initVivoPush(context);
                    }
                } else {
                    initGetuiPush();
                    pushType = 1;
                }
                break;
            // Types 0 and 1, and any unknown type, all start Getui.
            case 0:
            case 1:
            default:
                // 默认用个推
                initGetuiPush();
                break;
        }

    }

    /**
     * 是否为主进程
     *
     * @param context context
     */
    private boolean isMainProcess(Context context) {
        // The current process counts as the main process only when its name equals the package
        // name; a null process name therefore gives false, through String.equals.
        String packageName = context.getPackageName();
        String processName = AppUtils.getCurProcessName(context);
        if (packageName.equals(processName)) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        } else {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
    }

    public void initMeizuPush(Context context) {
        // Registers with the Meizu app id and key from the routed push config; no result callback
        // is attached here.
        PushManager.register(context, ServiceRouter.getInstance().getPushConfig().getMeizuAppId(),
                ServiceRouter.getInstance().getPushConfig().getMeizuAppKey());
    }


    @Override
    public void initPush(final Context context, boolean open) {
        // The application context is used for type resolution, the review request and the failure
        // fallback, while the success path passes the original context on.
        final Context appContext = context.getApplicationContext();
        vivoPushEnable = open;
        int type = DeviceUtils.getPushType();
        String typeLog = "type : " + type;
        // HeyTap is initialized for every type, before resolvePushType calls isSupportPush.
        HeytapPushManager.init(context, AppInfoUtils.isDebug());
        // Held in a final local so that the anonymous callback can capture the resolved type.
        final int finalType = resolvePushType(appContext, type);
        ReviewService.getInstance(appContext).requestReviewStatus(finalType, new IResponse() {
            @Override
            public void onSuccess(Object result) {

                // The result is expected to be the JSON text; a value that is not a String would
                // throw ClassCastException here.
                parseStatus((String) result);
                for (int i = 0; i < 10; i++) {
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                String failLog = "获取过审状态失败,默认使用个推，msg : " + msg;
                initDevicePush(appContext, 1);
                for (int i = 0; i < 10; i++) {
                }
            }

            public void parseStatus(String json) {
                try {
                    String statusLog = "initDevicePush:" + json;
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing or non-boolean status throws JSONException, which the catch below
                    // turns into the Getui fallback.
                    boolean status = jsonObject.getBoolean("status");
                    if (status) {
                        initDevicePush(context, finalType);
                    } else {
                        initDevicePush(context, 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initDevicePush(context, 1);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
    }

    /**
     * 初始化SDK推送
     *
     * @param context context
     */
    public void initSdkPush(Context context) {
        // Re-reads the device type, so this does nothing unless the device itself reports type 2,
        // even when case 2 was reached.
        int type = DeviceUtils.getPushType();
        if (type != 2) {
            return;
        }
        PushRouteHelper.init(context);
    }

    /**
     * 初始化个推
     */
    public void initGetuiPush() {
        // Relies on the app field set by init.
        com.igexin.sdk.PushManager.getInstance().initialize(app);

    }

    public void initNoopPush(Context context) {
    }

    /**
     * Only type 1 can change: on a device where HeyTap push is supported it becomes 4, so that a
     * true review status starts OPPO instead of Getui. Every other type is returned unchanged.
     */
    private int resolvePushType(Context context, int type) {
        if (1 == type) {
            // 支持oppo推送时改用oppo通道
            if (HeytapPushManager.isSupportPush(context)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return 4;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }
}
