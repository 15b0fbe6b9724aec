/*
 * Keeps a keyword list for image search and the set of images a user has picked, and runs image
 * searches over HTTP. init first loads keywords cached in the user's SharedPreferences, then asks
 * the server for a fresh list, which replaces the cached one and is saved back only when it is
 * non-empty. A search takes two requests: the first returns a list whose first string becomes the
 * URL of the second, and the second's body is parsed into WaterFallModel items and handed to the
 * listener through mHandler. Selected image URLs live in an insertion-ordered map, checked against
 * a maximum that defaults to 9.
 */
package com.obvalin.circles.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.circles.http.AsyncHttpResponseHandler;
import com.obvalin.circles.model.WaterFallModel;
import com.obvalin.circles.response.JsonHandler;
import com.obvalin.circles.response.PerContactsInfoResponse;
import com.obvalin.circles.response.StringResponse;
import com.obvalin.circles.response.WaterFallResponse;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.log.LogF;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

public class WaterFallManager extends BaseManager {

    /**
     * Lazily created single instance, handed out by getWaterFallManager.
     */
    private static WaterFallManager INSTANCE;

    /**
     * getKeyword returns this list as it is; the server callback refills this same list in place,
     * while loading from preferences swaps in a new list object.
     */
    private List<String> mKeyword = new ArrayList<String>();

    private WaterFallManager() {
    }

