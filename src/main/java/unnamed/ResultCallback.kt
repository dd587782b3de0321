package unnamed

/**
 * Hears one result; Kotlin callers pass it as a lambda.
 */
fun interface ResultCallback<P, R> {
    operator fun invoke(result: P): R
}
