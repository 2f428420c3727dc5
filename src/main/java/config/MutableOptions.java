/*
 * A keyed option store in which each option may hold values under several OptionValue priorities.
 * Despite its name, set takes an option and a priority and returns the stored value.
 */
package config;

import java.util.Set;

public interface MutableOptions {
    Set getOptionKeys();

    boolean containsOption(Option option);

    Object get(Option option);

    Object getOrDefault(Option option, Object defaultValue);

    OptionValue getValue(Option option);

    Set getOptionValues(Option option);

    Object set(Option option, OptionValue priority);

    void addCallback(callbacks.Callback callback);
}
