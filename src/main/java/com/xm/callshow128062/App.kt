/*
 * Sets up the process at start, in this order: utility and network libraries, the image loader,
 * and a bridge from activity lifecycle events to the bus. Then comes ARouter, with its route table
 * and provider index filled from ROUTES before ARouter.init. After that come the app starter, the
 * lifecycle tracker, the analytics SDK, the ad SDK and the page registry. Code that navigates
 * through ARouter or ServiceRouter has to run after init.
 */
package com.xm.callshow128062

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.facade.template.IProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.obraren.tool.core.bus.Bus
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.obraren.tool.router.ServiceRouter
import com.quavafen.stepaward.base.utils.AppStarter
import com.xm.ark.adcore.core.SceneAdService
import com.xm.ark.user.UserModule
import unnamed.EcpmServiceImpl
import com.xm.ark.sensorsdata.ActivityLifecycleTracker
import unnamed.ArkUtilsProvider
import unnamed.LaunchPrefs
import unnamed.PageRegistry
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPermissionActivity
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSettingFragment
import unnamed.AccountServiceImpl
import unnamed.ForceUpgradeServiceImpl
import unnamed.PushProviderImpl
import unnamed.ToolLaunchProvider

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Utils.init comes first because the ActivityUtils registration below, and Utils.getApp()
        // in AppLaunchService.start, rely on the application it stores.
        Utils.init(this)
        NetworkApi.initialize(this)
        // Universal Image Loader, which shows the icons of web pages' action-bar buttons
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        ActivityUtils.addActivityLifecycleCallbacks(object : Utils.ActivityLifecycleCallbacks() {
            // The bus receives the event's ordinal plus one: ON_CREATE (ordinal 0) posts 1, and
            // ON_RESUME (ordinal 2) posts 3.
            override fun onLifecycleChanged(activity: Activity, event: Lifecycle.Event) = Bus.post(Bus.ACTIVITY_EVENT, event.ordinal + 1)
        })
        // ARouter finds its route groups by scanning the APK's dex files, which this build does not
        // make; they are handed to it before init, so that init finds its own services too.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        // Providers are found by interface too, through the index that arouter-compiler fills.
        @Suppress("UNCHECKED_CAST")
        val providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providersIndex")
            .apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
        // A path's group is its first segment: "/toolark/arkutils" splits into "", "toolark" and
        // "arkutils", so index 1 is "toolark". A path without a leading slash would pick the wrong
        // segment.
        ROUTES.forEach { (path, type, page) ->
            val group = path.split("/")[1]
            val meta = RouteMeta.build(type, page, path, group, -1, Int.MIN_VALUE)
            // Each route becomes its own group whose loader puts just that one path; every path in
            // ROUTES starts with a distinct segment, so no two routes share a group.
            LogisticsCenter.addRouteGroupDynamic(group, IRouteGroup { atlas -> atlas[path] = meta })
            // Providers are indexed by the full name of every IProvider sub-interface they
            // implement, so navigation by interface class finds them. If two providers implement
            // one interface, the later entry in ROUTES overwrites the earlier one.
            if (type == RouteType.PROVIDER) providerInterfaces(page).forEach { providers[it.name] = meta }
        }
        ARouter.init(this)
        AppStarter.init(this)
        // Registered on the Application, so it sees every activity created after this point,
        // LaunchActivity included.
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        // Sensors Analytics, which the app's trackers send to, at the app's host setting.
        SensorsDataAPI.startWithConfigOptions(this, SAConfigOptions(NetworkRequestHelper.buildUrl("sa")))
        // The ad SDK knows the app before the launch page asks for the privacy agreement.
        ServiceRouter.getInstance().getLaunchService().initAds(this, LaunchPrefs.isPrivacyAgreed())
        // The provider builds a new LaunchActivity object on each call; nothing is started here.
        PageRegistry.getInstance().setProvider { LaunchActivity() }
    }

    /** The interfaces under which ARouter finds a provider: those that extend IProvider. */
    private fun providerInterfaces(type: Class<*>?): List<Class<*>> = if (type == null) emptyList() else
        type.interfaces.flatMap { providerInterfaces(it) + listOf(it).filter { i -> i != IProvider::class.java && IProvider::class.java.isAssignableFrom(i) } } +
            providerInterfaces(type.superclass)

    /**
     * Each Triple holds a path, a route type and a destination class; the order of the list
     * decides which provider wins a shared interface.
     */
    companion object {
        /** The app's @Route pages. */
        private val ROUTES = listOf<Triple<String, RouteType, Class<*>>>(
            Triple("/fakepage/BaseFakeVirtualInCallActivity", RouteType.ACTIVITY, FakeVirtualInCallActivity::class.java),
            Triple("/xingfu/XingFuHomeFragment", RouteType.FRAGMENT, XingFuHomeFragment::class.java),
            Triple("/zhixiao/ZhiXiaoHomeFragment", RouteType.FRAGMENT, ZhiXiaoFlashSettingFragment::class.java),
            Triple("/toolark/arkutils", RouteType.PROVIDER, ArkUtilsProvider::class.java),
            Triple("/launch/LaunchService", RouteType.PROVIDER, AppLaunchService::class.java),
            Triple("/main/FragmentProvider", RouteType.PROVIDER, MainFragmentProvider::class.java),
            Triple("/sceneadsdk/SceneAdService", RouteType.PROVIDER, SceneAdService::class.java),
            Triple("/wallpaper/wxShowPermission", RouteType.ACTIVITY, LazyWxShowPermissionActivity::class.java),
            Triple("/toollaunch/provider/ToolLaunchService", RouteType.PROVIDER, ToolLaunchProvider::class.java),
            Triple("/toolecpm/ecpm", RouteType.PROVIDER, EcpmServiceImpl::class.java),
            Triple("/push/provider/PushProviderService", RouteType.PROVIDER, PushProviderImpl::class.java),
            Triple("/accountManager/IAccountService", RouteType.PROVIDER, AccountServiceImpl::class.java),
            Triple("/toolforceupgrade/provider/hyForceUpgradeService", RouteType.PROVIDER, ForceUpgradeServiceImpl::class.java),
            Triple("/user/UserModule", RouteType.PROVIDER, UserModule::class.java),
        )
    }
}
