/*
 * Loads the offline yellow-page data and stores it through the storage helpers. Phone numbers come
 * from the "asp_yp_numbers.txt" content returned by FileHelper, or from the bundled asset of the
 * same name when that is empty, and are parsed into NumberEntity lists. Provinces and cities are
 * read only from bundled assets, parsed to JSON and saved one batch after another. Read errors are
 * only logged, so each method goes on with whatever text it gathered.
 */
package com.zentezo.yellowpage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zentezo.yellowpage.parser.JsonResponseParser;
import com.zentezo.yellowpage.storage.CityDao;
import com.zentezo.yellowpage.storage.FileHelper;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.storage.ProvinceCodeQuery;
import com.zentezo.yellowpage.entity.CityEntity;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.ProvinceEntity;
import com.zentezo.yellowpage.main.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地离线电话号码数据加载
 */
public class InitLocalData {

    /**
     * Shared parser, used only by initProvinceAndCitys; initNumbers builds its own local parser
     * that hides this field.
     */
    private JsonResponseParser jProcess;
    private Context mContext;
    public InitLocalData(Context context) {
        mContext = context;
        jProcess = new JsonResponseParser();
    }

    /**
     * 离线黄页电话号码数据
     *
     * @return 是否成功加载数据
     */
    public boolean initNumbers() {
        // Becomes true only when parsing yields at least one number and the insert is issued.
        boolean hasDone = false;
        ArrayList<NumberEntity> numberList = new ArrayList<NumberEntity>();
        StringBuilder sb = new StringBuilder("");
        String rsp = null;
        try {
            // Content returned by FileHelper wins; the asset is opened only when that result is
            // null or empty.
            rsp = FileHelper.getInstance(mContext).readFile(
                    "asp_yp_numbers.txt");
            if (TextUtils.isEmpty(rsp)) {
                InputStreamReader isr = new InputStreamReader(mContext.getResources()
                        .getAssets().open("asp_yp_numbers.txt"));
                BufferedReader br = new BufferedReader(isr);
                String mimeTypeLine = null;
                while ((mimeTypeLine = br.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks in the source text are
                    // dropped.
                    sb.append(mimeTypeLine);
                }
                rsp = sb.toString();
            }
        } catch (Exception e) {
            // A failed read is only logged; rsp keeps null or the FileHelper text and parsing
            // still runs.
            e.printStackTrace();
        }
        JsonResponseParser jProcess = new JsonResponseParser();
        numberList = jProcess.parseNumbers(rsp, false);
        if (numberList != null && numberList.size() > 0) {
            // Stores through the application context rather than mContext.
            NumberDao.getInstance(App.getAppContext()).insertNumbers(numberList);
            hasDone = true;
        }
        return hasDone;
    }


    /**
     * 初始化离线黄页号码数据
     *
     * @return 号码对象列表
     */
    public ArrayList<NumberEntity> initOfflineNumbers() {
        // Same read order as initNumbers, but nothing is stored; the caller receives the parsed
        // list.
        ArrayList<NumberEntity> numberList = new ArrayList<NumberEntity>();
        StringBuilder sb = new StringBuilder("");
        String rsp = null;
        try {
            rsp = FileHelper.getInstance(mContext).readFile(
                    "asp_yp_numbers.txt");
            if (TextUtils.isEmpty(rsp)) {
                InputStreamReader isr = new InputStreamReader(mContext.getResources()
                        .getAssets().open("asp_yp_numbers.txt"));
                BufferedReader br = new BufferedReader(isr);
                String mimeTypeLine = null;
                while ((mimeTypeLine = br.readLine()) != null) {
                    sb.append(mimeTypeLine);
                }
                rsp = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the parser's result unchanged, with no null or size check here.
        return new JsonResponseParser().parseNumbers(rsp, false);
    }

    /**
     * 初始化省份与城市数据
     *
     */
    public void initProvinceAndCitys() {
        // Both sources come from bundled assets only, with no FileHelper lookup first.
        StringBuilder cityData = new StringBuilder();
        StringBuilder proData = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(mContext.getResources()
                    .getAssets().open("asp_yp_province.txt"));
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine;
            while ((mimeTypeLine = br.readLine()) != null) {
                proData.append(mimeTypeLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化省份
        ArrayList<ProvinceEntity> proList = jProcess.parseProvinces(proData.toString());
        // Provinces are saved only when more than one is parsed, so a single-entry list is
        // skipped, while cities need just one.
        if (proList != null && proList.size() > 1) {
            ProvinceCodeQuery.getInstance(App.getAppContext()).saveProvinces(proList);
        }
        try {
            InputStreamReader isr = new InputStreamReader(mContext.getResources()
                    .getAssets().open("asp_yp_citys.txt"));
            BufferedReader br = new BufferedReader(isr);
            String mimeTypeLine;
            while ((mimeTypeLine = br.readLine()) != null) {
                cityData.append(mimeTypeLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The city asset must be a JSON object with a "pcs" array. If the asset is missing,
            // cityData stays empty, this constructor throws, and no cities are saved.
            JSONObject jsonCity = new JSONObject(cityData.toString());
            JSONArray jsonArray = jsonCity.getJSONArray("pcs");
            // Each array element is passed to parseCities as its own string and saved as a
            // separate batch. A JSONException ends the loop, so batches saved before the failing
            // element stay stored and later elements are skipped.
            for (int i = 0; i < jsonArray.length(); i++) {
                //解析城市
                String result = jsonArray.getJSONObject(i).toString();
                ArrayList<CityEntity> cityList = JsonResponseParser.parseCities(result);
                if (cityList != null && cityList.size() > 0) {
                    CityDao.getInstance(App.getAppContext()).saveCities(cityList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
