/*
 * Turns each NewsItem in the list into a row: it inflates the given layout, fills the name and
 * details text, and asks Glide to load the logo from the image base URL plus the item's logo
 * value. The row views are looked up again on every call and also stored in the public fields, so
 * those fields point at the most recently built row.
 */
package amenities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.NewsItem;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

/**
 * 设施列表adapter
 */
public class AmenitiesAdapter extends ArrayAdapter {
    /**
     * Passed to the superclass too, but read here as the layout inflated for each row.
     */
    public final int layoutResId;// 适配器需要的layout id
    public TextView detailsText;
    public TextView nameText;
    public Context context;

    public ImageView logoView;

    public AmenitiesAdapter(Context context, int textViewResourceId, List<NewsItem> objects) {
        super(context, textViewResourceId, objects);
        layoutResId = textViewResourceId;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取当前项
        NewsItem newsItem = (NewsItem) getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        // 获取布局中的组件
        logoView = (ImageView) view.findViewById(R.id.amenities_logo);
        detailsText = (TextView) view.findViewById(R.id.amenities_tv_detailes);
        nameText = (TextView) view.findViewById(R.id.amenities_tv_name);

        // The server may send the literal text "null", which is shown as empty, the same as a real
        // null.
        if (newsItem.getDetails() == null|| newsItem.getDetails().equals("null"))
        	detailsText.setText("");
        else
        	detailsText.setText(newsItem.getDetails());
        nameText.setText(newsItem.getName());
        
        // 加载logo图片
        DrawableTypeRequest<String> imgRequest = Glide.with(context)
                .load("https://www.service.example/image/" + newsItem.getLogo());
        imgRequest.dontAnimate();
        imgRequest.into(logoView);

        return view;
    }
}
