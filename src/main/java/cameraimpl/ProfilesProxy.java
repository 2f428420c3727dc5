/*
 * Empty class; declares no fields or methods of its own.
 */
package cameraimpl;

public class ProfilesProxy {
}
