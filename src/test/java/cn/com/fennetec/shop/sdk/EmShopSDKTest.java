package cn.com.fennetec.shop.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cmic.sso.stub.OAuthServer;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welravio.rcs.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionManagerActivity;
import cn.com.fennetec.shop.activity.MainActivity;
import cn.com.fennetec.shop.bean.ExpressionInfoBean;
import cn.com.fennetec.shop.fragment.EmFragment;
import cn.com.fennetec.shop.logic.EmPkgMangerLogic;
import cn.com.fennetec.shop.logic.ExpressionBuyLogic;
import cn.com.fennetec.shop.logic.ExpressionListLogic;
import cn.com.fennetec.shop.logic.ExpressionTabsLogic;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.logic.PromotionLogic;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.standin.ShopServer;
import cn.com.fennetec.shop.utils.download.BreakPointDownLoad;

/**
 * The emoticon shop (EmShopSDK.startMain): its packs listed from the shop's server (a stand-in on this
 * machine), a free pack downloaded and unpacked into the user's folder, and the manage screen listing it;
 * on a mobile network a download waits for the user's yes.
 */
@RunWith(RobolectricTestRunner.class)
public class EmShopSDKTest {
    private static final String USER = "13800138000";

    private ShopServer shop;
    private OAuthServer oauth;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the shop's singletons are per process (they keep the folder of the application they first
        // saw): each test's application gets its own
        for (Class<?> c : Arrays.asList(ExpressionTabsLogic.class, ExpressionListLogic.class, ExpressionBuyLogic.class,
                PromotionLogic.class, PackDetailLogic.class, EmPkgMangerLogic.class)) {
            ReflectionHelpers.setStaticField(c, c == EmPkgMangerLogic.class ? "sPackDetailLogic"
                    : "s" + c.getSimpleName(), null);
        }
        ReflectionHelpers.setStaticField(EmShopSDK.class, "mInstance", null);
        ReflectionHelpers.setStaticField(BreakPointDownLoad.class, "breakPointDownLoad", null);
        // the host's sign-in server, whose UAM token of the user the shop takes
        oauth = new OAuthServer(null);
        oauth.start();
        shop = new ShopServer(oauth::numberOfUamToken);
        shop.addTab("1", "热门");
        shop.addPack(new ShopServer.Pack("pk1", "1", "小熊", "熊工作室", 0, Arrays.asList("你好", "再见")));
        shop.addPack(new ShopServer.Pack("pk2", "1", "小猫", "猫工作室", 200, Arrays.asList("喵")));
        app.getSharedPreferences("urlConfig", Context.MODE_PRIVATE).edit()
                .putString("emshop", shop.base()).putString("emshop_download", shop.base()).commit();

        // the user signed in on this phone: the refresh token that the login left
        SharePreferenceUtils.setDBParam("login_info", app, "login_account", USER);
        OAuth2.getInstance().saveRefreshToken(oauth.login(USER));

        // storage, Wi-Fi (a mobile network asks first), a SIM, and the picture loader that the home screen sets up
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }

    @After
    public void tearDown() {
        shop.stop();
        oauth.stop();
    }

    private static View listed(MainActivity main, String idname) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmFragment && f.getView() != null) {
                View row = f.getView().findViewWithTag(idname);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The user's packs on the phone, read afresh. */
    private static List<EmPackagef> installed() {
        EmShopSDK.getInstance().cleanEmPkgsCache();
        return EmShopSDK.getInstance().getLocalEmPackage(USER);
    }

    @Test
    public void packsAreListedAFreeOneDownloadsAndTheManageScreenListsIt() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EmShopSDK.getInstance().startMain(chat, USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();

        // the shop's tab with its two packs
        Wait.until(() -> listed(main, "pk1") != null && listed(main, "pk2") != null);

        // the free pack is downloaded and unpacked; its row then says so
        View pack = listed(main, "pk1");
        pack.performClick();
        Wait.until(() -> installed().size() == 1
                && listed(main, "pk1").findViewById(R.id.tv_em_downloaded).getVisibility() == View.VISIBLE);
        assertEquals("小熊", installed().get(0).mName);
        assertEquals(2, EmShopSDK.getInstance().getLocalEms(USER, "pk1").size());

        // My emoticons: the downloaded pack
        main.findViewById(R.id.linearlayout_right).performClick();
        ExpressionManagerActivity manager = Robolectric.buildActivity(ExpressionManagerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListAdapter mine = ((android.widget.ListView) manager.findViewById(R.id.em_edit_draglistview)).getAdapter();
        assertNotNull(mine);
        assertEquals(1, mine.getCount());
        assertEquals("pk1", ((ExpressionInfoBean) mine.getItem(0)).getIdname());
    }

    @Test
    public void anotherUsersEmoticonsAreNotTheFirstUsers() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EmShopSDK.getInstance().startMain(chat, USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        Wait.until(() -> listed(main, "pk1") != null);
        listed(main, "pk1").performClick();
        Wait.until(() -> installed().size() == 1);
        assertEquals(2, EmShopSDK.getInstance().getLocalEms(USER, "pk1").size());

        // a second user of the phone has downloaded nothing
        assertTrue(EmShopSDK.getInstance().getLocalEms("13900139000", "pk1").isEmpty());
    }

    /** The shop's dialog showing the given message, once it shows. */
    private static AlertDialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d.isShowing() && d instanceof AlertDialog && text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void onAMobileNetworkADownloadWaitsForTheUsersYes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EmShopSDK.getInstance().startMain(chat, USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        Wait.until(() -> listed(main, "pk1") != null);

        listed(main, "pk1").performClick();
        String ask = main.getString(R.string.download_network_message_4g);
        Wait.until(() -> dialogSaying(ask) != null);
        assertTrue(installed().isEmpty());

        dialogSaying(ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> installed().size() == 1);
        assertEquals("pk1", installed().get(0).mId);
    }
}
