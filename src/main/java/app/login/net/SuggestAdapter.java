/*
 * Builds one row per feedback entry for a list. getView inflates the row layout and fills three
 * text views from the ContactInfo that SuggestHandler filled. The view fields and feedback keep
 * whatever the latest getView call set.
 */
package app.login.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ContactInfo;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class SuggestAdapter extends ArrayAdapter {

    public final int layoutResId;

    public Context context;

    public TextView telNumber,type,content;

    public ContactInfo feedback;

    public SuggestAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        layoutResId = resource;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // 初始化加载对应的 item 子布局至当前 Adapter 自定义类中
        view = LayoutInflater.from(this.getContext()).inflate(layoutResId, null);

        telNumber = (TextView) view.findViewById(R.id.suggest_item_telnumber);
        type = (TextView) view.findViewById(R.id.suggest_item_type);
        content = (TextView) view.findViewById(R.id.suggest_item_content);

        // 获取反馈信息的数据
        feedback = (ContactInfo) getItem(position);

        // 在视图中设置对应的数据
        telNumber.setText(feedback.getName());
        // ContactInfo fields are reused as SuggestHandler fills them: name shows the contact,
        // email the feedback type and phone the feedback text.
        type.setText(feedback.getEmail());
        content.setText(feedback.getPhone());

        return view;
    }
}
