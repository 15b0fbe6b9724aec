/*
 * Gives host apps one entry point to the expression shop: reading local packages and expressions,
 * opening the shop screens, building and parsing a short emoticon XML, and holding callback
 * listeners. The three lookup methods share one cached EmPkgsInfo, built from BaseLogic's shop
 * path plus the owner id, and rebuild it when a different owner is asked for. cleanEmPkgsCache
 * drops it so the next lookup builds it again. getInstance must run before the listener methods,
 * because it creates the listener list. createEmXml and parseEmXml form a round trip over a
 * vemoticon element with sms and eid children.
 */
package cn.com.fennetec.shop.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Xml;

import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.activity.ExpressionInfoActivity;
import cn.com.fennetec.shop.activity.ExpressionManagerActivity;
import cn.com.fennetec.shop.activity.MainActivity;
import cn.com.fennetec.shop.logic.BaseLogic;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.parse.Em;
import cn.com.fennetec.shop.parse.EmPackagef;
import cn.com.fennetec.shop.parse.EmPkgsInfo;
import cn.com.fennetec.shop.utils.download.DownLoadEmListener;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * EmShop SDK供外部调用
 * 七彩表情SDK
 * 1. 目录结构： {$EmShopPath}/{$UserId}/
 * 2. SDK提供的Model
 *   EmSimple: 表情实体类（简单）
 *   Em: 完整的表情实体类
 *   EmPackagef: 表情包实体类
 *
 * 3. 表情展示
 *
 * 4. xml解析
 *    1）解析表情
 *    2）生成表情（xml）
 *
 * 5. 七彩表情主流程Activity
 *    1）七彩表情商城（总目录列表、单个列表）
 *    2）我的表情 （排序、删除）
 *    3）我的表情详情
 *
 * 6. 下载
 */
public class EmShopSDK {

    private static final String TAG = "EmShopSDK";
    /**
     * Values put in the TYPE extra by the start methods, one per target screen.
     */
    private final String MAIN = "MAIN";
    private final String MANAGER = "MANAGER";
    private final String DETAIL = "DETAIL";
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * get an instance.
     */
    private static EmShopSDK mInstance = null;
    /**
     * Static and only non-null once getInstance has run; the add and remove methods use it
     * directly.
     */
    private static List<DownLoadListener> downLoadListeners = null;
    /**
     * Cached package data and the owner id it was loaded for; every lookup method sets both
     * together so the owner comparison stays meaningful.
     */
    private EmPkgsInfo mEmPkgsInfo = null;
    private String mEmPkgsOwnerId = null;
    private OnEmPackageChangedListener onEmPackageChangedListener = null;

    private EmShopSDK(){
    }

    /**
     * The first call creates both the instance and the listener list; later calls return the same
     * object.
     */
    public static EmShopSDK getInstance(){
        if(mInstance == null){
            mInstance = new EmShopSDK();
            downLoadListeners = new ArrayList<>();
        }
        return mInstance;
    }

    /**
     * 获取本地表情包
     * @param ownerId 拥有者的Id
     * @return 本地表情包
     */
    public List<EmPackagef> getLocalEmPackage(String ownerId){
        List<EmPackagef> emPkgs = null;
        try {
            if(mEmPkgsInfo == null){
                // For owner u1 the cache is built on BaseLogic's mEmShopPath followed by u1 and a
                // separator, e.g. the shop path plus u1/ on Android.
                mEmPkgsInfo = new EmPkgsInfo(new BaseLogic().mEmShopPath + ownerId + File.separator);
                mEmPkgsOwnerId = ownerId;
            }else{
                // The cache is rebuilt when it was loaded for another owner.
                if(!TextUtils.equals(ownerId, mEmPkgsOwnerId)){
                    mEmPkgsInfo = new EmPkgsInfo(new BaseLogic().mEmShopPath + ownerId + File.separator);
                    mEmPkgsOwnerId = ownerId;
                }
            }
            // A repeated call for the same owner reuses the cached EmPkgsInfo instead of building
            // a new one.
            emPkgs = mEmPkgsInfo.getLocalEmPkgs();
        } catch (ParserConfigurationException e) {
            // On a parser setup failure the error is only printed and null is returned.
            e.printStackTrace();
        }
        return emPkgs;
    }

