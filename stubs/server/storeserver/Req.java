// Stand-in for the shop's back end (see StoreServer): one request as the routes see it.
package storeserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** The JSON body, the X-Token and the user it belongs to (null on open paths), and the path. */
public class Req {
    public final Store store;
    public final JSONObject body;
    public final String token;
    public final String path;
    public User user;

    Req(Store store, JSONObject body, String token, String path) {
        this.store = store;
        this.body = body;
        this.token = token;
        this.path = path;
    }

    public String str(String key) {
        return body.getString(key);
    }

    public int num(String key, int def) {
        Integer v = body.getInteger(key);
        return v == null ? def : v;
    }

    public float flt(String key) {
        return body.getFloatValue(key);
    }

    public double dbl(String key) {
        return body.getDoubleValue(key);
    }

    /** The part of the list that "page" (from 1) and "pageSize" (default 10) ask for. */
    public <T> List<T> page(List<T> all) {
        int size = Math.max(1, num("pageSize", 10));
        int from = Math.min(all.size(), (Math.max(1, num("page", 1)) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
