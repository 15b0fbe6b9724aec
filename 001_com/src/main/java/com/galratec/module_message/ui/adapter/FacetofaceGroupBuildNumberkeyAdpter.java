/*
 * Feeds a 12-cell keypad for face-to-face group creation from a fixed array of drawable resource
 * IDs. The position is the key: 0 to 8 show keys 1 to 9, 9 is an empty slot with ID 0, 10 is key 0
 * and 11 is delete. Each bind decodes the cell's drawable into a new Bitmap and shows it in the
 * key image.
 */
package com.galratec.module_message.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galratec.module_message.R;

/**
 * 面对面建群的键盘
 */

public class FacetofaceGroupBuildNumberkeyAdpter extends BaseAdapter {
    //1-9，空位，0，删除
    private int[] datas;
    /**
     * Context used both to inflate the cells and to reach the resources that are decoded.
     */
    private Context mContext;

    private View mView;

    public FacetofaceGroupBuildNumberkeyAdpter(Context mContext) {
        // The order of this array defines what each position means, so click handling that reads
        // positions depends on it.
        datas = new int[]{R.drawable.cc_call_keypad_1,
                R.drawable.cc_call_keypad_2,
                R.drawable.cc_call_keypad_3,
                R.drawable.cc_call_keypad_4,
                R.drawable.cc_call_keypad_5,
                R.drawable.cc_call_keypad_6,
                R.drawable.cc_call_keypad_7,
                R.drawable.cc_call_keypad_8,
                R.drawable.cc_call_keypad_9,
                0,
                R.drawable.cc_call_keypad_0,
                R.drawable.cc_call_keypad_delete
        };
        this.mContext=mContext;
    }
    @Override
    public int getCount() {
        // Always 12, the length of the key array.
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource ID boxed as an Integer, which is 0 for the empty slot.
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHoldr viewHoldr=null;
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_facetoface_groupbuild_key_layout,parent,false);
            viewHoldr=new MyViewHoldr(convertView);
            convertView.setTag(viewHoldr);
        }else {
            viewHoldr= (MyViewHoldr) convertView.getTag();
        }

        // The resource is decoded into a fresh Bitmap on every bind, with no caching between cells
        // or rebinds.
        Bitmap bm =BitmapFactory.decodeResource(mContext.getResources(),datas[position]);
        viewHoldr.numberKeyImg.setImageBitmap(bm);
        return convertView;
    }


    /**
     * Looks up the cell's root layout, key image and background image once, when the cell is
     * inflated.
     */
    class MyViewHoldr {
        RelativeLayout rootLayout;
        ImageView numberKeyImg;
        ImageView backgroundImg;
        public MyViewHoldr(View itemView) {
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_layout);
            numberKeyImg = (ImageView) itemView.findViewById(R.id.key_img);
            backgroundImg = (ImageView) itemView.findViewById(R.id.background_img);
        }
    }
}
