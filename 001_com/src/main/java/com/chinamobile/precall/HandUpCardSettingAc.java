/*
 * Lets the logged-in user pick a hang-up card template. onCreate builds the title bar and the list
 * adapter, then starts CardGetMatListHttp for the user's phone number. Its success callback turns
 * the response's "data" array into HandupCardTemplateEntity items and passes them to
 * HandUpCardAdapter. When the user leaves with back, the adapter's selected card id, if positive,
 * is sent through CardSaveSettingHttp before the screen closes, and only a failed save shows a
 * toast.
 */
package com.chinamobile.precall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.precall.adapter.HandUpCardAdapter;
import com.chinamobile.precall.common.OnCallBackListener;
import com.chinamobile.precall.entity.HandupCardTemplateEntity;
import com.chinamobile.precall.netReq.CardGetMatListHttp;
import com.chinamobile.precall.netReq.CardSaveSettingHttp;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandUpCardSettingAc extends FragmentActivity implements View.OnClickListener{
    private static String TAG = HandUpCardSettingAc.class.getSimpleName();

    private ListView handupList;
    private HandUpCardAdapter handUpCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.precall_handupcard_setting);
        initTitle();//初始化标题栏
        // initView has to run before the template request is started, because the success callback
        // writes into handUpCardAdapter.
        initView();

        // 获得用户手机号码
        String phoneNumber = ApplicationUtils.getMobileByLogin(this);
        // 请求名片模板列表
        new CardGetMatListHttp(this, phoneNumber, onCallBackListener).runThread();
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        findViewById(R.id.precall_common_title_mine_layout).setVisibility(View.GONE);
        findViewById(R.id.precall_back_area).setVisibility(View.VISIBLE);

        // The back area goes through onBackPressed, so leaving by this button also saves the
        // selected template.
        findViewById(R.id.precall_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.precall_title_tv)).setText("电后名片");
        //隐藏标题栏右侧文字
        ((TextView)findViewById(R.id.precall_title_right_tv)).setVisibility(View.INVISIBLE);
    }

    /**
     * 解析名片模板列表并刷新适配器
     */
    OnCallBackListener onCallBackListener = new OnCallBackListener() {
        @Override
        public void onSuccess(Object object) {
            // Expects the response body as a JSON String; when there is no "data" array the list
            // stays unchanged.
            if (object != null) {
                try {
                    String str = (String) object;
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    Gson gson = new Gson();
                    if (jsonArray != null) {
                        List<HandupCardTemplateEntity> handupcardTemplateList = new ArrayList<HandupCardTemplateEntity>();
                        // Items are gathered into a local list first, so a JSONException or Gson
                        // parse error on any element drops the whole batch and leaves the adapter
                        // untouched.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            HandupCardTemplateEntity handupCardEntity = gson.fromJson(jsonObject.toString(), HandupCardTemplateEntity.class);
                            handupcardTemplateList.add(handupCardEntity);
                        }
                        handUpCardAdapter.addDataNoChanged(handupcardTemplateList);
                        // Redraws the list once the whole parsed batch has been handed to the
                        // adapter.
                        handUpCardAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(String errorMsg) {
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        handupList = (ListView)findViewById(R.id.handupcard_list);
        handUpCardAdapter = new HandUpCardAdapter(HandUpCardSettingAc.this);
        handupList.setAdapter(handUpCardAdapter);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Sends the chosen template id with the login phone number on the request's own thread;
     * success is silent, and failure shows a toast on this activity.
     */
    private void saveTemplateSetting(int pictureId) {
        // 获得用户手机号码
        String phone = ApplicationUtils.getMobileByLogin(this);
        // 保存设置
        new CardSaveSettingHttp(HandUpCardSettingAc.this, phone, pictureId, new OnCallBackListener(){

            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFail(String errorMsg) {
                Toast.makeText(HandUpCardSettingAc.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        }).runThread();
    }

    @Override
    public void onBackPressed() {
        // An id of zero or below means nothing to save; the save request is started before
        // super.onBackPressed closes the screen, and nothing waits for its result.
        int pictureId = handUpCardAdapter.getSelectedCardId();
        if (pictureId > 0) {
            saveTemplateSetting(pictureId);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
