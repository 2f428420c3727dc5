/*
 * Named SSL certificate error kinds, including an UNKNOWN constant.
 */
package webview;

public enum SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
