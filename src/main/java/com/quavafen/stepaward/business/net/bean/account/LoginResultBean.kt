package com.quavafen.stepaward.business.net.bean.account

/**
 * The server's answer to a sign-in: the token that stands for the user.
 */
class LoginResultBean {
    var token: String? = null
}
