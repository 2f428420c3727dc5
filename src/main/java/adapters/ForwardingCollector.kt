package adapters

import flow.ValueCollector

// kind 1 hands each value on unchanged.
class ForwardingCollector(val downstream: ValueCollector, val kind: Int) : ValueCollector {
    /**
     * kind is not read here, so every kind forwards each value unchanged.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
