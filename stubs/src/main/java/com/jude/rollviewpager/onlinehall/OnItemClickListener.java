// Stand-in for RollViewPager's item click listener, relocated under com.jude.rollviewpager.onlinehall by the
// product's build (not served under this name).
package com.jude.rollviewpager.onlinehall;

public interface OnItemClickListener {
    void onItemClick(int position);
}
