/*
 * Suspending sink that receives each value a flow emits, possibly null.
 */
package flow

interface ValueCollector {
    suspend fun emit(value: Any?)
}
