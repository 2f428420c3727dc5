/*
 * Subtype of LazySource that declares no methods of its own.
 */
package inject;

import supply.LazySource;

public interface InstanceFactory extends LazySource {
}
