/*
 * Mutable holder for two untyped values, both initially null; the constructor arguments are not
 * stored.
 */
package holders;

public final class PairHolder {
    public Object first;
    public Object second;

    public PairHolder(int kind, boolean marker) {
    }
}
