/*
 * Decides whether the tool needs refreshing and limits server checks with a 15-second window.
 * checkNeedRefresh compares now with lastRequestTime. Past the window it asks ToolLoader for a new
 * check, and LaunchCheckResponse reports the answer. Otherwise it answers at once from
 * LaunchStore's saved result. prepareTool only hands loading to ToolLoader.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.response.IResponse

@Route(path = "/toollaunch/provider/ToolLaunchService")
class ToolLaunchProvider : ToolLaunchService {

    /**
     * 检测是否需要重新获取
     */
    override fun checkNeedRefresh(resultCallback: ResultCallback<Boolean, Unit>) {
        val nowMills = TimeUtils.getNowMills()
        val span = nowMills - lastRequestTime
        // Example: last successful check at 100000 ms and now 110000 ms gives a span of 10000, so
        // the saved result is returned; at 120000 ms the span is 20000 and a new request goes out.
        // Since lastRequestTime starts at 0, the first call always requests.
        if (span > 15000L) {
            val message = StringHelper.decode("") + lastRequestTime + StringHelper.decode("") + span
            ToolLoader.getInstance().requestCheck(LaunchCheckResponse(nowMills, resultCallback))
        } else {
            val message = StringHelper.decode("") + lastRequestTime + StringHelper.decode("") + span
            resultCallback.invoke(LaunchStore.getSavedResult())
        }
    }

    override fun init(context: Context?) {
    }

    override fun prepareTool(context: Context, function: ProviderFunction<Unit>) {
        ToolLoader.getInstance().loadTool(context, function)
    }

    companion object {
        /**
         * Shared by all instances in the process and written only by
         * LaunchCheckResponse.saveResult.
         */
        private var lastRequestTime = 0L
    }

    /**
     * 保存服务器返回的数据来判断是否需要启动
     */
    class LaunchCheckResponse(private val nowMills: Long, private val resultCallback: ResultCallback<Boolean, Unit>) : IResponse<Any> {

        /**
         * A failure answers and stores true but leaves lastRequestTime unchanged, so the next call
         * requests again.
         */
        override fun onFailure(code: String, msg: String) {
            resultCallback.invoke(true)
            LaunchStore.setSavedResult(true)
        }

        override fun onSuccess(result: Any?) {
            // The payload must be a non-null Boolean; anything else makes the cast throw before
            // any callback runs.
            saveResult(result as Boolean)
        }

        fun saveResult(needRefresh: Boolean) {
            // Stores the time the check was issued, not the time the response arrived, so the
            // window counts from the request.
            lastRequestTime = nowMills
            LaunchStore.setSavedResult(needRefresh)
            resultCallback.invoke(needRefresh)
        }
    }
}
