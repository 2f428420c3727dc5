// Stand-in for Play services' ConnectionResult: a status code, 0 for success.
package connection;

public final class ConnectionResult {
    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Prints the bare number, where Play services prints the code's name.
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
