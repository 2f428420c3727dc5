/*
 * Option store backed by a TreeMap ordered by option id, where each option maps priorities to
 * values. build copies any MutableOptions by reading each key's priorities and their values
 * through set. get resolves the highest priority present through getValue, using OptionValue
 * declaration order, and returns that value. Missing options or priorities throw
 * IllegalArgumentException, while getOrDefault checks containment first and returns the default
 * instead.
 */
package config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Options implements ConfigBundle {
    /**
     * Shared empty instance that uses the same id ordering as every copy.
     */
    public static final Options EMPTY = new Options(new TreeMap<>(Comparator.comparing((Option o) -> o.id)));

    protected final TreeMap<Option, Map<OptionValue, Object>> options;
    protected final ArrayList<callbacks.Callback> callbacks = new ArrayList<>();

    protected Options(TreeMap<Option, Map<OptionValue, Object>> options) {
        this.options = options;
    }

    public static Options build(OptionsBuilder builder) {
        return new Options(copy(builder));
    }

    static TreeMap<Option, Map<OptionValue, Object>> copy(MutableOptions source) {
        // Because keys are compared by id, two distinct Option objects with equal ids share one
        // entry, and the later one replaces the earlier.
        TreeMap<Option, Map<OptionValue, Object>> result = new TreeMap<>(Comparator.comparing((Option o) -> o.id));
        for (Object key : source.getOptionKeys()) {
            Option option = (Option) key;
            HashMap<OptionValue, Object> values = new HashMap<>();
            for (Object priority : source.getOptionValues(option)) {
                // Here set reads the value stored under that priority; it writes nothing.
                values.put((OptionValue) priority, source.set(option, (OptionValue) priority));
            }
            result.put(option, values);
        }
        return result;
    }

    @Override
    public Set getOptionKeys() {
        // A read-only view, so callers cannot remove options through it.
        return java.util.Collections.unmodifiableSet(options.keySet());
    }

    @Override
    public boolean containsOption(Option option) {
        return options.containsKey(option);
    }

    @Override
    public Object get(Option option) {
        return set(option, getValue(option));
    }

    @Override
    public Object getOrDefault(Option option, Object defaultValue) {
        return containsOption(option) ? get(option) : defaultValue;
    }

    @Override
    public OptionValue getValue(Option option) {
        Map<OptionValue, Object> values = options.get(option);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        // Declaration order makes ALWAYS_OVERRIDE win over HIGH_PRIORITY_REQUIRED, then REQUIRED,
        // then OPTIONAL; an option holding REQUIRED and OPTIONAL values resolves to REQUIRED.
        for (OptionValue priority : OptionValue.values()) {
            if (values.containsKey(priority)) {
                return priority;
            }
        }
        // Reached when the option exists but its priority map is empty.
        throw new IllegalArgumentException("Option does not exist: " + option);
    }

    @Override
    public Set getOptionValues(Option option) {
        Map<OptionValue, Object> values = options.get(option);
        // An unknown option gives an empty set rather than an exception.
        return values == null ? java.util.Collections.emptySet() : java.util.Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public Object set(Option option, OptionValue priority) {
        Map<OptionValue, Object> values = options.get(option);
        // An unknown option and a known option lacking that priority both throw here.
        if (values == null || !values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option + " with priority=" + priority);
        }
        return values.get(priority);
    }

    @Override
    public void addCallback(callbacks.Callback callback) {
        callbacks.add(callback);
    }
}
