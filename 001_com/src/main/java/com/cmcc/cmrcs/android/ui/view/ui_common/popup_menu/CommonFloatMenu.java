/*
 * Shows a popup menu built from a FloatMenuBuilder. The constructor copies views, item layout id,
 * adapter, listener and item list from the builder, sets up the window and, when a RecyclerView is
 * given, attaches a layout manager, an optional decoration and either the caller's adapter or a
 * default one. Items come from a menu XML resource, plain strings or a caller list of MenuItem
 * objects. Each of these fills the shared mMenuItemList, and refreshMenu then notifies the adapter
 * and measures the menu view. show(Point) combines that measured size with the click point and
 * screen size to choose which corner of the menu sits at the click and which animation plays. The
 * default adapter binds text and an optional icon placed by mIconDirection, and its rows dismiss
 * the popup before calling the item listener.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.popup_menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmic.module_base.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 要求：图标和文本的对齐样式是由外部决定的, 本类决定推荐的样式
 *
 * 使用xml文件初始化item(item中除了样式要在类中处理外，其他属性都自定义即可)
 * 所有场景中需要共用同一个item的绑定视图逻辑 如果不相同，就用自定义Adapter处理
 */

public class CommonFloatMenu extends PopupWindow {
    //上下文
    private Context mContext;
    //popup显示时的父view
    private View mParentView;
    //菜单根视图
    private View mMenuV;
    //menu items填充地
    private RecyclerView mMenuRv;
    //设置item布局
    private int mItemLayoutId;
    //自定义适配器填充
    private RecyclerView.Adapter mAdapter;
    //item 回调函数
    private OnItemClickListener mOnItemClickListener;
    //menu数据源
    private List<MenuItem> mMenuItemList;

    //popup视窗位置参考点
    private int mClickX;
    /**
     * Click point in screen pixels, set by show(Point); if show() runs first both are 0, so the
     * menu's top-left lands at (0, mVerticalOffset).
     */
    private int mClickY;
    /**
     * With TOP|START, the x and y passed to showAtLocation place the popup's top-left corner.
     */
    private static final int ANCHORED_GRAVITY = Gravity.TOP | Gravity.START;
    //屏幕度量
    private Point mScreenPoint;
    //menu xml中的标签名
    private static final String XML_MENU = "menu";
    /**
     * Tag names matched in parseMenu; any other tag inside the menu is skipped together with
     * everything nested in it.
     */
    private static final String XML_GROUP = "group";
    private static final String XML_ITEM = "item";
    /**
     * Gap between the click point and the menu, already converted from dp to pixels.
     */
    private int mVerticalOffset;

    //推荐使用的样式变量在这里
    private int mItemTvGravity;
    /**
     * A Gravity constant: only TOP, BOTTOM and END get their own slot in the adapter, and every
     * other value puts the icon on the left.
     */
    private int mIconDirection;

    /**
     * 使用Builder模式构造菜单
     */
    public CommonFloatMenu(@NonNull FloatMenuBuilder builder) {
        // Order matters: fields are mapped before init reads mMenuRv and mAdapter, and the init
        // callback runs last so it sees the popup with its content view already set.
        super(builder.context);
        mappingViewFormBuilder(builder);
        init(builder);
        if(null != builder.onConstructorInitCallback) {
            //调用者可以进行一些初始化的操作
            builder.onConstructorInitCallback.onConstructorInit(this, mMenuV);
        }
    }

    /**
     * 1.所有功能视图都从builder传递过来
     * @param builder 建造者 不能为null 至少要求调用者提供menu rootview信息
     */
    private void mappingViewFormBuilder(@NonNull FloatMenuBuilder builder) {
        mContext = builder.context;
        mParentView = builder.parentView;
        //最小依赖式mMenuV是必须的
        mMenuV = builder.menuV;
        // May be null; then init attaches no adapter and the menu's whole look comes from menuV.
        mMenuRv = builder.menuRv;
        mItemLayoutId = builder.itemLayoutId;
        mAdapter = builder.customAdapter;
        mOnItemClickListener = builder.onItemClickListener;
        // The builder's list is kept by reference, not copied, so the set methods below clear and
        // refill that same list; a null list is replaced by a new empty one.
        mMenuItemList = builder.menuItemList;
        if(null == mMenuItemList) {
            mMenuItemList = new ArrayList<>();
        }
        // The screen size is read once here, so show() does not see later changes such as a
        // rotation.
        mScreenPoint = getScreenMetrics(mContext);
        mItemTvGravity = builder.itemTvGravity;
        mIconDirection = builder.iconDirection;
        // Example: 8 dp at density 3.0 gives (int)(24 + 0.5) = 24 px.
        mVerticalOffset = dip2px(mContext, builder.verticalOffset);
    }

