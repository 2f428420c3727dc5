/*
 * Mutable option map ordered by each Option's id, started either empty or as a copy of a
 * MutableOptions; insert replaces an option's whole priority map with one entry.
 */
package config;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

public final class OptionsBuilder extends Options {
    private OptionsBuilder(TreeMap<Option, java.util.Map<OptionValue, Object>> options) {
        super(options);
    }

    public static OptionsBuilder create() {
        // Ordering by id means two Option objects with equal ids count as one key in this map.
        return new OptionsBuilder(new TreeMap<>(Comparator.comparing((Option o) -> o.id)));
    }

    public static OptionsBuilder from(MutableOptions source) {
        return new OptionsBuilder(copy(source));
    }

    /**
     * Any priorities stored earlier for this option are dropped, not merged.
     */
    public void insert(Option option, OptionValue priority, Object value) {
        HashMap<OptionValue, Object> values = new HashMap<>();
        values.put(priority, value);
        options.put(option, values);
    }
}
