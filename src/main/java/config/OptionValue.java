/*
 * Value priorities, highest first; Options picks the first one present in this order.
 */
package config;

public enum OptionValue {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
