/*
 * Anything that can return its MutableOptions config.
 */
package config;

public interface ConfigHolder {
    MutableOptions getConfig();
}
