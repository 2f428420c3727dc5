/*
 * Empty final class with no fields or methods.
 */
package config;

public final class BackingOptions {
}
