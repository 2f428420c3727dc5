/*
 * Public class in the videoprofiles package with no fields or methods.
 */
package videoprofiles;

public class ValidatedProfiles {
}
