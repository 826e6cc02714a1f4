package talmetro.helpers;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.valroria.yhbank.configs.AppConstants;

/**
 * Async HTTP helper over one shared loopj client.
 * create sets the base address that the next post appends its path to.
 */
public class HXClient {
    /**
     * System property naming the server that every request goes to instead of the host written in its URL,
     * e.g. http://127.0.0.1:8085. Unset, URLs go out as written.
     */
    public static final String SERVER_PROPERTY = "yhbank.server";

    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static String baseUrl = "";

    static {
        client.setTimeout(AppConstants.DEFAULT_TIME_OUT);
    }

    public static void create(String base) {
        baseUrl = base;
    }

    public static void post(String path, RequestParams params, ResponseHandlerInterface handler) {
        directPost(baseUrl + path, params, handler);
    }

    public static void directPost(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(serverUrl(url), params, handler);
    }

    /**
     * Replaces the scheme, host and port of the URL with the server the property names, when it is set.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        int host = url.indexOf("://");
        if (server == null || server.isEmpty() || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
