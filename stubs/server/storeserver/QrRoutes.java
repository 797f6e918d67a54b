// Stand-in for the shop's back end (see StoreServer): the data behind a scanned QR code.
package storeserver;

import static storeserver.Store.obj;

/** GET qr/shop/<id> (the "p" of a scanned {h, p, t}): QrResp {meta "shop", params {id}}. */
final class QrRoutes {
    private QrRoutes() {
    }

    static void register(StoreServer s) {
        s.get("qr/", r -> {
            String[] parts = r.path.split("/");
            if (parts.length != 3 || !parts[1].equals("shop") || !r.store.shops.containsKey(parts[2])) {
                throw new Failure("无效的二维码");
            }
            return obj("meta", "shop", "params", obj("id", parts[2]));
        });
    }
}
