/*
 * Empty class with no fields or methods.
 */
package camera;

public class ViewPortSpec {
}
