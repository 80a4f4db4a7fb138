package app.api;

/**
 * The scheme the user picked in SetUrlActivity ("http://" or "https://"), put before the stored server
 * address in every request and file URL. The callers read it under several names; setUrl keeps them one value.
 */
public class ServerConfig {
    public static final String APP_PACKAGE = "com.ellelix.airport";
    public static final String applicationId = APP_PACKAGE;
    /** FileProvider authority declared in the manifest. */
    public static final String authority = APP_PACKAGE + ".fileprovider";
    /** Preference key of the scheme. */
    public static final String urlKey = "urlScheme";

    public static String url = "http://";
    public static String baseUrl = url, URL_PREFIX = url, urlPrefix = url, BASE_URL = url, SERVER_URL = url,
            INSTANCE = url, MAIL_PUBLIC_URL = url, IMAGE_BASE_URL = url, imageBaseUrl = url,
            attachmentBaseUrl = url, FILE_SERVER_URL = url;

    public static void setUrl(String scheme) {
        url = baseUrl = URL_PREFIX = urlPrefix = BASE_URL = SERVER_URL = INSTANCE = MAIL_PUBLIC_URL
                = IMAGE_BASE_URL = imageBaseUrl = attachmentBaseUrl = FILE_SERVER_URL = scheme;
    }
}
