package cn.com.fennetec.shop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.sdk.EmShopSDK;
import cn.com.fennetec.shop.store.Config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

/**
 * The emoticon shop's state within the program: its context, the user whose packs it shows, where
 * the packs are kept ({@code <files>/emshop/<user>/}), the picture options of its lists, and the
 * saving of the order of the user's packs.
 */
public class EmShopApp {
    /**
     * Made lazily by getInstace under the class lock, so every caller shares the one state.
     */
    private static EmShopApp sInstance;
    private Context mContext;
    /**
     * Empty until setmUserId is called; emSort then writes straight under the EmShop folder.
     */
    private String mUserId = "";
    /**
     * Only the latest sort thread is kept, so closeSortThread stops that one and not an earlier
     * one.
     */
    private Thread mSortThread;

    /**
     * Shared by the shop's picture lists: pictures are cached both in memory and on disk.
     */
    public final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public interface SortListener {
        void onSortComplete(Boolean b);
    }

    public static synchronized EmShopApp getInstace() {
        if (sInstance == null) {
            sInstance = new EmShopApp();
        }
        return sInstance;
    }

    /** The shop's context; its local store (Config) keeps its data there. */
    public void setContext(Context context) {
        // The application context is kept, so this long-lived singleton never holds an activity.
        mContext = context.getApplicationContext();
        Config.init(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String userId) {
        mUserId = userId;
    }

    /** The app's EmShop folder on external storage, as EmShopService tells it (internal storage without one). */
    public String getEmShopPath() {
        // Null when external storage isn't available, hence the fallback to internal files.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // Always ends in a slash, so a user id can be added directly, e.g. ".../files/EmShop/" +
        // "u1" + "/".
        return dir.getAbsolutePath() + "/EmShop/";
    }

    /**
     * Saves the packs in the given order as the user's empkg.xml (off the main thread) and tells
     * the listener whether it was saved (on the main thread); the pack list of the chat screen is told to reload.
     */
    public synchronized void emSort(final List<ExpressionInfoBean> packs, final SortListener listener) {
        // A copy, so later changes to the caller's list don't reach the saving thread.
        final List<ExpressionInfoBean> order = new ArrayList<>(packs);
        // Taken now, on the caller's thread, so changing the user afterwards doesn't move this
        // save.
        final String userPath = getEmShopPath() + mUserId + File.separator;
        mSortThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    EmPkgsInfo info = new EmPkgsInfo(userPath);
                    // alterEmpkgXml runs only when addEmPkgTemp succeeded; on either failure the
                    // temp file is removed.
                    saved = info.addEmPkgTemp(order) && info.alterEmpkgXml();
                    if (!saved) {
                        info.deleteTempFile();
                    }
                } catch (ParserConfigurationException e) {
                    e.printStackTrace();
                }
                // The package listener hears only of an order that was saved.
                if (saved && EmShopSDK.getInstance().getOnEmPackageChangedListener() != null) {
                    EmShopSDK.getInstance().getOnEmPackageChangedListener().onSort();
                }
                final boolean result = saved;
                if (!Thread.currentThread().isInterrupted()) {
                    // Posted to the main looper, so the listener may touch views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSortComplete(result);
                        }
                    });
                }
            }
        }, "EmSort");
        mSortThread.start();
    }

    /** Stops a sort still running when its screen closes: its listener is not told. */
    public synchronized void closeSortThread() {
        // Null when no sort was started or it was already closed.
        if (mSortThread != null) {
            mSortThread.interrupt();
            mSortThread = null;
        }
    }
}
