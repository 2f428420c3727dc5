// Stand-in for a Play services parcel helper class; marker is read only to load the class.
package gms;

public final class ParcelConstants {
    public static int marker;
}
