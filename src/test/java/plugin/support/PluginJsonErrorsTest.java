/*
 * Checks how PluginUtils turns values into JSON-ready objects and how it packs a throwable into a
 * list of error fields. The JSON cases cover null, containers, arrays, numbers and unsupported
 * types. The error cases cover a plain exception with a cause and a FlutterError.
 */
package plugin.support;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;

import errors.FlutterError;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginJsonErrorsTest {
    @Test
    public void wrapForJson() {
        // null becomes the JSON null marker, not Java null.
        assertEquals(JSONObject.NULL, PluginUtils.wrapForJson(null));
        var array = new JSONArray();
        assertSame(array, PluginUtils.wrapForJson(array));
        // Maps and lists are converted recursively, and a null element becomes JSON null.
        assertEquals("{\"a\":[1,null]}", PluginUtils.wrapForJson(singletonMap("a", asList(1, null))).toString());
        assertEquals("[1,2]", PluginUtils.wrapForJson(new int[] {1, 2}).toString());
        // A map with a non-string key gives null for the whole value.
        assertNull(PluginUtils.wrapForJson(singletonMap(1, "x")));
        assertEquals(5L, PluginUtils.wrapForJson(5L));
        var date = new Date();
        // A Date becomes its toString text.
        assertEquals(date.toString(), PluginUtils.wrapForJson(date));
        // An object of an unsupported type gives null.
        assertNull(PluginUtils.wrapForJson(this));
    }

    @Test
    public void wrapGenericError() {
        List error = PluginUtils.wrapGenericError(new IllegalStateException("x", new RuntimeException("c")));
        // Field 0 is the throwable's toString, field 1 its simple class name, and field 2 the
        // cause and the stack trace.
        assertEquals(asList("java.lang.IllegalStateException: x", "IllegalStateException"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("Cause: java.lang.RuntimeException: c, Stacktrace: java.lang.IllegalStateException: x"));
        assertEquals("FlutterError", PluginUtils.wrapGenericError(new FlutterError("bad", "msg", null)).get(1));
        // A FlutterError yields its code, message and details, in that order.
        assertEquals(asList("bad", "msg", null), PluginUtils.wrapErrorDetails(new FlutterError("bad", "msg", null)));
    }
}
