/*
 * Marker interface with no members; implementers only share the type.
 */
package backend;

public interface TransportBackend {
}
