// Stand-in for Play services' account accessor interface version.
package accounts;

public final class AccountAccessorConstants {
    public static final int VERSION = 1;
}
