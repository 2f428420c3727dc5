/*
 * Answers whether a quality level is supported and supplies its ProfilesProxy.
 */
package cameraimpl;

public interface ProfilesProvider {
    boolean isSupported(int quality);

    ProfilesProxy getProfiles(int quality);
}
