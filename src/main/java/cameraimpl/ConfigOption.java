/*
 * Option subclass that only forwards its id string to Option.
 */
package cameraimpl;

import config.Option;

public class ConfigOption extends Option {
    public ConfigOption(String id) {
        super(id);
    }
}
