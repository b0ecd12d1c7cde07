/*
 * Stand-in for android.net.http.AndroidHttpClient, which the Android SDK no longer holds: an
 * Apache HttpClient 4.5 (org.apache.httpcomponents:httpclient) with a thread-safe connection
 * pool, so Volley's HttpClientStack can run several requests at once.
 */
package android.net.http;

import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient(SchemeRegistry schemeRegistry, HttpParams params) {
        super(new PoolingClientConnectionManager(schemeRegistry), params);
    }

    /**
     * A client sending userAgent, with http (80) and https (443) registered; callers may register
     * other schemes on getConnectionManager().getSchemeRegistry().
     */
    public static AndroidHttpClient newInstance(String userAgent) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(params, userAgent);
        return new AndroidHttpClient(SchemeRegistryFactory.createDefault(), params);
    }
}
