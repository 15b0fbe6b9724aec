/*
 * Expiry-date picker dialog: two scrolling pickers show the caller's month and year display lists,
 * and two maps turn a shown entry back into its key. onCreate fills the pickers, seeds the current
 * keys from the entries shown at start, and updates the keys on each selection. OK writes
 * "month/year", built from the keys, into the caller's TextView. Each map value has to equal an
 * entry of its list, or no key is found for it.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.view.PickerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择有效期
 */
public class ExpDateDialog extends Dialog {
    /**
     * Hold the map keys for the currently picked month and year; onCreate seeds both from the
     * entries the pickers show at start.
     */
    private String monthStr;
    private String yearStr;
    private TextView expDtText;

    /**
     * These default empty collections are kept only by the one-argument constructor; the longer
     * constructor replaces them with the caller's instances.
     */
    private HashMap<String, String> monthMap = new HashMap<String, String>();
    private HashMap<String, String> yearMap = new HashMap<String, String>();
    private ArrayList<String> monthList = new ArrayList<String>();
    private ArrayList<String> yearList = new ArrayList<String>();
    private PickerView month_pv, year_pv;
    private Button okBtn, cancleBtn;
    public ExpDateDialog(Context context) {
        super(context);
    }

    /**
     * monthMap and yearMap map each key to the text shown in monthList and yearList.
     */
    public ExpDateDialog(Context context, TextView expDtText, HashMap<String, String> monthMap,
                         HashMap<String, String> yearMap, ArrayList<String> monthList, ArrayList<String> yearList) {
        super(context);
        this.expDtText = expDtText;
        this.monthList = monthList;
        this.yearList = yearList;
        this.monthMap = monthMap;
        this.yearMap = yearMap;
    }

    private View.OnClickListener okOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Writes keys, not the shown text: keys "03" and "27" give "03/27".
            expDtText.setText(monthStr + "/" + yearStr);
            dismiss();
        }
    };
    private View.OnClickListener cancleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resource.getLayoutByName(getContext(), "dialog_date_picker"));
        month_pv = (PickerView) findViewById(Resource.getIdByName(getContext(), "month_pv"));
        year_pv = (PickerView) findViewById(Resource.getIdByName(getContext(), "year_pv"));
        okBtn = (Button) findViewById(Resource.getIdByName(getContext(), "dialogExpdt_ok_button"));
        cancleBtn = (Button) findViewById(Resource.getIdByName(getContext(), "dialogExpdt_cancel_button"));
        okBtn.setOnClickListener(okOnClickListener);
        cancleBtn.setOnClickListener(cancleOnClickListener);
        //滚动控件
        month_pv.setData(monthList);
        year_pv.setData(yearList);
        // Seed the keys from the entries the pickers show at start, so OK without scrolling
        // gives the shown date.
        for (String item : monthMap.keySet()) {
            // Finds the key whose value equals the entry at the picker's checked position; with no
            // match monthStr stays null, and with several matching keys the last one in HashMap
            // order wins.
            if (monthMap.get(item).equals(monthList.get(month_pv.getCheckedItemPosition())))
                monthStr = item;
        }
        for (String item : yearMap.keySet()) {
            if (yearMap.get(item).equals(yearList.get(year_pv.getCheckedItemPosition())))
                yearStr = item;
        }
        month_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Maps the selected text back to its key by scanning every entry; the repeated
                // outer passes give the same key as a single pass, and text with no matching value
                // leaves the previous key.
                for (int i = 0; i < monthMap.size(); i++) {
                    for (String item : monthMap.keySet()) {
                        if (monthMap.get(item).equals(text))
                            monthStr = item;
                    }
                }
            }
        });
        year_pv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // The same lookup for the year, which updates yearStr.
                for (int i = 0; i < yearMap.size(); i++) {
                    for (String item : yearMap.keySet()) {
                        if (yearMap.get(item).equals(text))
                            yearStr = item;
                    }
                }
            }
        });

    }

    public String getMonthStr() {
        return monthStr;
    }

    /**
     * Overrides the seeded or selected key; a later picker selection overwrites it again, and OK
     * uses whichever key is current.
     */
    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getYearStr() {
        return yearStr;
    }

    public void setYearStr(String yearStr) {
        this.yearStr = yearStr;
    }
}
