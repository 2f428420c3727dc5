/*
 * Empty interface implemented by the part types; it declares no methods.
 */
package parts;

public interface Part {
}
