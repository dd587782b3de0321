package unnamed

/** Names of the app's settings that several screens read. */
object PreferenceKeys {
    /** Whether the image restoration opens on its description page first. */
    const val SHOW_DESC_ACTIVITY = "show_desc_activity"
}
