/*
 * Exercises value classes and static helpers reached through PigeonSetup, calling them directly
 * without channels. The cases are equality and hashing of NumericTriple and TripleHolder, string
 * builders and concatenation, log dispatch under a tag, merging options with no right side, and
 * the non-null parameter check.
 */
package app.pigeon;

import static app.pigeon.PigeonSetup.*;
import static org.junit.Assert.*;

import compound.CompoundValue;
import config.*;
import errors.ExceptionTrimmer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PigeonJobsTest {
    /**
     * Sets only firstDouble and longValue, leaving the other fields of the triple at their
     * defaults.
     */
    static NumericTriple triple(Double width, long quality) {
        var t = new NumericTriple();
        t.firstDouble = width;
        t.longValue = quality;
        return t;
    }

    @Test
    public void tripleAndHolderEquality() {
        NumericTriple a = triple(1.0, 80);
        assertEquals(a, triple(1.0, 80));
        assertEquals(a.hashCode(), triple(1.0, 80).hashCode());
        assertNotEquals(a, triple(1.0, 81));
        // The expected results follow Double.equals semantics: NaN equals NaN, while 0.0 and -0.0
        // differ.
        assertEquals(triple(Double.NaN, 1), triple(Double.NaN, 1));
        assertNotEquals(triple(0.0, 1), triple(-0.0, 1));
        TripleHolder x = new TripleHolder(), y = new TripleHolder();
        x.triple = a;
        y.triple = triple(1.0, 80);
        // Holders compare through their contained triples, so distinct but equal triples give
        // equal holders with equal hash codes.
        assertEquals(x, y);
        assertEquals(x.hashCode(), y.hashCode());
        y.triple = triple(2.0, 80);
        assertNotEquals(x, y);
    }

    @Test
    public void stringHelpers() {
        var sb = new StringBuilder("x");
        // The helpers append to the shared builder and return its whole text, so the second call
        // continues from "x5y" and sb itself ends as "x5yab".
        assertEquals("x5y", appendIntAndString(sb, 5, "y"));
        assertEquals("x5yab", appendTwoStrings(sb, "a", "b"));
        assertEquals("x5yab", sb.toString());
        assertEquals("ab", concat("a", "b"));
        assertEquals("abc", concat("a", "b", "c"));
        assertEquals("abc", concatWithBuilder("a", "b", "c"));
    }

    @Test
    public void requestsDispatchedThroughLog() {
        // dispatchLog returns a result with a non-null value; both helpers log "[channel] message"
        // under the given tag, in call order.
        assertNotNull(dispatchLog("ch", "hello", "Tag").value);
        postLog("ch2", "again", "Tag");
        assertEquals("[ch] hello", ShadowLog.getLogsForTag("Tag").get(0).msg);
        assertEquals("[ch2] again", ShadowLog.getLogsForTag("Tag").get(1).msg);
    }

    @Test
    public void mergeWithoutRightKeepsLeftCompound() {
        var left = OptionsBuilder.create();
        var compound = new CompoundValue(null, null, null);
        left.insert(StandardKeys.MERGE_KEY, OptionValue.OPTIONAL, compound);
        // With a null right side the merged options hold the left compound object itself, checked
        // by identity.
        assertSame(compound, mergeOptions(left, null).get(StandardKeys.MERGE_KEY));
    }

    @Test
    public void nullParameterNamesTheMethodAndParameter() {
        // A non-null argument passes without throwing.
        checkParameterNotNull("p", 1);
        try {
            ExceptionTrimmer.checkNotNullParameter(null, "p");
            fail();
        } catch (NullPointerException e) {
            // The message names the calling method fully qualified, and the trace is trimmed so
            // its top frame is that caller rather than the checker.
            assertEquals("Parameter specified as non-null is null: method app.pigeon.PigeonJobsTest.nullParameterNamesTheMethodAndParameter, parameter p", e.getMessage());
            assertEquals("nullParameterNamesTheMethodAndParameter", e.getStackTrace()[0].getMethodName());
        }
    }
}
