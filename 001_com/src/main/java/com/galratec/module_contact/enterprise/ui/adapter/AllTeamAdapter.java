package com.galratec.module_contact.enterprise.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.module_contact.R;

/**
 * The "all teams" row under the user's teams in the contacts tab: shown once the teams are known, with
 * how many there are, opening the full team list when tapped.
 */
public class AllTeamAdapter extends RecyclerView.Adapter<AllTeamAdapter.Holder> {

    private final View.OnClickListener mListener;
    private boolean mShow;
    private int mNumber;
    /**
     * This factor multiplies the layout's text size, and 1 leaves it as inflated. setScale does
     * not refresh the list, so a new scale shows only on the next bind.
     */
    private float mScale = 1f;

    public AllTeamAdapter(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setShow(boolean show, int number) {
        mShow = show;
        mNumber = number;
        notifyDataSetChanged();
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    public int getItemCount() {
        // There is at most one row, and there are none until setShow(true, n) is called.
        return mShow ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_team, parent, false);
        view.setOnClickListener(mListener);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The scale is applied to the size read at inflation, not the size last set, so repeated
        // binds do not compound. A 40 px title with scale 1.5 is 60 px on every bind.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize * mScale);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.textSize * mScale);
        holder.count.setText(String.valueOf(mNumber));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;
        final float textSize;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_all_team);
            count = (TextView) itemView.findViewById(R.id.tv_all_team_count);
            // This size is read once, before any scaling. It is used for both the title and the
            // count.
            textSize = title.getTextSize();
        }
    }
}
