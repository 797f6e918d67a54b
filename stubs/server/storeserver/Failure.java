// Stand-in for the shop's back end (see StoreServer): a refused request.
package storeserver;

/** Thrown by a route to answer {"code": code, "msg": message}; code 0 unless given. */
public class Failure extends RuntimeException {
    public final int code;

    public Failure(String msg) {
        this(0, msg);
    }

    public Failure(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
