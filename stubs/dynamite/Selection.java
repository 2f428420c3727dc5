// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult: choice is -1 local,
// 0 none, 1 remote.
package dynamite;

public final class Selection {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
