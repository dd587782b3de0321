package unnamed

/**
 * Gives one value when asked; Kotlin callers pass it as a lambda.
 */
fun interface ProviderFunction<R> {
    operator fun invoke(): R
}