    /**
     * 获取本地表情包中的表情
     * @param ownerId 拥有者的Id
     * @param packId 表情包Id
     * @return 本地表情
     */
    public List<Em> getLocalEms(String ownerId, String packId){
        List<Em> emItems = null;
        try {
            // A cache built for another owner is rebuilt here by comparing with the owner id it
            // was loaded for.
            if(mEmPkgsInfo == null || !TextUtils.equals(ownerId, mEmPkgsOwnerId)){
                mEmPkgsInfo = new EmPkgsInfo(new BaseLogic().mEmShopPath + ownerId + File.separator);
                mEmPkgsOwnerId = ownerId;
            }
            // packId selects one package inside the owner's cached data.
            emItems = mEmPkgsInfo.getLocalEms(packId);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return emItems;
    }

    /**
     * 获取表情
     * @param ownerId 拥有者的Id
     * @param emId 表情Id
     * @return 表情实体
     */
    public Em getEm(String ownerId, String emId){
        Em em = null;
        try {
            // With a null owner or emId nothing is looked up and null is returned.
            if(ownerId != null && emId != null) {
                // Here equals is called on ownerId, which the guard above has already checked for
                // null.
                if(mEmPkgsInfo == null || !ownerId.equals(mEmPkgsOwnerId)){
                    mEmPkgsInfo = new EmPkgsInfo(new BaseLogic().mEmShopPath + ownerId + File.separator);
                    mEmPkgsOwnerId = ownerId;
                }
                Map<String, EmPackagef> packageMap = mEmPkgsInfo.getmPackage();
                Map<String, List<Em>> itemsMap = mEmPkgsInfo.getmEms();
                em = null;
                // Every package's expression list is searched and the loop does not stop at a
                // match, so if an id appears in several packages the last one visited is returned.
                for(String key : packageMap.keySet()) {
                    List<Em> itemList = itemsMap.get(key);
                    for(Em emItem : itemList){
                        if(emItem.mId.equals(emId)){
                            em = emItem;
                        }
                    }
                }
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return em;
    }

    /**
     * 启动 MainActivity
     * @param context 当前上下文
     * @param ownerId 当前用户ID
     */
    public void startMain(Context context, String ownerId){
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("TYPE", MAIN);
        intent.putExtra("USERID", ownerId);
        context.startActivity(intent);
        // The transition animation can only be overridden on an Activity, so other contexts open
        // the screen with the default transition.
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.asp_activity_start_in,
                    R.anim.asp_activity_start_out);
        }
    }

    /**
     * 启动 ExpressionManagerActivity
     * @param context 当前上下文
     * @param ownerId 当前用户ID
     */
    public void startManager(Context context, String ownerId){
        Intent intent = new Intent(context, ExpressionManagerActivity.class);
        intent.putExtra("TYPE", MANAGER);
        intent.putExtra("USERID", ownerId);
        context.startActivity(intent);
        // Same animation rule as startMain; only the target activity and TYPE value differ.
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.asp_activity_start_in,
                    R.anim.asp_activity_start_out);
        }
    }

    /**
     * 启动 ExpressionInfoActivity
     * @param context 当前上下文
     * @param ownerId 当前用户ID
     * @param emId 表情Id
     */
    public void startDetail(Context context, String ownerId,String emId){
        Intent intent = new Intent(context, ExpressionInfoActivity.class);
        intent.putExtra("TYPE", DETAIL);
        intent.putExtra("USERID",ownerId);
        // EMID carries the expression id passed in, on top of the TYPE and USERID extras the other
        // start methods send.
        intent.putExtra("EMID",emId);
        context.startActivity(intent);
        if(context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.asp_activity_start_in,
                    R.anim.asp_activity_start_out);
        }
    }

    /**
     * 根据表情实体生成Xml字符串（按此格式生成的xml,
     * 可以通过 #parseEmXml() 解析出表情实体）
     * 参数 EmSimple{@link EmSimple}
     * @return 生成的xml，出错时为null
     */
    public String createEmXml(EmSimple emSimple){
        // A null entity is rejected before any output is built, so the caller gets an exception
        // rather than a null result.
        if(emSimple == null){
            throw new IllegalArgumentException("Please check whether the necessary parameter is null");
        }
        String xml = null;
        XmlSerializer xmlSerializer = Xml.newSerializer();
        // 创建字符串输出对象
        StringWriter sw = new StringWriter();
        try {
            // 为XmlSerializer序列化器设置字符串输出对象
            xmlSerializer.setOutput(sw);
            // Declares UTF-8 encoding with standalone set to no in the XML header.
            xmlSerializer.startDocument("UTF-8", false);
            // 开始序列化
            xmlSerializer.startTag("", "vemoticon");
            // The namespace is written as a plain xmlns attribute, giving e.g. a vemoticon element
            // with that xmlns, then sms holding the content and eid holding the id.
            xmlSerializer.attribute("", "xmlns", "http://vemotion.bj.ims.mnc000.mcc460.3gppnetwork.org/types");
            xmlSerializer.startTag("", "sms");
            xmlSerializer.text(emSimple.getContent());
            xmlSerializer.endTag("", "sms");
            xmlSerializer.startTag("", "eid");
            xmlSerializer.text(emSimple.getId());
            xmlSerializer.endTag("", "eid");
            xmlSerializer.endTag("", "vemoticon");
            // 序列化结束，标志着一个xml文档的结束
            xmlSerializer.endDocument();
            // 输出创建好的xml文件
            xml = sw.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when any caught exception occurred, since xml is only assigned after endDocument
        // succeeds.
        return xml;
    }

    /**
     * 解析出的Xml文件内容（若表情xml按照指定的格式生成,
     * 可以通过本模块的xml解析方法, 解析出表情实体,
     * 若格式不一样，可自行解析）
     * 参数格式参考 #createEmXml()
     * @return 表情实体 EmSimple{@link EmSimple}
     */
    public EmSimple parseEmXml(String xml){
        if(xml == null){
            throw new IllegalArgumentException("Please check whether the necessary parameter is null");
        }
        EmSimple emSimple = null;
        try{
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local names sms and eid even though the
            // root declares a default namespace.
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(xml));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The entity is created on START_DOCUMENT, the first event a fresh parser
                        // reports; the null check under START_TAG covers the case where it was not
                        // created.
                        emSimple = new EmSimple();
                        break;
                    case XmlPullParser.START_TAG:
                        if(emSimple == null){
                            break;
                        }
                        // Tag names are compared ignoring case, so SMS or Eid are accepted too.
                        if ("sms".equalsIgnoreCase(xmlPullParser.getName())) {
                            // nextText leaves the parser on the matching end tag, whose name is
                            // still sms, so the eid check below cannot fire for the same element.
                            String sms = xmlPullParser.nextText();
                            emSimple.setContent(sms);
                        }
                        if ("eid".equalsIgnoreCase(xmlPullParser.getName())) {
                            String id = xmlPullParser.nextText();
                            //表情内容中的eid可能带有域名后缀
                            //<eid>233435@emoji.example</eid>
                            //从中解析出eid
                            int index = id.indexOf("@");
                            if (index> 0) {
                                id = id.substring(0, index);
                                emSimple.setId(id);
                            }else{
                                emSimple.setId(id);
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a parse error the exception is only printed, so the result may be partly filled or
        // null; missing tags leave their fields unset.
        return emSimple;
    }
    public void loadExpression(final String userId, Context context, final String pkgId,
                               final String emIds, final String friendId, DownLoadEmListener downLoadEmListener) throws FilePathNotFoundException {
        // Every argument goes unchanged to the PackDetailLogic singleton, and
        // FilePathNotFoundException is declared to callers.
        PackDetailLogic.getInstance().loadExpression(userId, context, pkgId, emIds, friendId, downLoadEmListener);
    }

    public void doDownLoadEmPackage(final String userId, final String pkgId, final Context context){
    }

    /**
     * 清楚缓存
     */
    public void cleanEmPkgsCache(){
        // Only the cached data is dropped; the next lookup rebuilds it even for the same owner
        // because the null check comes first.
        mEmPkgsInfo = null;
    }
    /**
     * 添加下载回调接口
     * @param downLoadListener
     * @return 是否添加成功？
     */
    public boolean addDownLoadListener(DownLoadListener downLoadListener){
        // Relies on getInstance having created the list; the ArrayList accepts the same listener
        // more than once.
        return downLoadListeners.add(downLoadListener);
    }

    /**
     * 移除下载回调
     * @param downLoadListener
     * @return 是否移除成功？
     */
    public boolean removeDownLoadListener(DownLoadListener downLoadListener){
        // Removes only the first entry equal to the given listener.
        return downLoadListeners.remove(downLoadListener);
    }

    /**
     * 设置表情包排序和删除变化监听
     * @param packageChangedListener
     */
    public void setOnEmPackageChangedListener(OnEmPackageChangedListener packageChangedListener){
        // Only one listener is held; setting a new one replaces the old, and null clears it.
        onEmPackageChangedListener = packageChangedListener;
    }

    /**
     * 获取表情包排序和删除变化监听，并刷新缓存
     * @return 已设置的监听
     */
    public OnEmPackageChangedListener getOnEmPackageChangedListener(){
        // Reading the listener also drops the package cache, so the next lookup after a change is
        // rebuilt from the owner's folder.
        cleanEmPkgsCache();
        return onEmPackageChangedListener;
    }
}
