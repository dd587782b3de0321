package unnamed

import com.obraren.tool.utils.PrefsUtils

/**
 * The signed-in user's token from the app server, with the name and gender of the profile.
 */
object TokenStore {
    const val TOKEN = "login_token"
    private const val NAME = "login_name"
    private const val GENDER = "login_gender"

    fun saveToken(token: String, name: String?, gender: String?) {
        PrefsUtils.putString(TOKEN, token)
        PrefsUtils.putString(NAME, name)
        PrefsUtils.putString(GENDER, gender)
    }
}
