/*
 * Subclass of SessionConfigBaseBuilder that adds no fields or methods.
 */
package impl;

public class SessionConfigBuilder extends SessionConfigBaseBuilder {
}
