/*
 * Declares an ARouter provider that reports whether it is enabled and supported and takes a
 * Context for setup.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 路由提供者
 */
interface RouteProvider : IProvider {
    /**
     * 获取当前是否启动
     */
    fun isEnabled(): Boolean

    fun isSupported(): Boolean

    /**
     * 初始化上下文
     */
    fun initContext(context: Context)
}
