/*
 * Binds an advert that is only a title: update writes the item's title into the text view, or
 * empty text when the title is null or empty.
 */
package com.galratec.module_enterprise.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

public class CATitleViewHolder extends CustomAdvertsAbstractHolder {

    private TextView mTitle;
    private EnterpriseResponseModel.AdvertItem mAdvertItem;

    /**
     * The layout is inflated with attachToRoot false, because the RecyclerView adds the item view
     * itself.
     */
    public CATitleViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_adverts_only_title_item, viewGroup, false));
    }

    @Override
    public void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.ca_title);
    }

    @Override
    public void update(EnterpriseResponseModel.AdvertItem item) {
        // A null item leaves the text as it was.
        if (item != null) {
            mAdvertItem = item;
            String title = mAdvertItem.titile;
            // An empty title clears the text, so a recycled holder does not show another item's
            // title.
            if (!TextUtils.isEmpty(title)) {
                this.mTitle.setText(title);
            } else {
                this.mTitle.setText("");
            }
        }
    }

}
