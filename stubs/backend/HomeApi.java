/*
 * Part of the backend stand-in (see BackendServer): the home tab and messages: articles and their lists, followed flights on the home strip.
 */
package backend;

public class HomeApi {

    static void register() {
    }
}