    /**
     * The null check and creation run under the class lock, and every later call returns the same
     * object.
     */
    static final WaterFallManager getWaterFallManager() {
        synchronized (WaterFallManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new WaterFallManager();
            }
        }
        return INSTANCE;
    }


    @Override
    public void init() {
        super.init();
        // The cached list is read synchronously first, so the asynchronous server answer, which
        // arrives later, replaces it rather than being overwritten by it.
        getSPKeyword();
        getDefaultKeywordForServer();
    }


    private static final String GET_CLOUDIMAGE_DEFUALT_KYEWORDS = "http://203.0.113.2:80/circles/cloudimage/keyword";

    private void getDefaultKeywordForServer() {
        httpClient.get(GET_CLOUDIMAGE_DEFUALT_KYEWORDS, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String content) {
                JsonHandler<PerContactsInfoResponse> handler = new JsonHandler<>(
                        PerContactsInfoResponse.class);
                PerContactsInfoResponse imageKeyWordsResponse = handler
                        .parseToBean(content);

                // An empty server list leaves both the current keywords and the stored copy
                // untouched.
                if (imageKeyWordsResponse.data.size() > 0) {
                    mKeyword.clear();
                    mKeyword.addAll(imageKeyWordsResponse.data);

                    //保存到SP
                    Set<String> keywordSet = new HashSet<>(mKeyword);
                    // Keywords are stored as a string set, so duplicates collapse and order is
                    // lost; getSPKeyword later rebuilds a list in the set's iteration order.
                    SharedPreferences perfer = Account
                            .getUserInfoSharedPreferences(mContext);
                    SharedPreferences.Editor editor = perfer.edit();
                    editor.putStringSet(SP_KEYWORD, keywordSet);
                    // commit writes synchronously and returns only once the write has finished.
                    editor.commit();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });
    }

    /**
     * Preference key under which the keyword set is written and read.
     */
    public static final String SP_KEYWORD = "sp_keyword";

    private void getSPKeyword() {
        SharedPreferences perfer = Account
                .getUserInfoSharedPreferences(mContext);
        // A missing key returns null and leaves mKeyword as it was, which is an empty list on
        // first launch.
        Set<String> keywordSet = perfer.getStringSet(SP_KEYWORD, null);
        if (keywordSet != null) {
            mKeyword = new ArrayList<>(keywordSet);
        }
    }


    private static final String SEARCH_IMG_URL = "http://203.0.113.2:80/circles/cloudimage/targets";

    /**
     * @param search_key 搜索关键字
     * @param rowNum
     * @param pageNum
     */
    public void searchImageForServer(String search_key, int rowNum,
            int pageNum, final LoadDataListener<WaterFallModel> loadDataListener) {
        // Removes every space, not just those at the ends: "red car " becomes "redcar".
        search_key = search_key.replace(" ", "");
        LogF.d("hdhd", "search = " + search_key);
        // pn carries pageNum, rn carries rowNum and word carries the cleaned keyword.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("pn", "" + pageNum);
        params.put("rn", "" + rowNum);
        params.put("word", search_key);

        httpClient.get(SEARCH_IMG_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String content) {
                LogF.d("hdhd", "content = " + content);
                JsonHandler<StringResponse> handler = new JsonHandler<>(
                        StringResponse.class);
                StringResponse response = handler
                        .parseToBean(content);
                List<String> datas = response.data;
                // A null or empty first answer ends the search through onFinish with an empty
                // list, not through onFailed.
                if (datas == null || datas.isEmpty()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadDataListener.onFinish(new ArrayList<WaterFallModel>(), LoadFrom.SERVER);
                        }
                    });
                    return;
                }
                // Only the first string is used, as the URL of a second request; any further
                // entries are ignored.
                String url = datas.get(0);
                LogF.d("hdhd", "data = " + datas.get(0));
                // The second response goes to the handler class below, which reports to the same
                // listener.
                httpClient.get(url, new SearchImage4BaiduResponseHandler(loadDataListener));
            }

            @Override
            public void onFailure(Throwable error, final String content) {
                // A failed first request passes its response content to the listener as the
                // failure message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadDataListener.onFailed(content);
                    }
                });
            }
        });
    }


    private class SearchImageResponseHandler extends AsyncHttpResponseHandler {
        LoadDataListener<WaterFallModel> loadDataListener;

        public SearchImageResponseHandler(
                LoadDataListener<WaterFallModel> loadDataListener) {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String content) {
            LogF.d("hdhd", "onSuccess content = " + content);
            JsonHandler<StringResponse> handler = new JsonHandler<>(
                    StringResponse.class);
            StringResponse response = handler
                    .parseToBean(content);
            final List<String> stringDatas = response.data;
            final List<WaterFallModel> datas = new ArrayList<>();

            if (stringDatas != null && stringDatas.size() > 0
                    && !TextUtils.isEmpty(stringDatas.get(0))) {
                LogF.d("hdhd", "data = " + stringDatas.get(0));
                JsonHandler<WaterFallResponse> handlerWaterfall = new JsonHandler<>(
                        WaterFallResponse.class);
                WaterFallResponse responseWaterFall = handlerWaterfall
                        .parseToBean(stringDatas.get(0));
                datas.addAll(responseWaterFall.data);
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFinish(datas, LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            LogF.d("hdhd", "onFailure content = " + content);
        }
    }


    /**
     * Handles the second search request: the body is parsed directly as a WaterFallResponse and
     * its data list is posted to the listener through mHandler, while a failure posts the content
     * to onFailed.
     */
    private class SearchImage4BaiduResponseHandler extends AsyncHttpResponseHandler {
        LoadDataListener<WaterFallModel> loadDataListener;

        public SearchImage4BaiduResponseHandler(
                LoadDataListener<WaterFallModel> loadDataListener) {
            this.loadDataListener = loadDataListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String content) {
            LogF.d("hdhd", "onSuccess content = " + content);
            JsonHandler<WaterFallResponse> handlerWaterfall = new JsonHandler<>(
                    WaterFallResponse.class);
            WaterFallResponse responseWaterFall = handlerWaterfall
                    .parseToBean(content);
            // The parsed list is passed on without being copied.
            final List<WaterFallModel> datas = responseWaterFall.data;

            LogF.d("hdhd", "data = " + datas.size());

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFinish(datas, LoadFrom.SERVER);
                }
            });
        }

        @Override
        public void onFailure(Throwable error, final String content) {
            LogF.d("hdhd", "onFailure content = " + content);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataListener.onFailed(content);
                }
            });
        }
    }


    public List<String> getKeyword() {
        return mKeyword;
    }

    /**
     * Selected image URLs in the order they were first selected; every value is true, so only the
     * keys carry meaning, and re-adding a URL keeps its original position.
     */
    private LinkedHashMap<String, Boolean> mSelectedImages = new LinkedHashMap<>();

    public void putSelectImage(String url) {
        mSelectedImages.put(url, true);
    }

    public void removeSelectedImage(String url) {
        mSelectedImages.remove(url);
    }

    /**
     * Returns the live map, so any change a caller makes alters the selection itself.
     */
    public LinkedHashMap<String, Boolean> getSelectedImages() {
        return mSelectedImages;
    }

    public boolean isHasSelectedImgs() {
        return !mSelectedImages.isEmpty();
    }

    // 底部文本框已选择图片的数量
    public int getSelectedImageNum() {
        return mSelectedImages.size();
    }

    // 可添加的图片数量
    public int getAvailableSelectedImageNums() {
        // Remaining picks: with the default maximum of 9 and 4 images selected, this returns 5.
        return mMaxChooseNum - mSelectedImages.size();
    }

    // 可选择的最大图片数量
    private int mMaxChooseNum = 9;

    public void setMaxChooseNum(int num) {
        // Zero or a negative number resets to the default: setMaxChooseNum(0) gives 9, while
        // setMaxChooseNum(3) gives 3.
        mMaxChooseNum = (num <= 0) ? 9 : num;
    }

    public int getMaxSelectedImageNums() {
        return mMaxChooseNum;
    }

    public void clearAll() {
        // Clears only the selection; the keywords, the maximum and tempView stay as they are.
        mSelectedImages.clear();
    }

    //临时存储点击的view
    private View tempView;

    public void setTempView(View view) {
        this.tempView = view;
    }

    public View getTempView() {
        return tempView;
    }

    @Override
    public void onDestory() {

    }

}
