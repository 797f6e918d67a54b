// Stand-in for the shop's back end (see StoreServer): group 1011, daily sign-in.
package storeserver;

import static storeserver.Store.obj;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * 1011/1 GetSigninResp {days: place in the current 7-day round (0-7), state 2 signed today / 1 not};
 * 1011/2 signs in today for 5 points: SigninResp {state, msg}, state false when already signed.
 */
final class SignInRoutes {
    private static final int POINTS = 5;

    private SignInRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1011/1", r -> obj("days", round(r.user),
                "state", r.user.signDays.contains(LocalDate.now()) ? 2 : 1));
        s.post("1011/2", r -> {
            if (!r.user.signDays.add(LocalDate.now())) {
                return obj("state", false, "msg", "今天已经签到过了");
            }
            r.store.addIntegral(r.user, POINTS, "签到", "", LocalDateTime.now());
            return obj("state", true, "msg", "签到成功，积分+" + POINTS);
        });
    }

    /** Consecutive days up to today (or yesterday when not signed yet), counted in rounds of 7. */
    private static int round(User u) {
        LocalDate day = LocalDate.now();
        if (!u.signDays.contains(day)) {
            day = day.minusDays(1);
        }
        int streak = 0;
        while (u.signDays.contains(day)) {
            streak++;
            day = day.minusDays(1);
        }
        return streak == 0 ? 0 : (streak - 1) % 7 + 1;
    }
}
