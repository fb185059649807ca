/*
 * Part of the backend stand-in (see BackendServer): the home tab and messages: articles and their lists, followed flights on the home strip.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeApi {

    static void register() {
        BackendServer.MESSAGES.put("QryArticleListReq", HomeApi::articleList);
        BackendServer.MESSAGES.put("QryArticleDetailReq", HomeApi::articleDetail);
    }

    /** QryArticleListReq: one page of the articles of urlKey, latest first; past the last page an empty list. */
    static Object articleList(BackendServer.Request request) throws Exception {
        String urlKey = request.cont.getString("urlKey");
        int pageNumber = Math.max(request.cont.optInt("pageNumber", 1), 1);
        int pageSize = Math.max(request.cont.optInt("pageSize", 10), 1);
        boolean hideContent = request.cont.optString("isHideContent").equals("true");
        JSONArray articles = BackendServer.data.getJSONArray("articles");
        List<JSONObject> matching = new ArrayList<>();
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getString("urlKey").equals(urlKey)) {
                matching.add(articles.getJSONObject(i));
            }
        }
        matching.sort((a, b) -> b.optString("publishTime").compareTo(a.optString("publishTime")));
        JSONArray list = new JSONArray();
        for (int i = (pageNumber - 1) * pageSize; i < Math.min(pageNumber * pageSize, matching.size()); i++) {
            JSONObject item = new JSONObject(matching.get(i).toString());
            item.remove("urlKey");
            if (hideContent) {
                item.remove("content");
            }
            list.put(item);
        }
        return BackendServer.envelope("0", new JSONObject().put("list", list)
                .put("pageNumber", pageNumber).put("total", matching.size()));
    }

    /** QryArticleDetailReq: the article of articleID (articleID, title, content, publishTime). */
    static Object articleDetail(BackendServer.Request request) throws Exception {
        int articleID = request.cont.optInt("articleID", -1);
        JSONArray articles = BackendServer.data.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            if (articles.getJSONObject(i).getInt("articleID") == articleID) {
                JSONObject article = new JSONObject(articles.getJSONObject(i).toString());
                article.remove("urlKey");
                return BackendServer.envelope("0", article);
            }
        }
        return BackendServer.envelope("404", new JSONObject());
    }
}
