/*
 * Holds the four text views of one bank-card row and fills them from a YLBankListItemVo. Ids are
 * resolved by name through Resource.getIdByName with the activity as context, unlike
 * TicketItemHolder, which goes through BaseActivity.mIdClass.
 */
package com.brinofen.ipos2.adapter;

import android.view.View;
import android.widget.TextView;

import com.brinofen.ipos2.adapter.vo.YLBankListItemVo;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class YLBankListHolder {
    private BaseActivity context;
    private TextView bankName; // 银行名称
    private TextView bankType; // 银行卡类型
    private TextView bankCountDay; // 银行日限额
    private TextView bankCount; // 银行限额

    /**
     * The id names must match those in item_yl_card_xe, the layout YLBankListAdapter inflates for
     * these holders.
     */
    public YLBankListHolder(BaseActivity context, View convertView) {
        this.context = context;

        bankName = (TextView) convertView.findViewById(Resource.getIdByName(
                context, "cardName"));
        bankType = (TextView) convertView.findViewById(Resource.getIdByName(
                context, "cardType"));
        bankCountDay = (TextView) convertView.findViewById(Resource.getIdByName(
                context, "cardCountDay"));
        bankCount = (TextView) convertView.findViewById(Resource.getIdByName(
                context, "cardCount"));
    }

    /**
     * Every field is set on each call, so a recycled row keeps nothing from its previous item.
     * Values are shown as given, with no formatting.
     */
    public void setHolderView(YLBankListItemVo yLBankListItemVo) {
        bankName.setText(yLBankListItemVo.getPayBankName());
        bankType.setText(yLBankListItemVo.getPayCardType());
        bankCountDay.setText(yLBankListItemVo.getBankLimitDay());
        bankCount.setText(yLBankListItemVo.getBankLimit());
    }
}
