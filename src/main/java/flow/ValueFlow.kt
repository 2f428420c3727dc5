/*
 * Suspending source that pushes its values into the given collector when collected.
 */
package flow

interface ValueFlow {
    suspend fun collect(collector: ValueCollector)
}
