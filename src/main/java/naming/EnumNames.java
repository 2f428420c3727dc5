/*
 * Maps an encoder session state number to its name through PigeonSetup.lifecycleStateName.
 */
package naming;

import app.pigeon.PigeonSetup;

public final class EnumNames {
    public static String encoderSessionStateName(int state) {
        return PigeonSetup.lifecycleStateName(state);
    }
}
