/*
 * Exposes ad operations to JavaScript in a WebView, where each call takes a JSON argument and a
 * CompletionHandler. loadAdSdkMonitor builds or reuses one ad worker per ad position, caches it in
 * adWorkers, and reports each ad lifecycle event back through the handler and by loading a URL
 * into the WebView. showAdMonitor later shows that cached worker, but only once its loaded flag is
 * true. adVideo opens another page and waits on AdEventBus for its result. destroy marks the
 * bridge dead, lets go of the WebView and context, and destroys every cached worker.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.ark.ext.SimpleAdListenerExt;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.utils.ProductConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdWindowHelper;

import wendu.dsbridge.CompletionHandler;

public class AdWebBridge {

	protected Context context;
	/**
	 * Held weakly so the bridge does not keep the WebView alive; getWebView yields null once it is
	 * collected or after destroy.
	 */
	protected WeakReference<WebView> webViewRef;
	private final String productId = ProductConfig.PRODUCT_ID;
	/**
	 * Set by destroy and checked by showAd, so a show posted to the UI thread before teardown does
	 * nothing after it.
	 */
	private boolean destroyed = false;

	public AdWebBridge(Context context, WebView webView) {
		this.context = context;
		this.webViewRef = new WeakReference<>(webView);
	}

	/**
	 * Keyed by the ad position string from JavaScript; a repeat loadAdSdkMonitor for the same
	 * position reuses the worker and replaces its listener.
	 */
	ConcurrentHashMap<String, AdWorkerExt> adWorkers = new ConcurrentHashMap<>();
	/**
	 * False while a load is pending, true after onAdLoaded; showAdMonitor shows only when this is
	 * true.
	 */
	ConcurrentHashMap<String, Boolean> adLoadedFlags = new ConcurrentHashMap<>();

	private void showAd(AdWorkerExt adWorkerExt) {
		if (destroyed) {
			return;
		}
		Activity activity = getActivity();
		if (null == activity) {
			activity = (Activity) context;
		}
		// Runs on the UI thread, because showAdMonitor posts it there.
		adWorkerExt.show(activity);
	}

	// Completes the pending JS call once the video page reports back, then drops the listener.
	static Unit completeAdVideo(CompletionHandler handler) {
		handler.complete();
		AdEventBus.INSTANCE.clearListener();
		return null;
	}

	@JavascriptInterface
	public void adVideo(JSONObject args, final CompletionHandler handler) {
		try {
			String name = args.getString(StringHelper.decrypt(""));
			ARouter.getInstance()
					.build(StringHelper.decrypt(""))
					.withString(StringHelper.decrypt(""), StringHelper.decrypt(""))
					.withString(StringHelper.decrypt(""), name)
					.navigation();
			// The listener is registered after navigation; when the page reports back,
			// completeAdVideo finishes this handler.
			AdEventBus.INSTANCE.setListener(new AdVideoCallback(handler));

		} catch (Exception e) {
			// Errors such as a missing key are only logged, and the handler is then never
			// completed.
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public boolean checkFunction(JSONObject args, final CompletionHandler handler) throws JSONException {
		String name = args.getString(StringHelper.decrypt(""));
		// Scans only methods declared on AdWebBridge itself; for example "adVideo" gives true,
		// while "showAd" and "destroy" give false because they lack the annotation.
		Method[] methods = AdWebBridge.class.getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
				return true;
			}
		}
		return false;
	}

	@JavascriptInterface
	public void loadAdSdkMonitor(JSONObject args, final CompletionHandler handler) throws JSONException {
		// adWorkers is null after destroy, so calls after teardown return without completing the
		// handler.
		if (args == null || adWorkers == null) {
			return;
		}
		String adPosition = args.optString(StringHelper.decrypt(""));
		String activityEntrance = args.optString(StringHelper.decrypt(""));
		String activitySource = args.optString(StringHelper.decrypt(""));
		// One progress object per load, holding the position; every event below overwrites its
		// status field and sends the whole object.
		JSONObject progress = new JSONObject();
		progress.put(StringHelper.decrypt(""), adPosition);
		AdWorkerExt adWorkerExt = adWorkers.get(adPosition);
		// Reset before loading, so a show request cannot use a worker whose current load has not
		// yet reported loaded.
		adLoadedFlags.put(adPosition, false);
		if (adWorkerExt == null) {
			SceneAdRequest adRequest = new SceneAdRequest(adPosition);
			adRequest.setActivityEntrance(activityEntrance);
			adRequest.setActivitySource(activitySource);
			// Creating a worker casts context to Activity.
			adWorkerExt = AdWindowHelper.createAdWorker((Activity)context, adRequest, null);
		}
		// Status codes sent: 1 loaded, 4 showed, 3 clicked, 7 video finished, 8 stimulate success
		// and 9 reward finished go through setProgressData and keep the call open; 2 failed, 5
		// show failed and 6 closed go through complete and end it.
		adWorkerExt.setAdListener(new SimpleAdListenerExt() {

			@Override
			public void onAdLoaded() {
				// The flag is set before the page is told, so a show request made in reply finds
				// it true.
				adLoadedFlags.put(adPosition, true);
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 1);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					// The same JSON is also pushed into the page by loading a URL built around it,
					// and that load is passed to SensorsDataAutoTrackHelper.loadUrl2.
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onAdShowed() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 4);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onAdFailed(String errMsg) {
				String s = productId;

				String msg = StringHelper.decrypt("") + errMsg;
				try {
					progress.put(StringHelper.decrypt(""), 2);
					// complete ends the JavaScript call, so failure is a terminal status.
					handler.complete(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onAdClosed() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 6);
					handler.complete(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onAdClicked() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 3);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onAdShowFailed() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 5);
					// Show failure also ends the call.
					handler.complete(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onStimulateSuccess() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 8);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onRewardFinish() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 9);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			@Override
			public void onVideoFinish() {
				String s = productId;

				String msg = StringHelper.decrypt("");
				try {
					progress.put(StringHelper.decrypt(""), 7);
					handler.setProgressData(progress.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WebView webView = getWebView();
				if (webView != null) {
					String url = StringHelper.decrypt("") + progress.toString() + StringHelper.decrypt("");
					webView.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webView, url);
				}
			}

			// A skipped video sends no status.
			@Override
			public void onSkippedVideo() {
			}
		});
		// Cached before load so that showAdMonitor can find the worker once it is loaded.
		adWorkers.put(adPosition, adWorkerExt);
		adWorkerExt.load();
	}

	public void destroy() {
		// Set first so that pending UI-thread shows see the bridge as dead.
		destroyed = true;
		if (webViewRef != null) {
			webViewRef.clear();
		}
		webViewRef = null;
		context = null;
		if (adWorkers != null) {
			Collection<AdWorkerExt> values = adWorkers.values();
			for (AdWorkerExt worker : values) {
				if (worker != null) {
					worker.destroy();
				}
			}
			adWorkers.clear();
			// Nulling the map makes later loadAdSdkMonitor and showAdMonitor calls return early.
			adWorkers = null;
		}
	}

	protected WebView getWebView() {
		if (webViewRef != null) {
			return webViewRef.get();
		}
		return null;
	}

	protected Activity getActivity() {
		// Returns null after destroy, since destroy clears context.
		return (Activity) context;
	}

	@JavascriptInterface
	public void showAdMonitor(JSONObject data) throws JSONException {
		if (adWorkers == null) {
			return;
		}
		String adPosition = data.optString(StringHelper.decrypt(""));
		AdWorkerExt adWorkerExt = adWorkers.get(adPosition);

		if (adWorkerExt != null) {
			// Posted to the UI thread because JavaScript interface calls arrive on a WebView
			// background thread.
			if (adLoadedFlags.get(adPosition)) {
				ThreadUtils.runInUIThread(() -> showAd(adWorkerExt), false);
			}
		}
	}

	/**
	 * Accepts the call but does nothing and never completes the handler.
	 */
	@JavascriptInterface
	public void nyObserverBatteryState(JSONObject data, CompletionHandler handler) {
	}
}
