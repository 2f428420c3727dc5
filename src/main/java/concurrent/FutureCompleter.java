/*
 * A FutureSetter subtype that adds nothing of its own.
 */
package concurrent;

import completer.FutureSetter;

public class FutureCompleter extends FutureSetter {
}
