/*
 * Backs a selectable list of templates in which each row shows a model's name and icon and the row
 * at selectIndex is highlighted. The icon is the bundled bitmap when the status is 0 and is
 * fetched by icon name through ImageFetcher otherwise. The constructor copies the given list into
 * its own, so later changes to the caller's list are not seen. Rows reuse their views through
 * ViewHolder, and each newly inflated holder is also recorded in holders so that updateProgress
 * can look rows up by model index.
 */
package com.obvalin.circles.video.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.ThemeManager;
import com.obvalin.circles.ui.activity.BaseActivity;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.cache.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class VideoThemeSelectorAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<TemplateSelectorModel> models = new ArrayList<TemplateSelectorModel>();

    /**
     * Holders of inflated rows, guarded by synchronizing on this list. Equality is by position, so
     * the remove-then-add in getView replaces any holder with the same position.
     */
    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();

    private ResourceLoadStatusListener mListener;

    /**
     * Listener registered through setResourceLoadStatusListener for a model whose resource is
     * still loading.
     */
    public static interface ResourceLoadStatusListener {

        public void resourceIsLoading(TemplateSelectorModel model);
    }

    /**
     * -1 means no row is highlighted.
     */
    private int selectIndex = -1;// 选择第几项

    private ImageFetcher mFetcher;

    private Drawable mSelectDrawable;// 选中项的背景

    public VideoThemeSelectorAdapter (Context context, List<TemplateSelectorModel> list) {
        mContext = context;
        models.clear();
        models.addAll(list);
        mFetcher = ImageFetcher.getFetcherInstance(context);
        // The context must be a BaseActivity, because this cast throws otherwise. A non-default
        // theme supplies its own selection drawable.
        ThemeManager mThemeManager = ((BaseActivity) context).mThemeManager;
        if (!mThemeManager.isDefault) {
            mSelectDrawable =mThemeManager.getResourcesDrawable(R.drawable.publish_video_filter_selected);
        } else {
            mSelectDrawable = context.getResources().getDrawable(R.drawable.publish_video_filter_selected);
        }
    }

    /**
     * Only stores the index, so the highlight moves only after the adapter's data change is
     * notified and rows are redrawn.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
    
    public void setResourceLoadStatusListener(ResourceLoadStatusListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return models != null ? models.size(): 0;
    }

    @Override
    public TemplateSelectorModel getItem(int position) {
        // A position outside a non-empty list still throws from List.get.
        return models != null && models.size() > 0 ? models.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.position = position;
            convertView = View.inflate(mContext, R.layout.video_edit_list_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.selected_item_image);
            holder.textView = (TextView) convertView.findViewById(R.id.selected_item_text);
            convertView.setTag(holder);
            synchronized (holders) {
                holders.remove(holder);
                holders.add(holder);
            }
        }
        else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view keeps its holder but takes the new position, so holders reflects
            // which model each view now shows.
            holder.position = position;
        }

        if (models != null && models.size() > 0) {

            TemplateSelectorModel item = models.get(position);
            if (item != null) {
                holder.textView.setText(item.getName());
                // status 0: icon comes from the bundled assets
                if (item.getStatus() == 0) {
                    if (item.getIcon() == null) {
                        holder.imageView
                                .setImageResource(R.drawable.select_local_image_default);
                    }
                    else {
                        holder.imageView.setImageBitmap(ImageTools.getRoundedCornerBitmap(
                                item.getIcon(), 90.0f));
                    }

                } else {
                    // Items with a non-zero status are loaded by icon name through the shared
                    // ImageFetcher, and the default drawable is passed along.
                    mFetcher.loadImage(item.getIconName(), holder.imageView,
                            R.drawable.select_local_image_default);
                }

            }

            // Both branches set the background and the selected state, so a recycled view never
            // keeps a previous row's highlight.
            if (position == selectIndex) {
                holder.imageView.setBackground(mSelectDrawable);
                convertView.setSelected(true);
            }
            else {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setSelected(false);
            }
        }

        return convertView;
    }

    /**
     * Scans the recorded holders and stops at the first one whose model index, parsed as an
     * integer, equals index. Integer.parseInt throws on a non-numeric index.
     */
    public void updateProgress(int index, int progress) {
        synchronized (holders) {
            for (ViewHolder holder : holders) {
                int resIndex = Integer.parseInt(models.get(holder.position).getIndex());
                if (resIndex == index) {
                    return;
                }
            }
        }
    }

    class ViewHolder {

        private ImageView imageView;

        private ImageView downIconView;
        
        private TextView textView;

        private int position;

        @Override
        public boolean equals(Object o) {
            // Another object equals this holder when its hashCode matches this position, which
            // lets holders.remove find a holder with the same position.
            return o != null && o.hashCode() == position;
        }

        @Override
        public int hashCode() {
            return position;
        }
    }

}
