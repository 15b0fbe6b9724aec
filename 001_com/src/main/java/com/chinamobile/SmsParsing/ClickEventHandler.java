/*
 * Routes taps on SMS cards and on fixed menu items (MpModel) to an action: opening a URL through
 * UrlHelper with a callback, launching or deep-linking an installed app, or handing a link back to
 * the caller through a listener. The first handle finds the card's definedAds entries whose
 * definedAdId matches and branches on their openStyle. The second handle branches on the menu
 * model's type. Both app branches follow the same order: with no package name or no launch intent,
 * the download link goes to the listener; otherwise a VIEW intent for the entry's URL is tried
 * before the plain launch intent.
 */
package com.chinamobile.SmsParsing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.chinamobile.mp.MpModel;
import com.chinamobile.stat.ClickStatBuilder;
import com.chinamobile.stat.EventStatBuilder;
import com.chinamobile.util.UrlHelper;
import com.chinamobile.util.PortNormalizer;
import com.chinamobile.util.StatisticsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认卡片点击事件处理类
 */
public class ClickEventHandler {

    /**
     * Receives the links the card handler does not open itself; each call in this class passes the
     * entry's openStyle first and its downLoadLink second.
     */
    public interface SmsEventListener {
        void getUrl(String url, String name);
    }

    /**
     * 点击制定dom的处理逻辑
     *
     * @param context
     * @param definedAdId 制定dom的id
     * @param cardData    当前卡片制定dom的服务端全部数据
     * @param listener    点击事件的监听
     */
    public static void handle(Context context, String definedAdId, Map<String, Object> cardData,
                              final SmsEventListener listener) {
        // One builder is shared by every matching entry: styles 0 and 1 hand it to
        // DefinedAdCallback, and style 2 fills it with type 7 when it falls back to the download
        // link.
        final EventStatBuilder report = new EventStatBuilder();
        final Object list = cardData.get("definedAds");
        // A card without definedAds does nothing: no listener call and no statistic.
        if (list == null) {
            return;
        }
        // Unchecked cast: the value must be a list of string maps, or a ClassCastException is
        // thrown here or when the loop reads an element.
        List<HashMap<String, String>> listDefinedAd = (List<HashMap<String, String>>) list;
        for (final HashMap<String, String> map : listDefinedAd) {
            // Every entry must carry definedAdId, since equals is called on it. The loop does not
            // stop at a match, so entries with duplicate ids are each handled in turn.
            if (map.get("definedAdId").equals(definedAdId)) {
                final String mapUrl = map.get("definedAdUrl");
                final String openStyle = map.get("openStyle");
                String packageName = map.get("packageName");
                String downLoadLink = map.get("downLoadLink");
                // openStyle must be non-null as well. Values other than 0 to 5 match no branch,
                // and the entry is skipped without any call.
                if (openStyle.equals("0") || openStyle.equals("1")) {
                    UrlHelper.open(context, mapUrl,
                            new DefinedAdCallback(listener, openStyle, report, cardData, definedAdId));
                } else if (openStyle.equals("2")) {//APP程序,打开已安装应用,否则下载
                    // Without a package name there is nothing to launch, so the download link goes
                    // to the listener and continue moves on to the next entry.
                    if (TextUtils.isEmpty(packageName)) {
                        listener.getUrl(openStyle, downLoadLink);
                        report.setType(7).setTemplateId((String) cardData.get("templateid")).setAdId(definedAdId);
                        continue;
                    }
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity, and that case is treated the same as having no
                    // package.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        listener.getUrl(openStyle, downLoadLink);
                        report.setType(7).setTemplateId((String) cardData.get("templateid")).setAdId(definedAdId);
                        continue;
                    }
                    // With no URL, the app is simply started at its launch activity.
                    if (TextUtils.isEmpty(mapUrl)) {
                        context.startActivity(intent);
                    } else {
                        PackageManager pm = context.getPackageManager();
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
                        // A deep link is preferred. If at least one activity resolves the VIEW
                        // intent for the URL, that intent is started; otherwise the app's launch
                        // intent is used, so an unresolvable URL still opens the app.
                        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(viewIntent, 0);
                        boolean b = (!resolveInfos.isEmpty());
                        if (b) {
                            context.startActivity(viewIntent);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                } else if (openStyle.equals("3")) {
                    // Styles 3, 4 and 5 pass the same two values to the listener; only the
                    // openStyle argument lets the caller tell them apart.
                    listener.getUrl(openStyle, downLoadLink);
                } else if (openStyle.equals("4")) {
                    listener.getUrl(openStyle, downLoadLink);
                } else if (openStyle.equals("5")) {
                    listener.getUrl(openStyle, downLoadLink);
                }
            }
        }


    }


    /**
     * Callbacks for menu actions the host must carry out; the menu handler picks one per item
     * type.
     */
    public interface MpEventListener {
        /**
         * 打开子菜单
         */
        void openSubMenu();

        /**
         * 打开URL
         *
         * @param url
         * @param name
         */
        void openUrl(String url, String name);

        /**
         * 拨打电话
         *
         * @param number
         */
        void call(String number);

        /**
         * 充值
         *
         * @param url
         * @param name
         */
        void charge(String url, String name);

        /**
         * 搜索
         *
         * @param url
         * @param name
         */
        void search(String url, String name);
    }

    /**
     * 处理固定菜单点击事件
     *
     * @param context
     * @param model
     * @param listener
     */
    public static void handle(Context context, MpModel model, MpEventListener listener) {
        // type must be non-null, because switching on a null String throws NullPointerException;
        // unknown types do nothing.
        String type = model.getType();
        // CLICK is filled and reported directly for the call and app types, and is handed to the
        // search and recharge callbacks otherwise.
        final ClickStatBuilder CLICK = new ClickStatBuilder();
        String name = model.getName();
        new EventStatBuilder()
                .setType(9)
                .setPort(model.getPort())
                .setPosition(model.getRow() + model.getLine() + "");

        switch (type) {
            case "click":
                listener.openSubMenu();
                break;
            case "view":
                // Only the view type normalizes its URL first; search and chongzhi pass
                // model.getUrl() unchanged.
                String url = getCompatibleUrl(model.getUrl());
                UrlHelper.open(context, url, new ViewCallback(context, model, name, listener));
                break;
            case "search":
                UrlHelper.open(context, model.getUrl(), new SearchCallback(CLICK, model, name, context, listener));
                break;
            case "call":
                // The click is reported before the number reaches the listener, so the statistic
                // is already sent even if listener.call throws.
                CLICK.setSource("MP").setMsgType("0").setCardType("0").setPort(model.getPort()).setClickCount("1").setName(name).setTime(SmsParsingManager.getInstance(context).UsingCurrentTime());
                StatisticsReporter.getInstance().report(context, StatisticsReporter.CLICK_TYPE, CLICK.build());
                listener.call(model.getNumber());
                break;
            case "chongzhi":
                UrlHelper.open(context, model.getUrl(), new RechargeCallback(CLICK, model, name, context, listener));
                break;
            case "app":
                String packageName = model.getPackageName();
                String downLoadLink = model.getDownLoadLink();
                String url1 = model.getUrl();
                CLICK.setSource("MP").setMsgType("0").setCardType("0").setPort(model.getPort()).setClickCount("1").setName(name).setTime(SmsParsingManager.getInstance(context).UsingCurrentTime());
                StatisticsReporter.getInstance().report(context, StatisticsReporter.CLICK_TYPE, CLICK.build());
                // Same order as the card handler's style 2: the download link is used when there
                // is no package or no launch intent; otherwise a VIEW intent for url1 is tried
                // before the plain launch.
                if (TextUtils.isEmpty(packageName)) {
                    listener.openUrl(downLoadLink, model.getName());
                } else {
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent == null) {
                        listener.openUrl(downLoadLink, model.getName());
                    } else {
                        if (TextUtils.isEmpty(url1)) {
                            context.startActivity(intent);
                        } else {
                            PackageManager pm = context.getPackageManager();
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                            List<ResolveInfo> resolveInfos = pm.queryIntentActivities(viewIntent, 0);
                            boolean b = (!resolveInfos.isEmpty());
                            if (b) {
                                context.startActivity(viewIntent);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            // The app case has no break and falls through to here, which only breaks.
            default:
                break;
        }
    }

    /**
     * 获取兼容的url，结果为空时返回原url
     * @param url
     * @return
     */
    private static String getCompatibleUrl(String url) {
        // A null or empty result from PortNormalizer means there is no compatible form, so the
        // caller gets the original url back unchanged.
        String normalize = PortNormalizer.getInstance().normalize(url);
        return TextUtils.isEmpty(normalize) ? url:normalize;
    }
}