    /**
     * 初始化popup
     * popup支持两种布局方式 可以填充自定义布局的RecyclerView 也可以完全重写布局
     *
     * @param builder 建造者
     */
    private void init(@NonNull FloatMenuBuilder builder) {
        // Focusable so the popup receives key events, the back key included.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a non-null background to dismiss on outside touches; a transparent one
        // keeps the menu layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.canCancelTouchOutside);

        if(null != mMenuRv) {
            // Without a supplied layout manager, the rows form a vertical, non-reversed linear
            // list.
            if(null == builder.listLayoutManager) {
                mMenuRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            } else {
                mMenuRv.setLayoutManager(builder.listLayoutManager);
            }

            // The default adapter inflates mItemLayoutId for each row, so the builder must supply
            // that id whenever no custom adapter is given.
            if(null == mAdapter) {
                mAdapter = new InnerDefListAdapter();
            }
            if(null != builder.itemDecoration) {
                mMenuRv.addItemDecoration(builder.itemDecoration);
            }
            mMenuRv.setAdapter(mAdapter);
        }

        // The content is always mMenuV, so mMenuRv is visible only if it lies inside that view.
        setContentView(mMenuV);
    }

    /**
     * 从Xml中初始化menu items
     * @param menuRes menu xml
     */
    public void inflateMenuRes(int menuRes) {
        // Items read here are appended without clearing the list, so inflating the same resource
        // twice lists every item twice.
        XmlResourceParser parser = null;

        try {
            parser = mContext.getResources().getLayout(menuRes);
            // The attribute set follows the parser's position, so readItem sees the attributes of
            // whichever item tag the parser is on.
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            parseMenu(parser, attrs);
        } catch (XmlPullParserException | IOException e) {
            // XML and IO errors are wrapped in InflateException; the RuntimeExceptions from
            // parseMenu pass through unwrapped, and the finally block closes the parser either
            // way.
            throw new InflateException("Error inflating menu XML", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        // Refreshes once after parsing, so the adapter and the measurement see every item at once.
        refreshMenu();
    }

    /**
     * 设置list items
     * @param listItems 列表项
     */
    public void setListItems(List<String> listItems) {
        // Replaces all items with text-only entries; a null list throws NullPointerException in
        // the loop after the old items are already cleared.
        mMenuItemList.clear();
        for(String item : listItems) {
            MenuItem menuModel = new MenuItem();
            menuModel.setItemText(item);
            mMenuItemList.add(menuModel);
        }
        refreshMenu();
    }

    /**
     * 手动添加menu items
     * @param items 列表项 非null
     */
    public void setItems(String... items) {
        // Same as setListItems but from varargs; with no arguments the menu becomes empty.
        mMenuItemList.clear();
        for(String item : items) {
            MenuItem menuModel = new MenuItem();
            menuModel.setItemText(item);
            mMenuItemList.add(menuModel);
        }
        refreshMenu();
    }

    /**
     * 添加自定义item
     * @param items 集合 非null
     * @param <T> 泛型必须要继承自MenuItem
     */
    public <T extends MenuItem> void setItems(List<T> items) {
        // The given objects themselves are added, not copies, so later changes to them show after
        // the next refresh.
        mMenuItemList.clear();
        mMenuItemList.addAll(items);
        refreshMenu();
    }

    /**
     * 默认的通用Adapter
     * */
    class InnerDefListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout must contain tv_item, because the holder constructor calls
            // setGravity on it without a null check.
            View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            return new InnerDefItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only holders of the default type are bound, and position indexes mMenuItemList
            // directly.
            if(holder instanceof InnerDefItemViewHolder) {
                InnerDefItemViewHolder viewHolder = (InnerDefItemViewHolder) holder;
                if(null != mMenuItemList && !mMenuItemList.isEmpty()) {
                    MenuItem menuModel = mMenuItemList.get(position);
                    if(null != menuModel && null != viewHolder.itemTv) {
                        viewHolder.itemTv.setText(menuModel.getItemText());
                        //设置icon 图标方向由mIconDirection决定
                        if(menuModel.getItemIconResId() != -1) {
                            Drawable iconDrawable = mContext.getResources().getDrawable(menuModel.getItemIconResId());
                            // setCompoundDrawables draws with the drawable's current bounds, so
                            // they are first set to the intrinsic size; otherwise the icon would
                            // have empty bounds.
                            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
                            // START and END are the relative Gravity values, so Gravity.LEFT or
                            // Gravity.RIGHT match no case and fall to the default left slot.
                            switch (mIconDirection) {
                                case Gravity.TOP:
                                    viewHolder.itemTv.setCompoundDrawables(null, iconDrawable, null, null);
                                    break;
                                case Gravity.BOTTOM:
                                    viewHolder.itemTv.setCompoundDrawables(null, null, null, iconDrawable);
                                    break;
                                case Gravity.END:
                                    viewHolder.itemTv.setCompoundDrawables(null, null, iconDrawable, null);
                                    break;
                                case Gravity.START:
                                default:
                                    viewHolder.itemTv.setCompoundDrawables(iconDrawable, null, null, null);
                                    break;
                            }


                        }
                    }

                }
            }

        }

        @Override
        public int getItemCount() {
            // Row count equals the item count, so an empty list shows no rows.
            return mMenuItemList == null ? 0 : mMenuItemList.size();
        }
    }

