package cameraimpl;

public interface ProfilesProvider {
    boolean isSupported(int quality);

    ProfilesProxy getCallback(int quality);
}
