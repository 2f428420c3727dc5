/*
 * Immutable holder of three values, one each of the first, second and third value types.
 */
package compound;

import params.ThirdValue;

public class CompoundValue {
    public final FirstValue first;
    public final SecondValue second;
    public final ThirdValue third;

    public CompoundValue(FirstValue first, SecondValue second, ThirdValue third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
