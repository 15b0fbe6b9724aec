/*
 * RecyclerView adapter for public-account search results, followed by one footer row. Each result
 * row shows a round logo, the name with the first match of the search keyword highlighted, the
 * intro and a subscribe button. The footer holder is kept so showLoading, hideLoading,
 * showNomoreMessage and hideNomoreMessage can switch between its loading and no-more views; they
 * do nothing until a footer has been created. Subscribe taps go to the CallBackSearch and row taps
 * go to the OnItemSelectListener, each with the account and its bound position. setKeyWord and
 * setOnItemSelectListener must be called before rows are bound or tapped.
 */
package com.galratec.module_message.oblenix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcc.cmrcs.android.glide.CircleTransform;
import com.galratec.module_message.R;
import com.galratec.module_message.oblenix.view.RadiusBackgroundSpan;
import com.galvenor.rcspublicaccountapi.bean.PublicList;
import com.ixvono.common.utils.LogF;

import java.util.List;

public class PublicAccountSearchListAdapter extends RecyclerView.Adapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOT = TYPE_NORMAL + 1;
    private static final String TAG = "PublicAccountSearchListAdapter";
    private Context context;
    private List<PublicList> mLists;
    private String keyWord;
    private CallBackSearch mCallback;
    private OnItemSelectListener mListener;
    /**
     * Holds the most recently created footer holder; each new footer replaces it.
     */
    private FootViewHolder mFootHolder;

    public PublicAccountSearchListAdapter(Context context, List<PublicList> mLists) {
        this.context = context;
        this.mLists = mLists;
    }

    public void setData(List<PublicList> list) {
        if (list != null) {
            mLists = list;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Positions from mLists.size() on are the footer; with 5 results, position 5 is the
        // footer.
        return  position >= mLists.size() ? TYPE_FOOT : TYPE_NORMAL;
    }

    public void setKeyWord (String keyWord){
        this.keyWord  = keyWord;
    }


    @Override
    public int getItemCount() {
        // An empty list shows no rows at all, not even the footer; otherwise the footer adds one,
        // so 5 results give 6 items.
        return mLists.size()>0? mLists.size() + 1 : 0 ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建View 根据viewType加载不同的布局 ，这里可以根据不同的viewType
        // 创建不同的ViewHolder对象 ， 进行返回即可
        RecyclerView.ViewHolder holder = null ;
        if(viewType == TYPE_NORMAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_search_list_item, parent ,  false);
             holder = new ViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_search_list_loading, parent , false);
             // Stored so the loading and no-more methods can reach the footer later.
             mFootHolder = new FootViewHolder(view);
             holder = mFootHolder;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {

        // Footer holders need no binding here; their views are switched by the loading methods.
        if(_holder instanceof ViewHolder){
            final ViewHolder viewHolder = (ViewHolder) _holder;
            if (null != mLists && !mLists.isEmpty()) {
                // Only non-footer positions reach here, so position is a valid index into mLists.
                final PublicList publicList = mLists.get(position);
                // The logo is cropped to a circle, and the default portrait is shown if loading
                // fails.
                RequestOptions options = new RequestOptions()
                        .transform(new CircleTransform(viewHolder.userPhoto.getContext()))
                        // 占位符，加载出错显示的图
                        .error(R.drawable.public_contact_list_user_portrait);

                Glide.with(viewHolder.userPhoto.getContext()).load(publicList.getLogo())
                        .apply(options).into(viewHolder.userPhoto);

                String name = publicList.getName();

                //搜索关键字高亮
                if(name.contains(keyWord)){
                    // Only the first occurrence is highlighted. For name "abcdef" and keyword
                    // "cd", start is 2 and end is 4, so the span covers "cd". keyWord must not be
                    // null, since String.contains rejects null.
                    int start = name.indexOf(keyWord);
                    int end = start + keyWord.length();
                    SpannableString spannableString = new SpannableString(name);
                    RadiusBackgroundSpan redSpan = new RadiusBackgroundSpan(Color.parseColor("#fff3a6"), 12);
                    spannableString.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.userName.setText(spannableString, TextView.BufferType.SPANNABLE);
                }else{
                    viewHolder.userName.setText(publicList.getName());
                }

                viewHolder.userInfo.setText(publicList.getIntro());

                viewHolder.subscribe.setTag(publicList.getPa_uuid());
                viewHolder.subscribe.setClickable(false);
                String status_id = (String) viewHolder.subscribe.getTag();
                // status_id equals the uuid whenever the uuid is non-null, so the branch is chosen
                // by subscription status: 0 gives the clickable subscribe button and any other
                // value gives the greyed subscribed look.
                if (publicList.getSubscribestatus() != 0  || !status_id.equals(publicList.getPa_uuid())) {
                    viewHolder.subscribe.setText(R.string.subscribe_success);
                    viewHolder.subscribe.setBackgroundResource(R.drawable.shape_button_cancel_subscribe_press);
                    viewHolder.subscribe.setClickable(false);
                    viewHolder.subscribe.setTextColor(ContextCompat.getColor(context, R.color.color_A1A1A1));
                } else if (publicList.getSubscribestatus() == 0 && status_id.equals(publicList.getPa_uuid())) {


                    viewHolder.subscribe.setText(R.string.subscribe);
                    viewHolder.subscribe.setBackgroundResource(R.drawable.shape_button_subscribe_selector);
                    viewHolder.subscribe.setClickable(true);
                    viewHolder.subscribe.setTextColor(ContextCompat.getColor(context, R.color.rcs_invite_textcolor));
                    // The listener captures the account and position from this bind; a later
                    // rebind of the holder installs a new listener.
                    viewHolder.subscribe.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mCallback != null) {
                                mCallback.callBack(viewHolder.subscribe, publicList, position);
                            }
                        }
                    });
                }

                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mListener is called without a null check, so setOnItemSelectListener
                        // must be called before rows can be tapped.
                        mListener.onItemSelect(publicList , position);
                        LogF.e(TAG  , "  onItemSelect  position = "+ position + "  getposion = " +publicList.toString());
                    }
                });
            }
        }
    }

    /**
     * Shows the spinner and hides the no-more text; does nothing if no footer exists yet.
     */
    public void  showLoading (){
        if(mFootHolder != null){
            mFootHolder.noMore.setVisibility(View.GONE);
            mFootHolder.loading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the spinner, leaving the no-more text as it was.
     */
    public void hideLoading (){
        if(mFootHolder != null){
            mFootHolder.loading.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the spinner for the no-more text.
     */
    public void showNomoreMessage(){

        if(mFootHolder != null){
            mFootHolder.loading.setVisibility(View.GONE);
            mFootHolder.noMore.setVisibility(View.VISIBLE);
        }
    }

    public void hideNomoreMessage(){
        if(mFootHolder != null){
            mFootHolder.noMore.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the row's child views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView userPhoto;
           private TextView userName;
        private TextView userInfo;
        private Button subscribe;
        private RelativeLayout itemLayout;
        private ImageView logo;

        public ViewHolder(View itemView) {
            super(itemView);
            userPhoto  = itemView.findViewById(R.id.imageview_user_photo);
            userName  = itemView.findViewById(R.id.textview_user_name);
            userInfo  = itemView.findViewById(R.id.textview_user_info);
            subscribe  = itemView.findViewById(R.id.button_subscribe);
            logo  = itemView.findViewById(R.id.imageview_user_logo);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Footer with a no-more text and a loading layout, toggled by the loading methods.
     */
    public class  FootViewHolder extends RecyclerView.ViewHolder{

        private TextView noMore;
        private ConstraintLayout loading;

        public FootViewHolder(View itemView) {
            super(itemView);
            noMore = itemView.findViewById(R.id.nomore_text);
            loading = itemView.findViewById(R.id.loading_layout);
        }
    }

    public void setCallBack(CallBackSearch callBack) {
        this.mCallback = callBack;
    }

    /**
     * Gets the tapped button, the account and its bound position.
     */
    public interface CallBackSearch {
        void callBack(Button b, PublicList list, int position);
    }
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Gets the tapped account and its bound position.
     */
    public interface OnItemSelectListener {
        void onItemSelect(PublicList publicList, int position);
    }


}
