/*
 * Starts suspend blocks directly on the calling thread, without a dispatcher, and feeds their
 * outcome into a continuation or into a scope coroutine's state. Each starter runs the block
 * through startCoroutineUninterceptedOrReturn. A value returned, or an exception thrown, before
 * the first suspension reaches the completion at once, while COROUTINE_SUSPENDED leaves the block
 * to resume the completion later. The undispatched variants return the result instead, so that the
 * caller can finish a scope coroutine with it. The file-level suppression gives access to
 * kotlinx.coroutines internals such as ScopeCoroutine and makeCompletingOnce.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

//------------------------------------------------------------------------------
// Starts the block with the receiver inside the completion's thread context
// and resumes the completion when the block returns without suspending
internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiverContext(
    receiver: R,
    completion: Continuation<T>
) {
    // Lets the debug probes wrap the completion; every later resume goes to the returned one.
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null

    try {
        val context = completion.context
        // Installs the completion's thread context elements on this thread for the synchronous
        // part of the block. The finally restores the old values even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            result = startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Resume with the failure
        actualCompletion.resumeWithException(e)
        return
    }

    // A suspended block resumes the completion itself later, so resuming it here as well would
    // resume it twice.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

// Same as above for a block without receiver
internal fun <T> (suspend () -> T).startCoroutineWithContext(
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null

    try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            result = startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Resume with the failure
        actualCompletion.resumeWithException(e)
        return
    }

    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

//------------------------------------------------------------------------------

// Starts coroutine with receiver type R and  calls completion on completion
internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        // Unlike the context variants above, this one installs no thread context.
        result = startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        // Resume with the failure
        actualCompletion.resumeWithException(e)
        return
    }

    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}

//------------------------------------------------------------------------------
// Runs the block in this scope and returns its result or COROUTINE_SUSPENDED;
// a timeout of this very coroutine is not rethrown
internal fun <T, R> ScopeCoroutine<T>.undispatchedResultWithReceiverTimeout(receiver: R, block: suspend R.() -> T): Any? {
    var result: Any? = null
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional result, so it takes the same completion path
        // as a normal return.
        result = CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            // Completes this scope coroutine with the result. COMPLETING_WAITING_CHILDREN means
            // children are still running, so the caller must treat the scope as suspended.
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    // Only a timeout raised for this very coroutine is tolerated: the block's own
                    // value is returned, or the block's own exception is rethrown. Any other cause
                    // is rethrown, with the caller's frames recovered through uCont.
                    if (cause is TimeoutCancellationException && cause.coroutine === this) {
                        if (result is CompletedExceptionally) throw recoverStackTrace(result.cause, uCont)
                        result
                    } else {
                        throw recoverStackTrace(cause, uCont)
                    }
                }
                else -> state.unboxState()
            }
        }
    }
}

//------------------------------------------------------------------------------
// Runs the block in this scope and returns its result or COROUTINE_SUSPENDED
internal fun <T, R> ScopeCoroutine<T>.undispatchedResultWithReceiver(receiver: R, block: suspend R.() -> T): Any? {
    var result: Any? = null
    try {
        result = block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        result = CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                // Unlike the timeout variant, any exceptional final state is rethrown, with its
                // stack trace recovered against uCont.
                state is CompletedExceptionally -> throw recoverStackTrace(state.cause, uCont)
                else -> state.unboxState()
            }
        }
    }
}

//-------------------------------------------------------------------------------------
// Starts a block without receiver and resumes the completion when it does not suspend
internal fun <T> (suspend () -> T).startCoroutineDirect(
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    var result: Any? = null
    try {
        result = startCoroutineUninterceptedOrReturn(actualCompletion)
    } catch (e: Throwable) {
        // Resume with the failure
        actualCompletion.resumeWithException(e)
        return
    }

    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resume(result as T)
    }
}
