/*
 * Part of the backend stand-in (see BackendServer): the amenities of each terminal.
 */
package backend;

public class AmenitiesApi {

    static void register() {
    }
}
