/*
 * Subclass of ExceptionTrimmer that adds nothing of its own.
 */
package util;

import errors.ExceptionTrimmer;

public final class NullChecks extends ExceptionTrimmer {
}
