/*
 * Part of the backend stand-in (see BackendServer): the staff centre: staff sign-in, sessions, counts, news, banners, survey, wishes, avatar, favourites.
 */
package backend;

public class StaffApi {

    static void register() {
    }
}
