package app.processing;

import static org.junit.Assert.assertEquals;

import androidx.preference.EditTextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiRoleHandlerTest {

    @Test
    public void summaryOfEmptyTextIsNotSetFromResources() {
        EditTextPreference preference = new EditTextPreference(RuntimeEnvironment.getApplication());
        preference.setText("");
        assertEquals("Not set", new MultiRoleHandler(21).getSummary(preference).toString());
        preference.setText("abc");
        assertEquals("abc", new MultiRoleHandler(21).getSummary(preference).toString());
    }
}
