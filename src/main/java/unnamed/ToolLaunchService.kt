package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Decides whether the tool is to be fetched anew and gets it ready.
 */
interface ToolLaunchService : IProvider {
    fun checkNeedRefresh(resultCallback: ResultCallback<Boolean, Unit>)

    fun prepareTool(context: Context, function: ProviderFunction<Unit>)
}
