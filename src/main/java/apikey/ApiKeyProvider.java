/*
 * Turns a possibly null signature string into the key: null becomes an empty string, and anything
 * else is trimmed of whitespace at both ends.
 */
package apikey;

/**
 * The api_key field of the AI logo request: the app's signing digest (LogoApplication.appSignature,
 * Base64 of the SHA-1 of the signing certificate) without the line end Base64 adds. Where the app
 * has no signing certificate (appSignature unset, e.g. under Robolectric) the key is empty.
 */
public class ApiKeyProvider {
    public static String getApiKey(String appSignature) {
        return appSignature == null ? "" : appSignature.trim();
    }
}
