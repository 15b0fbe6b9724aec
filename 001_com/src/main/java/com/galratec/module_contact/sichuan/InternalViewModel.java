/*
 * Loads the enterprises linked to the main enterprise and publishes them to observers, downloads
 * per-enterprise caches, and deletes cached entries. Results flow out through mSuccessLiveData and
 * mFailureLiveData using postValue, so they can be set from background threads. onDownLoadAndSync
 * sends one request per selected item, waits for all of them, then calls loadData to refresh the
 * list. onDelete reports through a callback instead of LiveData.
 */
package com.galratec.module_contact.sichuan;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.google.gson.JsonObject;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.IErpRequest;
import com.ixvono.business.http.IErpRequest$$CC;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.business.util.VNetDbUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class InternalViewModel extends AndroidViewModel {
    /**
     * 请求成功
     * {@link SichuanContactTeamActivity.IViewItem}
     */
    public MutableLiveData<ArrayList<SichuanContactTeamActivity.IViewItem>> mSuccessLiveData = new MutableLiveData<>();
    /**
     * 请求失败
     */
    public MutableLiveData<String> mFailureLiveData = new MutableLiveData<>();

    /**
     * Counts successful downloads in the current onDownLoadAndSync run; it is reset to zero at the
     * start of each run and compared against the item count after the wait.
     */
    private int mSuccessCount;
    private boolean mHasFailure;
    private boolean mIsDestory;

    public InternalViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The main enterprise decides whose linked enterprises are fetched.
        String enterprise = CloudEnterprisePresenter.getMainEnterprise(getApplication());
        CloudEnterprisePresenter.getLinkedEnterpriseList(getApplication(), enterprise, new IErpRequest<List<CloudEnterprisePresenter.LinkEnterpriseDecorate>>() {
            @Override
            public void onFail(ErpError error) {
                // A null error is posted as an empty message; the failure LiveData fires either
                // way.
                mFailureLiveData.postValue(error == null ? "" : error.getMessage());
                ToastUtils.showShort(R.string.current_no_network_tip);
            }

            @Override
            public void onHttpFail(int rspCode) {
                mFailureLiveData.postValue(String.valueOf(rspCode));
                ToastUtils.showShort(R.string.current_no_network_tip);
            }

            @Override
            public void onSuccess(List<CloudEnterprisePresenter.LinkEnterpriseDecorate> data) {
                // The decorated entries are copied into a list of the view item type, of which
                // they are a subtype.
                ArrayList<SichuanContactTeamActivity.IViewItem> items = new ArrayList<>(data);
                mSuccessLiveData.postValue(items);

            }

            @Override
            public void onSuccess(JsonObject object) {
                // The raw-JSON overload is handed to the helper shared by IErpRequest.
                IErpRequest$$CC.onSuccess(this, object);
            }
        });
    }

    @Override
    protected void onCleared() {
        mIsDestory = true;
    }

    /**
     * 下载并同步数据
     * {@link ErpRequestUtils#getRelateEnterpriseCache(String, String, boolean, ErpRequestUtils.ProgressRequestListener)}
     */
    public void onDownLoadAndSync(ArrayList<SichuanContactTeamActivity.IViewItem> data) {
        // Work runs on a pooled thread because it blocks on the latch below until every request
        // has answered.
        RxAsyncHelper.getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (!AndroidUtil.isNetworkConnected(InternalViewModel.this.getApplication())) {
                    ToastUtils.showShort(R.string.s_download_network_failure);
                    InternalViewModel.this.mFailureLiveData.postValue("");
                } else {
                    ToastUtils.showShort(R.string.s_downloading);
                    int checkSize = data.size();
                    mSuccessCount = 0;
                    // One count per item; each of the three callbacks counts down once, so await
                    // returns only after every request has failed or succeeded. With no items the
                    // count is zero, await returns at once, and 0 == 0 shows the success toast.
                    CountDownLatch countDownLatch = new CountDownLatch(data.size());
                    for (SichuanContactTeamActivity.IViewItem item : data) {
                        ErpRequestUtils.getInstance(InternalViewModel.this.getApplication())
                                .getRelateEnterpriseCache(CloudEnterprisePresenter.getMainEnterprise(InternalViewModel.this.getApplication()),
                                        item.wrapper().enterpriseId, false, new ErpRequestUtils.ProgressRequestListener() {
                                    @Override
                                    public void onFail(ErpError erpError) {
                                        countDownLatch.countDown();
                                        ToastUtils.showShort(R.string.s_download_failure);
                                    }

                                    @Override
                                    public void onHttpFail(int i) {
                                        countDownLatch.countDown();
                                        ToastUtils.showShort(R.string.s_download_failure);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        ++mSuccessCount;
                                        countDownLatch.countDown();
                                    }
                                });
                    }
                    try {
                        countDownLatch.await();
                        // The success toast needs every item to succeed: with 3 items and 2
                        // successes it is skipped, yet the list is still reloaded below.
                        if (mSuccessCount == checkSize) {
                            ToastUtils.showShort(R.string.s_download_success);
                        }
                        loadData();
                    } catch (InterruptedException ignored) {
                        // An interruption skips the reload and posts the exception message as a
                        // failure.
                        mFailureLiveData.postValue(ignored.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 回调函数
     */
    public interface DeleteCallback {
        /**
         * 删除成功回调
         */
        void onDeleteSuccess();

        /**
         * 删除失败回调
         */
        void onDeleteFail();
    }

    /**
     * 删除
     */
    public void onDelete(ArrayList<SichuanContactTeamActivity.IViewItem> items, DeleteCallback callback) {
        // Deletion runs off the main thread; a null list counts as 0 deleted, which reports
        // onDeleteFail.
        new RxAsyncHelper<>("").runInThread((ignored) -> {
            List<String> ids = new ArrayList<>();
            return items == null ? 0 : getItemsIds(items, ids, getApplication());
        }).runOnMainThread(integer -> integer > 0).subscribe(status -> {
            if (status) {
                callback.onDeleteSuccess();
            } else {
                callback.onDeleteFail();
            }
        });
    }

    /**
     * Fills ids with the enterpriseId of each item that is a LinkEnterpriseDecorate, skipping any
     * other kind. It returns the result of deleting those cache entries, which the caller reads as
     * a count.
     */
    private int getItemsIds(ArrayList<SichuanContactTeamActivity.IViewItem> items, List<String> ids, Application context) {
        for (SichuanContactTeamActivity.IViewItem item : items) {
            if (item instanceof CloudEnterprisePresenter.LinkEnterpriseDecorate) {
                CloudEnterprisePresenter.LinkEnterpriseDecorate linkEnterpriseDecorate = (CloudEnterprisePresenter.LinkEnterpriseDecorate) item;
                ids.add(linkEnterpriseDecorate.getEnterprise().enterpriseId);
            }
        }
        return VNetDbUtil.deleteCacheModel(context, ids);
    }
}
