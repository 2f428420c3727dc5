/*
 * Part implementation with no state and no members.
 */
package parts;

public final class EmptyPart implements Part {
}
