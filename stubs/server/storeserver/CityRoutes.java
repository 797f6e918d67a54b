// Stand-in for the shop's back end (see StoreServer): group 1003, the user's cities.
package storeserver;

/** 1003/2 the cities this user chose, newest first; 1003/3 SubmitCityReq {city} records one. */
final class CityRoutes {
    private CityRoutes() {
    }

    static void register(StoreServer s) {
        s.post("1003/2", r -> r.user.cities);
        s.post("1003/3", r -> {
            String city = r.str("city");
            if (city == null || city.isEmpty()) {
                return false;
            }
            r.user.cities.remove(city);
            r.user.cities.add(0, city);
            return true;
        });
    }
}
