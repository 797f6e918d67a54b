/*
 * Client for calls that need a login: it sends the stored token as an X-Token header and reads its
 * base URL from a system property.
 */
package app.service.network;

import com.lansaren.store.StoreApplicaton;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AuthApiClient extends BaseApiClient {
    public AuthApiClient(boolean addHeaders) {
        super(addHeaders);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Read when the base constructor runs; an empty token adds no header at all.
        String value = StoreApplicaton.token;
        if (StringUtils.isNotEmpty(value)) {
            headers.put("X-Token", value);
        }
        return headers;
    }

    @Override
    public String getBaseUrl() {
        return System.getProperty("store.api.url", "https://api.shop.example/");
    }
}
