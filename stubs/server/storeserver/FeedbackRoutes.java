// Stand-in for the shop's back end (see StoreServer): group 1006, feedback.
package storeserver;

import static storeserver.Store.obj;

import java.time.LocalDateTime;

/** 1006/1 FeedbackReq {problem}: kept in Store.feedback as {phone, problem, time}. */
final class FeedbackRoutes {
    private FeedbackRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1006/1", r -> {
            String problem = r.str("problem");
            if (problem == null || problem.trim().isEmpty()) {
                throw new Failure("请输入反馈内容");
            }
            r.store.feedback.add(obj("phone", r.user.phone, "problem", problem,
                    "time", LocalDateTime.now().format(Store.TIME)));
            return true;
        });
    }
}
