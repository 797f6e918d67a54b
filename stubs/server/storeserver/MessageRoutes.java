// Stand-in for the shop's back end (see StoreServer): group 1008, system messages.
package storeserver;

import static storeserver.Store.obj;

import java.util.stream.Collectors;

/** 1008/1 MessageListReq {id = the newest id the app holds, or none}: MessageListResp items after it. */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1008/1", r -> {
            String id = r.str("id");
            long after = id == null || id.isEmpty() ? 0 : Long.parseLong(id);
            return r.store.messages.stream().filter(m -> m.getLongValue("id") > after)
                    .map(m -> obj("id", m.getString("id"), "title", m.getString("title"),
                            "content", m.getString("content"), "releaseData", m.getString("releaseData"),
                            "icon", r.store.url(m.getString("icon"))))
                    .collect(Collectors.toList());
        });
    }
}
