/*
 * Abstract base type with no members, extended by the transport Event class.
 */
package runtime;

public abstract class TransportEvent {
}
