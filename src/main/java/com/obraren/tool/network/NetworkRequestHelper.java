/*
 * Resolves the host and base URLs that requests go to, and builds the JSON parameter bodies sent
 * with them. In test mode, a non-empty value from FileKeyValueReader overrides everything.
 * Otherwise getNetMode() picks a test address when it is 0 and a production address for any other
 * value. Outside test mode the production address is always used. The two parameter builders take
 * one timestamp and use it for both the timestamp entry and the signature from signParams, and
 * both read the value stored by setCachedValue.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.CryptoUtils;
import com.obraren.tool.utils.EncodingUtils;
import com.obraren.tool.utils.AppInfoUtils;
import com.obraren.tool.utils.DeviceUtils;
import com.obraren.tool.utils.SystemInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppKeyProvider;
import unnamed.FileKeyValueReader;
import unnamed.SdkInfoProvider;
import unnamed.NetInfoProvider;

/**
 * 网络请求帮助类
 *
 */
public class NetworkRequestHelper {
	/**
	 * Maps a null or empty cachedValue to "". Putting a null into a JSONObject removes the key
	 * instead of storing it, so the fallback keeps the two entries that read this value present in
	 * every body.
	 */
	public static String getCachedValue() {
		String value = TextUtils.isEmpty(cachedValue) ? "" : cachedValue;
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("");
		}
		return value;
	}

	/**
	 * 保存设置的value
	 */
	private static String cachedValue;

	/**
	 * 获取请求的host。
	 *
	 * @param isTestMode true表示是测试模式，false表示是正式环境
	 * @return 实际返回的host地址
	 */
	public static String getHost(boolean isTestMode) {
		if (isTestMode) {
			// The result is dereferenced without a null check, so this reader must return a
			// non-null string (empty when unset).
			String deviceToken = FileKeyValueReader.getDeviceToken();
			if (!deviceToken.isEmpty()) {
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("");
				}
				return deviceToken;
			}
			// Only the exact value 0 selects the test host; 1, 2 or any other mode falls through
			// to production.
			String host = ServiceRouter.getInstance().getCommonService().getNetMode() == 0 ?
					ServiceRouter.getInstance().getCommonService().getTestHost() :
					ServiceRouter.getInstance().getCommonService().getProdHost();
			for (int i = 0; i < 10; i++) {
			}
			return host;
		} else {
			String prodHost = ServiceRouter.getInstance().getCommonService().getProdHost();
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("");
			}
			return prodHost;
		}
	}

	/**
	 * Resolves like getHost but uses base URLs and FileKeyValueReader.getPrimaryId() as the
	 * override. The path is appended with plain concatenation and no separator is added, so base
	 * "B" and path "/p" give "B/p" while path "p" gives "Bp".
	 */
	public static String buildApiUrl(String path) {
		if (AppInfoUtils.isTestMode()) {
			// The override replaces the whole base URL, not just the host, and must be non-null
			// for the isEmpty call.
			String deviceToken = FileKeyValueReader.getPrimaryId();
			if (!deviceToken.isEmpty()) {
				String test = deviceToken + path;
				if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
					System.out.println("");
				}
				return test;
			}
			String test = ServiceRouter.getInstance().getCommonService().getNetMode() == 0 ?
					ServiceRouter.getInstance().getCommonService().getTestBaseUrl() + path :
					ServiceRouter.getInstance().getCommonService().getProdBaseUrl() + path;
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("");
			}
			return test;
		} else {
			String prod = ServiceRouter.getInstance().getCommonService().getProdBaseUrl() + path;
			for (int i = 0; i < 10; i++) {
			}
			return prod;
		}
	}

	/**
	 * Differs from buildApiUrl: it goes through getHost, so it starts from host values and the
	 * device-token override rather than base URLs and the primary id.
	 */
	public static String buildUrl(String path) {
		String url = getHost(AppInfoUtils.isTestMode()) + path;
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("");
		}
		return url;
	}

	/**
	 * Joins product id, key, timestamp and channel with separator strings, URL-encodes the result
	 * using a charset name from StringHelper, and then passes it through CryptoUtils.encrypt. The
	 * timestamp is appended as its decimal digits, so the same millisecond value must be sent
	 * alongside it for the signature to match.
	 */
	private static String signParams(String prdId, String key, long timestamp, String appChannel) {
		// 拼接参数并URL编码后生成签名
		String sign;
		try {
			sign = CryptoUtils.encrypt(URLEncoder.encode(
					StringHelper.getString("")
							+ prdId
							+ StringHelper.getString("")
							+ key
							+ StringHelper.getString("")
							+ timestamp + StringHelper.getString("") + appChannel, StringHelper.getString("")
			));
		} catch (UnsupportedEncodingException e) {
			String message = StringHelper.getString("") + e;
			for (int i = 0; i < 10; i++) {
			}
			// A null return here makes the caller's put drop the signature key, so the body goes
			// out with no signature at all rather than with an empty one.
			return null;
		}
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("");
		}
		return sign;
	}

	/**
	 * Stores the value as given with no validation; a null or empty value is later read back as ""
	 * by getCachedValue.
	 */
	public static void setCachedValue(String value) {
		cachedValue = value;
		if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("");
		}
	}

	/**
	 * Returns an empty JSONObject when context is null. Entries are added in order, and any
	 * exception stops filling at that point. The object is still returned with the entries put
	 * before the failure, so callers may receive a partial body. If two keys from StringHelper are
	 * equal, the later put overwrites the earlier one.
	 */
	public static JSONObject buildRequestParams(Context context) {
		JSONObject jsonObject = new JSONObject();
		if (context != null) {
			try {
				// Read once so the timestamp entry and the signature input hold the identical
				// value; two separate reads could differ by a millisecond.
				long timestamp = System.currentTimeMillis();
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getPrdId());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getPrdId());
				// The raw app key is not sent; only its encoded form and, in the next entry, a
				// sign built from it.
				jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(AppKeyProvider.getAppKey(context),StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().buildSign(AppKeyProvider.getAppKey(context), StringHelper.getString("")
						, StringHelper.getString("")
						, StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), timestamp);
				// The key given to signParams is the raw app key, not the encoded one put above.
				jsonObject.put(StringHelper.getString(""), signParams(ServiceRouter.getInstance().getCommonService().getPrdId(), AppKeyProvider.getAppKey(context), timestamp, StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getAppChannel());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getUserId());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionCode());
				jsonObject.put(StringHelper.getString(""), String.valueOf(AppUtils.getAppVersionCode()));
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getManufacturer());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getManufacturer());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getModel());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getScreenSize());
				jsonObject.put(StringHelper.getString(""), SdkInfoProvider.getSdkVersion());
				jsonObject.put(StringHelper.getString(""), NetInfoProvider.getNetworkType(context));
				jsonObject.put(StringHelper.getString(""), NetInfoProvider.getNetworkType(context));
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getModel());
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				// Both entries come from the shared static, so a setCachedValue call between two
				// builds changes what the next body carries.
				jsonObject.put(StringHelper.getString(""), getCachedValue());
				jsonObject.put(StringHelper.getString(""), getCachedValue());
				jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(ServiceRouter.getInstance().getCommonService().getOaid()
						,StringHelper.getString("")
				));
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getAndroidId(context));
				jsonObject.put(StringHelper.getString(""), SystemInfoUtils.getSystemInfo(context));
				jsonObject.put(StringHelper.getString(""), RomUtils.getRomInfo().getName() + StringHelper.getString("") + RomUtils.getRomInfo().getVersion());
				// IMEI is added only when non-empty and only in encoded form; otherwise its key is
				// simply absent.
				String imei = DeviceUtils.getImei(context);
				if (!TextUtils.isEmpty(imei)) {
					jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(imei
							, StringHelper.getString("")));
				}
				jsonObject.put(StringHelper.getString(""), context.getPackageName());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getSessionId());
				jsonObject.put(StringHelper.getString(""), SdkInfoProvider.getSdkChannel());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getUserAgent());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getAppName());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getChannelCode());
			} catch (JSONException je) {
				je.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < 10; i++) {
		}
		return jsonObject;
	}

	/**
	 * Same resolution as buildApiUrl (primary-id override, then net mode, then production base
	 * URL) with the page string appended directly.
	 */
	public static String buildPageUrl(String page) {
		if (AppInfoUtils.isTestMode()) {
			String deviceToken = FileKeyValueReader.getPrimaryId();
			if (!deviceToken.isEmpty()) {
				String test = deviceToken + page;
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("");
				}
				return test;
			}
			String test = ServiceRouter.getInstance().getCommonService().getNetMode() == 0 ?
					ServiceRouter.getInstance().getCommonService().getTestBaseUrl() + page :
					ServiceRouter.getInstance().getCommonService().getProdBaseUrl() + page;
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("");
			}
			return test;
		} else {
			String prod = ServiceRouter.getInstance().getCommonService().getProdBaseUrl() + page;
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("");
			}
			return prod;
		}
	}

	/**
	 * A reduced variant of buildRequestParams with the same null-context and partial-fill
	 * behavior. It omits the buildSign entry, the SDK channel and the channel code, and adds the
	 * network operator; the IMEI entry comes last.
	 */
	public static JSONObject buildLightParams(Context context) {
		JSONObject jsonObject = new JSONObject();
		if (context != null) {
			try {
				// Shared by the timestamp entry and the signature so both carry the same
				// millisecond value.
				long timestamp = System.currentTimeMillis();
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getPrdId());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getPrdId());
				jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(AppKeyProvider.getAppKey(context),StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), timestamp);
				jsonObject.put(StringHelper.getString(""), signParams(ServiceRouter.getInstance().getCommonService().getPrdId(), AppKeyProvider.getAppKey(context), timestamp, StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getAppChannel());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getUserId());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionCode());
				jsonObject.put(StringHelper.getString(""), String.valueOf(AppUtils.getAppVersionCode()));
				jsonObject.put(StringHelper.getString(""), AppUtils.getAppVersionName());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getManufacturer());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getManufacturer());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getModel());
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getScreenSize());
				jsonObject.put(StringHelper.getString(""), SdkInfoProvider.getSdkVersion());
				jsonObject.put(StringHelper.getString(""), NetInfoProvider.getNetworkType(context));
				jsonObject.put(StringHelper.getString(""), NetInfoProvider.getNetworkType(context));
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getModel());
				jsonObject.put(StringHelper.getString(""), StringHelper.getString(""));
				jsonObject.put(StringHelper.getString(""), getCachedValue());
				jsonObject.put(StringHelper.getString(""), getCachedValue());
				jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(ServiceRouter.getInstance().getCommonService().getOaid(), StringHelper.getString("")));
				jsonObject.put(StringHelper.getString(""), DeviceUtils.getAndroidId(context));
				jsonObject.put(StringHelper.getString(""), SystemInfoUtils.getSystemInfo(context));
				jsonObject.put(StringHelper.getString(""), RomUtils.getRomInfo().getName() + StringHelper.getString("") + RomUtils.getRomInfo().getVersion());
				jsonObject.put(StringHelper.getString(""), context.getPackageName());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getSessionId());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getUserAgent());
				jsonObject.put(StringHelper.getString(""), ServiceRouter.getInstance().getCommonService().getAppName());
				// Present only in this builder; buildRequestParams does not send the network
				// operator.
				jsonObject.put(StringHelper.getString(""), NetInfoProvider.getNetworkOperator(context));
				String imei = DeviceUtils.getImei(context);
				if (!TextUtils.isEmpty(imei)) {
					jsonObject.put(StringHelper.getString(""), EncodingUtils.getInstance().encode(imei
							,StringHelper.getString("")
					));
				}
			} catch (JSONException je) {
				je.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < 10; i++) {
		}
		return jsonObject;
	}
}
