/*
 * Describes image metadata through one accessor for its tag bundle.
 */
package imageinfo;

import config.TagBundle;

public interface ImageInfo {
    TagBundle getTagBundle();
}
