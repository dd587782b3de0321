package com.xm.callshow128062.fragment

import androidx.annotation.Keep

/** One page of the home tab and its label. */
@Keep
class DramaPagerCategoryBean {
    var id: Int = 0
    var name: String = ""
    var introduce: String = ""
    var desc: String = ""
    var backgroundUrl: String = ""
    var isSelect: Boolean = false
}
