// Stand-in for Play services' AppSet client options.
package gms;

public final class AppSetOptions {
}
