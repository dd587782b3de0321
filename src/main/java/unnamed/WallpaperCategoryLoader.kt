/*
 * Fetches wallpaper categories for a page type with a POST to the configured base URL and hands
 * the reply to one of two callbacks. CategoryResponseHandler parses a successful body as a JSON
 * array of WallPaperCategoryBean. A network failure or a parse error both reach errorCallback with
 * a decoded preset message, not the server's code, msg or the exception.
 */
package unnamed

import android.os.Build
import com.alibaba.fastjson.JSON
import com.quavafen.wallpaper.bean.WallPaperCategoryBean
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.obraren.tool.network.response.IResponse

class WallpaperCategoryLoader {
    // 获取指定类分类
    fun loadCategories(
        pageType: Int,
        successCallback: ResultCallback<List<WallPaperCategoryBean>, Unit>,
        errorCallback: ResultCallback<String, Unit>) {
        val PARAM_TYPE = StringHelper.decode("")
        // The page type is the single request parameter, and the URL is built from ApiConfig's
        // base URL alone.
        NetworkApi.post(NetworkRequestHelper.buildUrl(ApiConfig.getBaseUrl()))
                .addParam(PARAM_TYPE, pageType)
                .execute(CategoryResponseHandler(successCallback, errorCallback))
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    class CategoryResponseHandler(
        private val successCallback: ResultCallback<List<WallPaperCategoryBean>, Unit>,
        private val errorCallback: ResultCallback<String, Unit>) : IResponse<Any> {
        override fun onFailure(code: String?, msg: String?) {
            errorCallback(StringHelper.decode(""))
            if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("code to eat roast chicken")
            }
        }

        override fun onSuccess(result: Any?) {
            try {
                // The body is parsed from its string form. Any exception while parsing, or one
                // thrown by successCallback itself, is caught and reported through errorCallback.
                val categoryList = JSON.parseArray(result.toString(), WallPaperCategoryBean::class.java)
                successCallback(categoryList)
            } catch (e: Exception) {
                e.printStackTrace();
                errorCallback(StringHelper.decode(""))
            }
            if (Math.floorDiv(12, 10) < 0) {
                println("no, I am going to eat launch")
            }
        }
    }
}
