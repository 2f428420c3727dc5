/*
 * Adds no members; it only gives Provider a second name.
 */
package base;

import display.Provider;

public interface ValueSupplier extends Provider {
}
