/*
 * Checks that a CameraComponent used as an event builder returns an Event when its required
 * properties are set, and otherwise fails with one message that names every absent property.
 */
package app.camera;

import static org.junit.Assert.*;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class TelemetryEventBuilderTest {
    @Test
    public void completeBuilderGivesEvent() {
        var builder = new CameraComponent("t", 3, new EncodedPayload("json", new byte[] {1}), 5L, 6L, new HashMap<>(), 0);
        builder.putMetadata("k", "v");
        Event event = builder.build();
        assertEquals("t", event.transportName);
        assertEquals(5L, event.eventMillis);
        assertEquals("v", event.autoMetadata.get("k"));
    }

    @Test
    public void missingPropertiesAreNamedTogether() {
        // Transport name, event millis and the metadata map are null here, so the message lists
        // all three in constructor order, separated by spaces. putMetadata is refused because no
        // map exists.
        var builder = new CameraComponent(null, null, new EncodedPayload("json", null), null, 6L, null, 0);
        assertEquals("Missing required properties: transportName eventMillis autoMetadata",
                assertThrows(IllegalStateException.class, builder::build).getMessage());
        assertEquals("Property \"autoMetadata\" has not been set",
                assertThrows(IllegalStateException.class, () -> builder.putMetadata("k", "v")).getMessage());
    }
}
