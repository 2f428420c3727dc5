/*
 * Wraps a successful result as a one-element list for a reply.
 */
package pigeon;

import java.util.ArrayList;

public final class PigeonUtils {
    public static ArrayList wrapResult(Object result) {
        ArrayList wrapped = new ArrayList(1);
        wrapped.add(result);
        return wrapped;
    }
}
