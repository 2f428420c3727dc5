/*
 * Supplies a PendingResult on each call to supply.
 */
package references;

import results.PendingResult;

public interface SupplierSource {
    PendingResult supply();
}
