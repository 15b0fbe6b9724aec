/*
 * Shows a list of filter strings inside the activity's right-side drawer and reports the tapped
 * one back to the host activity. onAttach requires the host to implement
 * OnListFragmentInteractionListener and stores it, and onCreateView then builds an empty
 * FilterAdapter around that listener, so attaching must come before view creation. The host later
 * fills the list through setFilterItems and hands over its DrawerLayout through setDrawerLayout,
 * so that the close icon can shut the drawer. A tap on a row calls onFilterSelected with that
 * row's string.
 */
package com.chinamobile.todoview.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chinamobile.todoview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link RightFilterFragment.OnListFragmentInteractionListener} interface.
 */
public class RightFilterFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    private List<String> filterItems;
    private OnListFragmentInteractionListener listener;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;
    private FilterAdapter filterAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.item_title)
    RelativeLayout itemTitle;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    /**
     * Null until setDrawerLayout is called, which is why onViewClicked checks it before use.
     */
    private DrawerLayout drawerLayout;

    /**
     * Empty constructor for the fragment manager to instantiate the fragment.
     */
    public RightFilterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them columnCount keeps its default of 1.
        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_filter, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvFilter.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        rvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the real items arrive later through setFilterItems.
        filterItems = new ArrayList<>();

        // The listener passed here is the one stored in onAttach, which runs before onCreateView;
        // the adapter keeps its own reference from this point on.
        filterAdapter = new FilterAdapter(filterItems, R.layout.item_right_filter, listener);
        rvFilter.setAdapter(filterAdapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            // A host without the interface fails at attach time, not at the first row tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void setFilterItems(List<String> filterItems) {
        // Needs filterAdapter, which exists only after onCreateView has run; replaceData swaps the
        // adapter contents for the given list and redraws it.
        this.filterItems = filterItems;
        filterAdapter.replaceData(filterItems);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears only the fragment's own reference; FilterAdapter still holds the listener it
        // received in onCreateView.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the filter item selected in this fragment.
     */
    public interface OnListFragmentInteractionListener {
        void onFilterSelected(String filterType);
    }

    /**
     * An inner adapter that shows one string per row in item_right_filter, writing it into the
     * R.id.content text view.
     */
    public class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private OnListFragmentInteractionListener listener;

        public FilterAdapter(List<String> data, int layoutResId, OnListFragmentInteractionListener listener) {
            super(layoutResId, data);
            this.listener = listener;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String filterItem) {
            bindItemView(baseViewHolder, filterItem);
        }

        /**
         * Runs each time a row is bound. A new click listener is set every time, so a recycled row
         * reports the item it now shows. The null check skips the callback when the adapter was
         * built without a listener.
         */
        protected void bindItemView(BaseViewHolder baseViewHolder, final String item) {
            baseViewHolder.setText(R.id.content, item);
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onFilterSelected(item);
                    }
                }
            });
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // Does nothing if setDrawerLayout was never called; Gravity.END closes the drawer on the
        // end side.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }
}
