/*
 * Holds the list of stage ids that an input is configured with.
 */
package capture;

import java.util.List;

public class InputConfig {
    public final List stageIds;

    public InputConfig(List stageIds) {
        this.stageIds = stageIds;
    }
}
