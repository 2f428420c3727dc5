/*
 * Empty marker interface with no members.
 */
package compound;

public interface SecondValue {
}
