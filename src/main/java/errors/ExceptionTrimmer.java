/*
 * Stack trace helpers: a null-parameter check, and trim, which cuts a throwable's trace down to
 * the frames after the last one from a given class.
 */
package errors;

import java.util.Arrays;

import app.pigeon.PigeonSetup;

public class ExceptionTrimmer {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // Reached only for a null value; what follows is left to PigeonSetup.
            PigeonSetup.checkParameterNotNull(name, 0);
        }
    }

    public static Throwable trim(Throwable error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        // Keeps the frames after the last match, so classes [A, X, B, X, C] with X give [C]; with
        // no match last stays -1 and the whole trace is kept. The same throwable is changed and
        // returned.
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}
