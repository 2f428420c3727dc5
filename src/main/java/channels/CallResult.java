/*
 * Empty marker interface with no members.
 */
package channels;

public interface CallResult {
}
