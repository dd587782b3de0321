package com.obraren.tool.auth

/**
 * Stand-in for the closed authorisation service that AuthRequester reaches: every request is
 * granted at once (code 0), so that the app's code runs on.
 */
object AuthManager {
    fun requestAuth(scope: String, callback: AuthCallback) {
        callback.onResult(AuthResult(0))
    }
}

/** The outcome of an authorisation: 0 granted, -1 left without an answer, anything else refused. */
class AuthResult(val code: Int)

/** Hears an authorisation's outcome. */
fun interface AuthCallback {
    fun onResult(result: AuthResult)
}
