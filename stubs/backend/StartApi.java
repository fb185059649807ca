/*
 * Part of the backend stand-in (see BackendServer): the travellers' app shell: the image albums
 * (banners and airline logos), the version check, the staff message status, the web pages.
 */
package backend;

import org.json.JSONArray;

public class StartApi {

    static void register() {
        BackendServer.MESSAGES.put("QryImageListReq", StartApi::imageList);
    }

    /** The images of one album of data.json. */
    static Object imageList(BackendServer.Request request) throws Exception {
        JSONArray album = BackendServer.data.getJSONObject("albums")
                .optJSONArray(request.cont.getString("albumKey"));
        return BackendServer.envelope("0", album == null ? new JSONArray() : album);
    }
}
