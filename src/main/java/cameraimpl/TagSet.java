/*
 * TagBundle subclass; EMPTY is one shared instance built from an empty map.
 */
package cameraimpl;

import config.TagBundle;

import java.util.Collections;
import java.util.Map;

public class TagSet extends TagBundle {
    public static final TagSet EMPTY = new TagSet(Collections.emptyMap());

    public TagSet(Map tags) {
        super(tags);
    }
}
