/*
 * Adds no members to FutureSetter; Resolver receives this completer type.
 */
package adapter;

import completer.FutureSetter;

public class Completer extends FutureSetter {
}
