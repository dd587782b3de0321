/*
 * Requests group info from GroupRepository at launch and keeps only the groups whose description
 * starts with a fixed prefix, saving them in GroupStore. Both the success path and the failure
 * path end in GroupStore.finishLaunch, so the launch step completes whether or not groups arrive.
 */
package com.elravo.tool.launch

import android.app.Application
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.StringHelper
import com.obraren.tool.network.response.IResponse
import unnamed.GroupRepository
import unnamed.GroupStore

object StartupManager {

    fun start(application: Application?) {
        val repository = GroupRepository.instance()
        repository.requestGroups(GroupInfoResponse(application))
    }

    private class GroupInfoResponse(private val application: Application?) : IResponse<Any> {

        override fun onFailure(code: String, msg: String) {
            val store = GroupStore.instance()
            store.finishLaunch(application)
        }

        override fun onSuccess(o: Any) {
            handleGroups(o as List<GroupInfoBean>)
        }

        fun handleGroups(list: List<GroupInfoBean>) {
            for (bean in list) {
                // The prefix test ignores case, so a desc that differs only in letter case still
                // matches. Each match is saved as its JSON string, and an empty list saves
                // nothing.
                if (bean.desc.startsWith(StringHelper.decrypt(""), true)) {
                    GroupStore.instance().saveGroup(bean.toJSONString())
                }
            }
            val store = GroupStore.instance()
            store.finishLaunch(application)
        }
    }
}
