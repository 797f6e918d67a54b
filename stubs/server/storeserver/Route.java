// Stand-in for the shop's back end (see StoreServer): one endpoint of it.
package storeserver;

/** Answers one request; the result becomes the envelope's "data", a thrown Failure its code and msg. */
@FunctionalInterface
public interface Route {
    Object handle(Req r);
}