    /**
     * menu item视图持有者
     *
     */
    class InnerDefItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * item中显示文本的TextView
         */
        TextView itemTv;
        public InnerDefItemViewHolder(View itemView) {
            super(itemView);
            // Text alignment comes from the builder's itemTvGravity.
            itemTv = itemView.findViewById(R.id.tv_item);
            //设置文字对齐方式
            itemTv.setGravity(mItemTvGravity);
            // The popup is dismissed first. Then, if a listener is set and the holder still has a
            // position (getAdapterPosition returns -1 when it has none), the matching item and its
            // position are passed on.
            itemView.setOnClickListener(v -> {
                dismiss();
                if(null != mOnItemClickListener && getAdapterPosition() != -1) {
                    MenuItem menuModel = mMenuItemList.get(getAdapterPosition());
                    mOnItemClickListener.onClick(v, menuModel, getAdapterPosition());
                }
            });
        }
    }

    /**
     * 从Xml文件中读取menu item信息
     */
    private void parseMenu(XmlPullParser parser, AttributeSet attrs) throws XmlPullParserException, IOException {
        // Parsing starts from whatever event the parser is currently on.
        int eventType = parser.getEventType();

        String tag;
        boolean lookingForEndOfUnknownTag = false;
        String unknownTagName = null;

        // This loop will skip to the menu start tag
        do {
            // The first start tag must be menu, otherwise a RuntimeException names the tag found;
            // if no start tag comes before END_DOCUMENT, the second loop begins at END_DOCUMENT
            // and throws.
            if (eventType == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if (tag.equals(XML_MENU)) {
                    // Go to next tag
                    eventType = parser.next();
                    break;
                }

                throw new RuntimeException("Expecting menu, got " + tag);
            }
            eventType = parser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);

        boolean reachedEndOfMenu = false;
        // Walks the events after the opening menu tag; group tags are passed through, so their
        // items are read as if they were direct children of menu.
        while (!reachedEndOfMenu) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // While inside an unknown tag, every start tag is skipped, item tags included,
                    // until the end tag carrying the unknown tag's name.
                    if (lookingForEndOfUnknownTag) {
                        break;
                    }

                    tag = parser.getName();
                    if (tag.equals(XML_GROUP)) {
                        // group tags are only passed through; the next() at the bottom of the loop
                        // moves on to the group's first item.
                        break;
                    }
                    if (tag.equals(XML_ITEM)) {
                        // Each item start tag adds one entry; the item's end tag then matches no
                        // rule and is passed over.
                        readItem(attrs);
                        break;
                    }
                    if (tag.equals(XML_MENU)) {
                        eventType = parser.next();
                        break;
                    }

                    // Unknown tag.
                    lookingForEndOfUnknownTag = true;
                    unknownTagName = tag;
                    break;
                case XmlPullParser.END_TAG:
                    tag = parser.getName();
                    // Any END_TAG named menu that does not close the tracked unknown tag ends
                    // parsing, so items after a nested closing menu tag are not read.
                    if (lookingForEndOfUnknownTag && tag.equals(unknownTagName)) {
                        lookingForEndOfUnknownTag = false;
                        unknownTagName = null;
                    } else if (tag.equals(XML_MENU)) {
                        reachedEndOfMenu = true;
                    }
                    break;
                case XmlPullParser.END_DOCUMENT:
                    // Reaching the end of the document before the closing menu tag is an error.
                    throw new RuntimeException("Unexpected end of document");
            }

            // Advances once per pass; the cases above only update state for the current event.
            eventType = parser.next();
        }
    }

    /**
     * 按照属性 构建menu item
     */
    private void readItem(AttributeSet attrs) {
        // Reads the MenuItem styleable attributes from the current item tag.
        final TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.MenuItem);
        final CharSequence itemTitle = a.getText(R.styleable.MenuItem_menu_title);
        // -1 stands for no icon, the same marker the adapter checks.
        final int itemIconResId = a.getResourceId(R.styleable.MenuItem_icon, -1);

        MenuItem menu = new MenuItem();
        // A missing title becomes an empty string rather than null.
        menu.setItemText(itemTitle == null ? "" : itemTitle.toString());
        if(itemIconResId != -1) {
            menu.setItemIconResId(itemIconResId);
        }

        mMenuItemList.add(menu);

        // The TypedArray is recycled only after every value has been read from it.
        a.recycle();
    }

    /**
     * 显示menu popup
     * @param point 用户相对于屏幕的点击位置 点击位置即是Menu的展开位置
     */
    public void show(Point point) {
        // The point must be in screen pixels, the same space as mScreenPoint.
        mClickX = point.x;
        mClickY = point.y;
        show();
    }

    /**
     * 展示menu
     */
    public void show() {
        // A call while the popup is showing does nothing, so the position cannot change until it
        // is dismissed.
        if(!isShowing()) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // On the left half of the screen (x at most half the width), the menu's left edge sits
            // at the click x; on the right half, its right edge does, by shifting x left by the
            // measured width.
            if(mClickX <= mScreenPoint.x / 2) {
                //点击位置在屏幕左侧
                //如果点击位置过下的话，朝上展示 否则从上到下展示
                if(mClickY + mMenuV.getMeasuredHeight() < mScreenPoint.y) {
                    setAnimationStyle(R.style.animation_top_left);
                    // There is room below, so the top edge sits mVerticalOffset pixels under the
                    // click.
                    showAtLocation(mParentView, ANCHORED_GRAVITY, mClickX, mClickY + mVerticalOffset);
                }
                //向上
                else {
                    setAnimationStyle(R.style.animation_bottom_left);
                    // The menu does not fit below, so its bottom edge sits mVerticalOffset pixels
                    // above the click.
                    showAtLocation(mParentView, ANCHORED_GRAVITY, mClickX, mClickY - mMenuV.getMeasuredHeight() - mVerticalOffset);
                }
            } else {
                //点击位置在屏幕右侧
                if(mClickY + mMenuV.getMeasuredHeight() < mScreenPoint.y) {
                    setAnimationStyle(R.style.animation_top_right);
                    showAtLocation(mParentView, ANCHORED_GRAVITY, mClickX - mMenuV.getMeasuredWidth(), mClickY + mVerticalOffset);
                } else {
                    setAnimationStyle(R.style.animation_bottom_right);
                    // Example: screen 1080x1920, menu 300x400, offset 24 px, click (900, 1800).
                    // 900 > 540 selects the right side; 1800 + 400 = 2200 is not below 1920, so
                    // the menu opens upward at x = 600, y = 1800 - 400 - 24 = 1376.
                    showAtLocation(mParentView, ANCHORED_GRAVITY, mClickX - mMenuV.getMeasuredWidth(), mClickY - mMenuV.getMeasuredHeight() - mVerticalOffset);
                }
            }


        }

    }

    /**
     * 刷新menu 并重新测量菜单尺寸
     */
    private void refreshMenu() {
        // With neither a RecyclerView nor a custom adapter, nothing is measured and show() works
        // with a measured size of 0.
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
            // UNSPECIFIED specs let the menu take its natural size; show() reads the measured
            // width and height from this pass, so items must be set before show().
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mMenuV.measure(w, h);
        }
    }

    public RecyclerView getMenuRv() {
        return mMenuRv;
    }

    /**
     * item点击回调
     */
    public interface OnItemClickListener {
        void onClick(View v, MenuItem menuModel, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 标准转换函数
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives (int)(27.5 + 0.5) = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽高
     * */
    private Point getScreenMetrics(Context context){
        // Full display size in pixels, taken from the resources' display metrics.
        DisplayMetrics dm =context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);
    }

    /**
     * @param activity 上下文
     * @param bgAlpha 总体变暗程度
     */
    public void setBackgroundAlpha(@NonNull Activity activity, float bgAlpha) {

        // lp.alpha sets the opacity of the whole activity window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;

        // 该机型不使背景变暗
        if(Build.MODEL.equals("Redmi 6 Pro")) {
            // For one device model, the dim amount is set to zero so the window behind is not
            // darkened.
            lp.dimAmount = 0;
        }

        // The comparison is exact: only a bgAlpha of exactly 1 removes the dim flag, and any other
        // value, 0.99 included, adds it.
        if(bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            //底层窗口变暗
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to lp take effect only once written back here.
        activity.getWindow().setAttributes(lp);
    }
}
