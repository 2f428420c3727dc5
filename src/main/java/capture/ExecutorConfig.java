/*
 * Config view that exposes the background executor option and a lookup with a fallback value.
 */
package capture;

import config.Option;

public interface ExecutorConfig {
    Option EXECUTOR = new Option("camerax.core.thread.backgroundExecutor");

    Object getOrDefault(Option option, Object defaultValue);
}
