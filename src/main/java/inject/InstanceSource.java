/*
 * Subtype of Provider that declares no methods of its own.
 */
package inject;

import display.Provider;

public interface InstanceSource extends Provider {
}
