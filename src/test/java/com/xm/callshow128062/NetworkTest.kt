package com.xm.callshow128062

import com.obraren.tool.network.NetworkApi
import com.obraren.tool.network.NetworkRequestHelper
import com.obraren.tool.network.response.IResponse
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val server = startAppServer()

    @After
    fun stop() = server.stop()

    @Test
    fun postWithParamsReachesServerAndBringsTypedData() {
        var bean: LoginResultBean? = null
        NetworkApi.post(NetworkRequestHelper.buildUrl("")).addParam("", 0).execute(object : IResponse<LoginResultBean> {
            override fun onSuccess(data: LoginResultBean) {
                bean = data
            }

            override fun onFailure(code: String, msg: String) = fail("$code $msg")
        })
        settleUntil { bean != null }
        assertTrue(bean!!.token!!.isNotEmpty())
    }

    @Test
    fun refusedResultAndLostServerReachOnFailure() {
        val answers = mutableListOf<String>()
        val callback = object : IResponse<String> {
            override fun onSuccess(data: String) {
                answers += "signed $data"
            }

            override fun onFailure(code: String, msg: String) {
                answers += "failed $code"
            }
        }
        for (i in 1..2) {
            NetworkApi.get2(NetworkRequestHelper.buildUrl("false")).enqueue(callback)
            settleUntil { answers.size == i }
        }
        server.stop()
        NetworkApi.get2(NetworkRequestHelper.buildUrl("false")).enqueue(callback)
        settleUntil { answers.size == 3 }
        assertEquals(listOf("signed ${LocalDate.now()}", "failed 409", "failed "), answers)
    }
}
