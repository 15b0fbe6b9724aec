/*
 * Base for the advert row holders. The constructor hands the inflated item view to initView, where
 * each subclass looks up its child views, and update then binds an AdvertItem to them. loadImage
 * gives subclasses one shared way to show a remote picture with rounded corners.
 */
package com.galratec.module_enterprise.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cmcc.cmrcs.android.glide.GlideApp;
import com.cmcc.cmrcs.android.ui.App;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;

public abstract class CustomAdvertsAbstractHolder extends RecyclerView.ViewHolder {

    protected static final String TAG = "CustomAdvertsAbstractHolder";

    public CustomAdvertsAbstractHolder(View itemView) {
        super(itemView);
        // initView runs before the subclass constructor body and field initializers, so it must
        // not rely on subclass fields, and any field it sets must not have an initializer, which
        // would overwrite it afterwards.
        initView(itemView);
    }

    /**
     * 初始化view
     * @param view
     */
    public abstract void initView(View view);

    public abstract void update(EnterpriseResponseModel.AdvertItem item);

    protected void loadImage(String url , final ImageView imageView){

        final Context context = itemView.getContext();

        // A null or empty URL loads nothing and leaves the image view unchanged.
        if(!TextUtils.isEmpty(url)){
            // The request is made with the application context, so it follows the app lifecycle
            // rather than that of a screen.
            GlideApp.with(App.getAppContext())
                    .asBitmap()
                    .load(url)
                    .into(new BitmapImageViewTarget(imageView){
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap is wrapped in a drawable whose corner radius comes from
                            // the dp4 dimension in the holder's resources.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(context.getResources()
                                    .getDimension(com.cmic.module_base.R.dimen.dp4));
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

    }

}
