/*
 * Parses the latest question and its answer into a new StaffProfile on the fragment and sends code
 * 2. That handler case shows the question, time and answer, plus icons picked by the classify
 * label. It runs on okhttp's callback thread and only sets fields.
 */
package app.staff.home;

import android.os.Message;
import android.util.Log;

import app.staff.model.StaffProfile;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailCallback implements okhttp3.Callback {
    public final StaffHomeFragment host;

    public QuestionDetailCallback(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            String responseData = response.body().string();
            JSONObject object = new JSONObject(responseData);
            // answer and question are each read as strings and parsed again, so each value's text
            // must parse as a JSON object. If either is missing, an exception is thrown and
            // nothing is sent.
            JSONObject answerObject = new JSONObject(object.getString("answer"));
            JSONObject questionObject = new JSONObject(object.getString("question"));
            // The fresh profile replaces lastWish before its fields are read, so a JSONException
            // further down leaves it partly filled and no message goes out.
            StaffHomeFragment.setLastWish(host, new StaffProfile());
            StaffHomeFragment.getLastWish(host).setId(questionObject.getInt("id"));
            StaffHomeFragment.setEmployeeParameterId(host, questionObject.getInt("id"));
            // The label from classifyLabel is stored twice: as the fragment's employee type, and
            // on the profile, where handler case 2 compares it.
            StaffHomeFragment.setEmployeeType(host, host.classifyLabel(answerObject.getString("classify")));
            StaffHomeFragment.getLastWish(host).setQuestion(questionObject.getString("contents"));
            StaffHomeFragment.getLastWish(host).setClassify(answerObject.getString("classify"));
            StaffHomeFragment.getLastWish(host).setClassifyLabel(host.classifyLabel(answerObject.getString("classify")));
            StaffHomeFragment.getLastWish(host).setPublishTime(questionObject.getString("publish_time"));
            StaffHomeFragment.getLastWish(host).setAnswer(answerObject.getString("contents"));
            Log.e("xs", answerObject.getString("contents"));
            final Message message = Message.obtain();
            message.what = 2;
            message.obj = StaffHomeFragment.getLastWish(host);
            StaffHomeFragment.getHandler(host).sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
