package webview;

public final class ProxyError extends RuntimeException {
    public final String code;
    public final Object details;

    public ProxyError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
