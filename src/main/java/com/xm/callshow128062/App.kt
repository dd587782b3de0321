package com.xm.callshow128062

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.blankj.utilcode.util.Utils
import com.obraren.tool.network.NetworkApi
import com.quavafen.wallpaper.wxshow.activity.LazyWxShowPermissionActivity
import com.xm.callshow128062.zhixiao.ZhiXiaoFlashSettingFragment
import unnamed.ToolLaunchProvider

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        NetworkApi.initialize(this)
        // ARouter finds its route groups by scanning the APK's dex files, which this build does not
        // make; they are handed to it before init, so that init finds its own services too.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ROUTES.forEach { (path, type, page) ->
            val group = path.split("/")[1]
            LogisticsCenter.addRouteGroupDynamic(group, IRouteGroup { atlas ->
                atlas[path] = RouteMeta.build(type, page, path, group, -1, Int.MIN_VALUE)
            })
        }
        ARouter.init(this)
    }

    companion object {
        /** The app's @Route pages. */
        private val ROUTES = listOf<Triple<String, RouteType, Class<*>>>(
            Triple("/fakepage/BaseFakeVirtualInCallActivity", RouteType.ACTIVITY, FakeVirtualInCallActivity::class.java),
            Triple("/xingfu/XingFuHomeFragment", RouteType.FRAGMENT, XingFuHomeFragment::class.java),
            Triple("/zhixiao/ZhiXiaoHomeFragment", RouteType.FRAGMENT, ZhiXiaoFlashSettingFragment::class.java),
            Triple("/wallpaper/wxShowPermission", RouteType.ACTIVITY, LazyWxShowPermissionActivity::class.java),
            Triple("/toollaunch/provider/ToolLaunchService", RouteType.PROVIDER, ToolLaunchProvider::class.java),
        )
    }
}
