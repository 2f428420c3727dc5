/*
 * Holds a result code and an optional Intent, both in final fields.
 */
package results;

import android.content.Intent;

public class Outcome {
    public final int code;
    public final Intent data;

    public Outcome(int code, Intent data) {
        this.code = code;
        this.data = data;
    }
}
