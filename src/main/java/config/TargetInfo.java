/*
 * Empty type with no fields or behavior.
 */
package config;

public final class TargetInfo {
}
