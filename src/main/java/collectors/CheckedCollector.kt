/*
 * Wraps a downstream collector and rejects any emission made after release or from a coroutine
 * context other than the one given at construction. Values that pass both checks are forwarded
 * unchanged.
 */
package collectors

import flow.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

class CheckedCollector(val downstream: ValueCollector, val context: CoroutineContext) : ValueCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector is already released" }
        check(coroutineContext == context) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        downstream.emit(value)
    }

    fun release() {
        released = true
    }
}
