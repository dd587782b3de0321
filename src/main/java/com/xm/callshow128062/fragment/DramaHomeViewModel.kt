/*
 * Supplies the fixed two-entry category list for the home pager, with the first entry preselected;
 * its name is the exact string the pager adapter matches.
 */
package com.xm.callshow128062.fragment

import androidx.lifecycle.ViewModel

class DramaHomeViewModel : ViewModel() {
    companion object

    fun getDefaultCategories(): List<DramaPagerCategoryBean> {
        // Each call builds new beans, so isSelect changes made by callers never reach later calls.
        return mutableListOf(
            DramaPagerCategoryBean().apply {
                id = 10011
                name = "模拟来电"
                introduce = "模拟来电"
                desc = "模拟来电"
                backgroundUrl = "" // Default to empty
                isSelect = true // First element selected by default
            },
            DramaPagerCategoryBean().apply {
                id = 10012
                name = "来电闪光"
                introduce = "来电闪光"
                desc = "来电闪光"
                backgroundUrl = "" // Default to empty
                isSelect = false
            }
        )
    }
}
