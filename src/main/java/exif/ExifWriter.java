/*
 * Keeps EXIF tag name and value pairs in order; writing an existing tag replaces it.
 */
package exif;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public class ExifWriter {
    public final ArrayList<Map.Entry<String, String>> tags = new ArrayList<>();

    public void write(String tagName, String value, ArrayList tags) {
        // write acts on the list passed in, not necessarily the tags field. Only the first entry
        // with a matching key is removed, then the new pair is appended, so rewriting a tag moves
        // it to the end.
        for (int i = 0; i < tags.size(); i++) {
            if (((Map.Entry<?, ?>) tags.get(i)).getKey().equals(tagName)) {
                tags.remove(i);
                break;
            }
        }
        tags.add(new AbstractMap.SimpleEntry<>(tagName, value));
    }
}
