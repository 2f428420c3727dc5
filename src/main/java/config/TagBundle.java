/*
 * Wraps a tag map that ImageReaderHolder frames expose through their ImageInfo.
 */
package config;

import java.util.Map;

public class TagBundle {
    public final Map tags;

    public TagBundle(Map tags) {
        this.tags = tags;
    }
}
