/*
 * Collects a name and an ID number, checks them locally, and asks the presenter to run the
 * identity check, then opens a web page on success. The next button is enabled only while both
 * fields are non-empty. Each click is further gated by the loading overlay, network availability
 * and the format checks. The presenter, created in initData, reports back through certifySuccess,
 * showFailTip and showLoading. certifySuccess builds the page URL from the returned contract id
 * and token, opens it in the browser and finishes the activity.
 */
package com.galratec.module_call.ui.fragment;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_call.R;
import com.galratec.module_call.contract.ICallCertifyContract;
import com.galratec.module_call.presenter.CallCertifyPresenter;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * desc: 个人认证Fragment
 */
public class CallCertifyFragment extends BaseFragment implements View.OnClickListener, ICallCertifyContract.ICallCertifyView {

    public static final String TAG = CallCertifyFragment.class.getSimpleName();
    /***
     * 身份认证
     * */
    private Button mBtCertNext;
    private EditText mEtCertName;
    private EditText mEtCertId;
    /**
     * Loading overlay; while it is visible, checkCanNext refuses further submissions.
     */
    private View mLoadingLayout;
    /**
     * Set in initData, so onClick relies on initData having run before the first click.
     */
    private ICallCertifyContract.ICallCertifyPresenter mPresenter;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        //身份认证模块
        mEtCertName = view.findViewById(R.id.et_cert_name);
        mEtCertId = view.findViewById(R.id.et_cert_id);
        mBtCertNext = view.findViewById(R.id.tv_cert_next);
        mLoadingLayout = view.findViewById(R.id.view_loading);

        TextView loadingTip = view.findViewById(R.id.location_loading_text);
        loadingTip.setText(R.string.call_cert_is_certfying);

        mBtCertNext.setOnClickListener(this);
        mBtCertNext.setEnabled(false);//一开始不可点击

        //设置输入框提示
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        //设置name设置hint大小
        SpannableString ss = new SpannableString(getString(R.string.call_cert_edit_name_hit));
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ret = new SpannedString(ss);
        mEtCertName.setHint(ret);
        //设置id设置hint大小
        SpannableString ss1 = new SpannableString(getString(R.string.call_cert_edit_id_hit));
        ss1.setSpan(ass, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ret1 = new SpannedString(ss1);
        mEtCertId.setHint(ret1);

        mEtCertName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setEnabled is called only when the state actually changes between empty and
                // filled.
                if (isInputEmpty()) {
                    //输入框有空的，不可点击按钮
                    if (mBtCertNext.isEnabled()) {
                        mBtCertNext.setEnabled(false);
                    }
                } else {
                    if (!mBtCertNext.isEnabled()) {
                        mBtCertNext.setEnabled(true);
                    }
                }
            }
        });

        // Same rule as the name watcher, so an edit to either field re-evaluates both fields.
        mEtCertId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputEmpty()) {
                    //输入框有空的，不可点击按钮
                    if (mBtCertNext.isEnabled()) {
                        mBtCertNext.setEnabled(false);
                    }
                } else {
                    if (!mBtCertNext.isEnabled()) {
                        mBtCertNext.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = new CallCertifyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_certfy;
    }

    @Override
    public void onClick(View v) {
        //先校验
        if (v.getId() == R.id.tv_cert_next && checkCanNext()) {
            //请求h5链接接口
            mPresenter.personIdentity(mEtCertName.getText().toString(), mEtCertId.getText().toString());
        }
    }

    @Override
    public boolean isDetach() {
        // Reports true once the fragment is no longer added to an activity.
        return !isAdded();
    }

    @Override
    public void certifySuccess(String contractId, String token) {
        // The overlay is hidden first so it is gone before the browser opens and the activity
        // finishes.
        showLoading(false);

        //跳转到h5快签页面
        WebConfig.Builder builder = new WebConfig.Builder().enableRequestToken(false);
        // E.g. contractId c1 and token t1 produce the base URL with accountType=1, contractId=c1,
        // token=t1 and st=010 as query parameters.
        String tempUrl = new HttpUrl.Builder().url(URLConst.CALL_CERTITY_H5_URL)
                .addOrUpdateQueryParameter("accountType", "1")
                .addOrUpdateQueryParameter("contractId", contractId)
                .addOrUpdateQueryParameter("token", token)
                .addOrUpdateQueryParameter("st", "010")
                .build().url();
        // Only the base URL is logged, so the contract id and token stay out of the log.
        LogF.i(TAG, "5G快签签署H5 url : " + URLConst.CALL_CERTITY_H5_URL);
        EnterPriseProxy.instance.getUiInterface().jumpToBrowser(getActivity(), builder.build(tempUrl));
        //关闭当前页面
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showFailTip(String desc) {
        // A null or empty description falls back to the generic service-exception message.
        String tip = !TextUtils.isEmpty(desc) ? desc : getString(R.string.call_cert_service_exception);
        showLoading(false);
        BaseToast.show(tip);
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        // The field is null before initViews, so calls that arrive earlier are ignored.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 校验是否可以进行下一步
     */
    private boolean checkCanNext() {
        boolean isNext = false;//是否可以进行下一步

        //loading时不可继续点击
        if (mLoadingLayout != null && mLoadingLayout.getVisibility() == View.VISIBLE) {
            return false;
        }

        // Without a network, a toast is shown and no field is checked.
        if (!AndroidUtil.isNetworkAvailable(MyApplication.getAppContext())) {
            BaseToast.show(R.string.current_no_network_tip);
        } else {
            //开始校验
            String strName = mEtCertName.getText().toString();
            String strId = mEtCertId.getText().toString();
            // The name must be 2 to 15 characters, each in the range U+4E00 to U+9FA5; e.g. a
            // one-character name fails the length test and a Latin name fails the pattern, and
            // both show the same name toast.
            if (!TextUtils.isEmpty(strName) && strName.length() <= 15 && strName.length() >= 2) {
                //校验姓名, 只能是汉字
                if (strName.matches("^[\\u4e00-\\u9fa5]+$")) {
                    // The ID must be exactly 18 characters: either all digits, or 17 digits
                    // followed by an uppercase X. E.g. 12345678901234567X passes, while the same
                    // value with a lowercase x fails.
                    if (!TextUtils.isEmpty(strId) && strId.length() == 18) {
                        if (strId.matches("^[0-9]+$") || strId.matches("^[0-9]+X$")) {
                            isNext = true;
                        } else {
                            BaseToast.show(R.string.call_cert_input_id);
                        }
                    } else {
                        BaseToast.show(R.string.call_cert_input_id);
                    }
                } else {
                    BaseToast.show(R.string.call_cert_input_name);
                }
            } else {
                //姓名为空或长度有误
                BaseToast.show(R.string.call_cert_input_name);
            }
        }

        // True only when every check passed; each failure has already shown its own toast.
        return isNext;
    }

    /**
     * 证书输入框是否为空
     *
     * @return true:空 false:不空
     */
    private boolean isInputEmpty() {
        boolean result = false;
        // TextUtils.isEmpty treats only zero length as empty, so a field of spaces counts as
        // filled here, although checkCanNext later rejects it.
        if (TextUtils.isEmpty(mEtCertName.getText()) || TextUtils.isEmpty(mEtCertId.getText())) {
            result = true;
        }
        return result;
    }

}
