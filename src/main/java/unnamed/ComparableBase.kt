package unnamed

/** Base of [ComparableUtils]; it adds nothing of its own. */
internal open class ComparableBase
