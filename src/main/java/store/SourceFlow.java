/*
 * Marker subtype of ValueFlow that adds no members of its own.
 */
package store;

import flow.ValueFlow;

public interface SourceFlow extends ValueFlow {
}
