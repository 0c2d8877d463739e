package app.core.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaro.statusvideo.R;
import com.squareup.picasso.Picasso;

import app.ads.AppUtils;
import app.common.data.model.ContentItem;
import app.res.ResourceIds;
import app.res.ViewIds;

/**
 * One recommended campaign in the share sheet: icon, name and description, bound from
 * ContentItem as the other campaign views bind it. A tap opens the campaign's link.
 */
public class RecommendItemView extends LinearLayout implements View.OnClickListener {
    public ContentItem item;

    public RecommendItemView(Context context, ContentItem item) {
        super(context);
        this.item = item;
        LayoutInflater.from(context).inflate(R.layout.item_recommend, this, true);
        ((TextView) findViewById(ViewIds.myTextViewTitle)).setText(item.pickTitle());
        ((TextView) findViewById(ViewIds.myTextViewDes)).setText(item.pickDescription());
        if (item.iconUrl != null && !item.iconUrl.isEmpty()) {
            Picasso.get().load(item.iconUrl).placeholder(ResourceIds.ic_placeholding).error(ResourceIds.ic_placeholding)
                    .into((ImageView) findViewById(ViewIds.myImageViewIcon));
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The link is in date; its placeholders are filled as for the other campaign links.
        AppUtils.openUrl(getContext(), item.link.replace("{SOURCE}", "1").replace("{ADS_TYPE}", "native"));
    }
}
