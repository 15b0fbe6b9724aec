/*
 * Turns bracketed text keys such as "[微笑]" into inline images in Android text, and maps some code
 * points to description strings. A static map filled at class load ties each key to a drawable
 * resource. The single lazily created instance keeps a Resources object, fills the code-point
 * description map and compiles the key pattern in its constructor, so every instance method, and
 * getEmojiDescription too, depends on getInstance having run first. Most span methods copy or edit
 * the text, find pattern matches, look each match up through getEmojiResource and cover it with an
 * EmojiSpan; replaceAllEmojis2 instead walks the text one character at a time and attaches
 * ImageSpans.
 */
package com.cmcc.cmrcs.android.widget.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.core.util.TimeManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one shared instance in mInstance; the key and description maps are static, so every caller
 * reads the same lookup tables whichever overload created the instance.
 */
public class EmojiParser {
    /**
     * Maps each bracketed key, brackets included, to a drawable id; the span methods pass an exact
     * matched substring as the key, so "[微笑]" is found but "[ 微笑 ]" is not. The initial capacity
     * of 500 only sizes the table and does not limit the entries.
     */
    private static final HashMap<String, Integer> sEmojisMap = new HashMap<String, Integer>(500);
    /**
     * Keyed by a single char value widened to int and read only through getSoftBankEmojiResource,
     * which turns a missing entry into 0.
     */
    private static final HashMap<String, Integer> sSoftbanksMap = new HashMap<String, Integer>(100);
    /**
     * Maps a code point to a description string; it is filled by addNotity in the constructor, so
     * it stays empty until getInstance has created the instance.
     */
    private static final HashMap<Integer, String> sEmojiNotify = new HashMap<Integer, String>();
    /**
     * Created on the first getInstance call and reused after that; neither overload ever replaces
     * it.
     */
    private static EmojiParser mInstance = null;

    /**
     * Used by addNotity to load the description strings; it comes from the application or from the
     * Context passed to the first getInstance call.
     */
    private final Resources mResources;
    /**
     * Compiled once in the constructor and shared by every matching method, which all rely on it
     * to decide which substrings are candidate keys.
     */
    private Pattern mPattern;

    static {
        // Filled once when the class loads, before any instance exists. A key is only found by the
        // span methods if it also matches mPattern: "[机智如我1]" has five characters between the
        // brackets, the pattern's maximum, so a key with a longer name would never be matched.
        sEmojisMap.put("[好的1]", R.drawable.aok);
        sEmojisMap.put("[爱心1]", R.drawable.aax);
        sEmojisMap.put("[傲慢1]", R.drawable.aam);
        sEmojisMap.put("[白眼1]", R.drawable.aby);
        sEmojisMap.put("[抱抱1]", R.drawable.abb);
        sEmojisMap.put("[抱拳1]", R.drawable.abq);
        sEmojisMap.put("[鼻孔1]", R.drawable.abik);
        sEmojisMap.put("[鄙视1]", R.drawable.abis);
        sEmojisMap.put("[闭嘴1]", R.drawable.abz);
        sEmojisMap.put("[不爽1]", R.drawable.abus);
        sEmojisMap.put("[擦汗1]", R.drawable.acah);
        sEmojisMap.put("[踩1]", R.drawable.acai);
        sEmojisMap.put("[茶1]", R.drawable.atea);
        sEmojisMap.put("[钞票1]", R.drawable.acp);
        sEmojisMap.put("[成功1]", R.drawable.acg);
        sEmojisMap.put("[出汗1]", R.drawable.achh);
        sEmojisMap.put("[呲牙1]", R.drawable.aziy);
        sEmojisMap.put("[打哈欠1]", R.drawable.adhq);
        sEmojisMap.put("[大便1]", R.drawable.adb);
        sEmojisMap.put("[大哭1]", R.drawable.adk);
        sEmojisMap.put("[大笑1]", R.drawable.adx);
        sEmojisMap.put("[刀1]", R.drawable.adao);
        sEmojisMap.put("[顶1]", R.drawable.adin);
        sEmojisMap.put("[恶魔1]", R.drawable.aem);
        sEmojisMap.put("[发怒1]", R.drawable.afn);
        sEmojisMap.put("[饭碗1]", R.drawable.afwa);
        sEmojisMap.put("[飞吻1]", R.drawable.afwe);
        sEmojisMap.put("[尴尬1]", R.drawable.agg);
        sEmojisMap.put("[勾引1]", R.drawable.agy);
        sEmojisMap.put("[鼓掌1]", R.drawable.agz);
        sEmojisMap.put("[鬼脸1]", R.drawable.agl);
        sEmojisMap.put("[害羞1]", R.drawable.ahxu);
        sEmojisMap.put("[喝彩1]", R.drawable.ahc);
        sEmojisMap.put("[哼1]", R.drawable.ahen);
        sEmojisMap.put("[红包1]", R.drawable.ahb);
        sEmojisMap.put("[坏笑1]", R.drawable.ahx);
        sEmojisMap.put("[机智如我1]", R.drawable.ajzr);
        sEmojisMap.put("[肌肉1]", R.drawable.ajr);
        sEmojisMap.put("[加油1]", R.drawable.ajyo);
        sEmojisMap.put("[惊恐1]", R.drawable.ajk);
        sEmojisMap.put("[惊讶1]", R.drawable.ajya);
        sEmojisMap.put("[囧1]", R.drawable.ajio);
        sEmojisMap.put("[咖啡1]", R.drawable.acf);
        sEmojisMap.put("[可爱1]", R.drawable.aka);
        sEmojisMap.put("[枯萎1]", R.drawable.akw);
        sEmojisMap.put("[哭笑不得1]", R.drawable.akxb);
        sEmojisMap.put("[骷髅1]", R.drawable.akl);
        sEmojisMap.put("[酷1]", R.drawable.aku);
        sEmojisMap.put("[快哭了1]", R.drawable.akkl);
        sEmojisMap.put("[困1]", R.drawable.akun);
        sEmojisMap.put("[蜡烛1]", R.drawable.alz);
        sEmojisMap.put("[礼物1]", R.drawable.alw);
        sEmojisMap.put("[流鼻涕1]", R.drawable.albt);
        sEmojisMap.put("[流泪1]", R.drawable.all);
        sEmojisMap.put("[卖萌1]", R.drawable.amm);
        sEmojisMap.put("[玫瑰1]", R.drawable.amg);
        sEmojisMap.put("[懵逼1]", R.drawable.amb);
        sEmojisMap.put("[迷之微笑1]", R.drawable.amzw);
        sEmojisMap.put("[难过1]", R.drawable.ang);
        sEmojisMap.put("[撇嘴1]", R.drawable.apz);
        sEmojisMap.put("[祈祷1]", R.drawable.aqid);
        sEmojisMap.put("[敲打1]", R.drawable.aqda);
        sEmojisMap.put("[窃喜1]", R.drawable.aqx);
        sEmojisMap.put("[亲亲1]", R.drawable.aqq);
        sEmojisMap.put("[色1]", R.drawable.ase);
        sEmojisMap.put("[生病了1]", R.drawable.asbl);
        sEmojisMap.put("[生日蛋糕1]", R.drawable.asrd);
        sEmojisMap.put("[失望1]", R.drawable.asw);
        sEmojisMap.put("[书呆子1]", R.drawable.asdz);
        sEmojisMap.put("[衰1]", R.drawable.asui);
        sEmojisMap.put("[睡觉1]", R.drawable.asz);
        sEmojisMap.put("[太阳1]", R.drawable.aty);
        sEmojisMap.put("[叹气1]", R.drawable.atq);
        sEmojisMap.put("[糖果1]", R.drawable.atg);
        sEmojisMap.put("[挑眉1]", R.drawable.atm);
        sEmojisMap.put("[痛扁1]", R.drawable.atb);
        sEmojisMap.put("[吐1]", R.drawable.atu);
        sEmojisMap.put("[吐舌头1]", R.drawable.atst);
        sEmojisMap.put("[吐血1]", R.drawable.atx);
        sEmojisMap.put("[挖鼻孔1]", R.drawable.awbk);
        sEmojisMap.put("[微笑1]", R.drawable.awx);
        sEmojisMap.put("[委屈1]", R.drawable.awq);
        sEmojisMap.put("[握手1]", R.drawable.aws);
        sEmojisMap.put("[捂脸哭1]", R.drawable.awlk);
        sEmojisMap.put("[香吻1]", R.drawable.axw);
        sEmojisMap.put("[心碎1]", R.drawable.axs);
        sEmojisMap.put("[嘘1]", R.drawable.axu);
        sEmojisMap.put("[药1]", R.drawable.ayao);
        sEmojisMap.put("[夜晚1]", R.drawable.aye);
        sEmojisMap.put("[疑问1]", R.drawable.ayw);
        sEmojisMap.put("[晕1]", R.drawable.ayun);
        sEmojisMap.put("[再见1]", R.drawable.azj);
        sEmojisMap.put("[赞1]", R.drawable.azan);
        sEmojisMap.put("[眨眼1]", R.drawable.azhy);
        sEmojisMap.put("[炸弹1]", R.drawable.azd);
        sEmojisMap.put("[掌声1]", R.drawable.azs);
        sEmojisMap.put("[咒骂1]", R.drawable.azma);
        sEmojisMap.put("[皱眉1]", R.drawable.azme);
        sEmojisMap.put("[猪1]", R.drawable.azhu);
        sEmojisMap.put("[抓狂1]", R.drawable.azk);

        // The "2" suffix group points at the same drawables as the "1" group, so "[微笑1]" and
        // "[微笑2]" render the same image; only the key text differs.
        sEmojisMap.put("[好的2]", R.drawable.aok);
        sEmojisMap.put("[爱心2]", R.drawable.aax);
        sEmojisMap.put("[傲慢2]", R.drawable.aam);
        sEmojisMap.put("[白眼2]", R.drawable.aby);
        sEmojisMap.put("[抱抱2]", R.drawable.abb);
        sEmojisMap.put("[抱拳2]", R.drawable.abq);
        sEmojisMap.put("[鼻孔2]", R.drawable.abik);
        sEmojisMap.put("[鄙视2]", R.drawable.abis);
        sEmojisMap.put("[闭嘴2]", R.drawable.abz);
        sEmojisMap.put("[不爽2]", R.drawable.abus);
        sEmojisMap.put("[擦汗2]", R.drawable.acah);
        sEmojisMap.put("[踩2]", R.drawable.acai);
        sEmojisMap.put("[茶2]", R.drawable.atea);
        sEmojisMap.put("[钞票2]", R.drawable.acp);
        sEmojisMap.put("[成功2]", R.drawable.acg);
        sEmojisMap.put("[出汗2]", R.drawable.achh);
        sEmojisMap.put("[呲牙2]", R.drawable.aziy);
        sEmojisMap.put("[打哈欠2]", R.drawable.adhq);
        sEmojisMap.put("[大便2]", R.drawable.adb);
        sEmojisMap.put("[大哭2]", R.drawable.adk);
        sEmojisMap.put("[大笑2]", R.drawable.adx);
        sEmojisMap.put("[刀2]", R.drawable.adao);
        sEmojisMap.put("[顶2]", R.drawable.adin);
        sEmojisMap.put("[恶魔2]", R.drawable.aem);
        sEmojisMap.put("[发怒2]", R.drawable.afn);
        sEmojisMap.put("[饭碗2]", R.drawable.afwa);
        sEmojisMap.put("[飞吻2]", R.drawable.afwe);
        sEmojisMap.put("[尴尬2]", R.drawable.agg);
        sEmojisMap.put("[勾引2]", R.drawable.agy);
        sEmojisMap.put("[鼓掌2]", R.drawable.agz);
        sEmojisMap.put("[鬼脸2]", R.drawable.agl);
        sEmojisMap.put("[害羞2]", R.drawable.ahxu);
        sEmojisMap.put("[喝彩2]", R.drawable.ahc);
        sEmojisMap.put("[哼2]", R.drawable.ahen);
        sEmojisMap.put("[红包2]", R.drawable.ahb);
        sEmojisMap.put("[坏笑2]", R.drawable.ahx);
        sEmojisMap.put("[机智如我2]", R.drawable.ajzr);
        sEmojisMap.put("[肌肉2]", R.drawable.ajr);
        sEmojisMap.put("[加油2]", R.drawable.ajyo);
        sEmojisMap.put("[惊恐2]", R.drawable.ajk);
        sEmojisMap.put("[惊讶2]", R.drawable.ajya);
        sEmojisMap.put("[囧2]", R.drawable.ajio);
        sEmojisMap.put("[咖啡2]", R.drawable.acf);
        sEmojisMap.put("[可爱2]", R.drawable.aka);
        sEmojisMap.put("[枯萎2]", R.drawable.akw);
        sEmojisMap.put("[哭笑不得2]", R.drawable.akxb);
        sEmojisMap.put("[骷髅2]", R.drawable.akl);
        sEmojisMap.put("[酷2]", R.drawable.aku);
        sEmojisMap.put("[快哭了2]", R.drawable.akkl);
        sEmojisMap.put("[困2]", R.drawable.akun);
        sEmojisMap.put("[蜡烛2]", R.drawable.alz);
        sEmojisMap.put("[礼物2]", R.drawable.alw);
        sEmojisMap.put("[流鼻涕2]", R.drawable.albt);
        sEmojisMap.put("[流泪2]", R.drawable.all);
        sEmojisMap.put("[卖萌2]", R.drawable.amm);
        sEmojisMap.put("[玫瑰2]", R.drawable.amg);
        sEmojisMap.put("[懵逼2]", R.drawable.amb);
        sEmojisMap.put("[迷之微笑2]", R.drawable.amzw);
        sEmojisMap.put("[难过2]", R.drawable.ang);
        sEmojisMap.put("[撇嘴2]", R.drawable.apz);
        sEmojisMap.put("[祈祷2]", R.drawable.aqid);
        sEmojisMap.put("[敲打2]", R.drawable.aqda);
        sEmojisMap.put("[窃喜2]", R.drawable.aqx);
        sEmojisMap.put("[亲亲2]", R.drawable.aqq);
        sEmojisMap.put("[色2]", R.drawable.ase);
        sEmojisMap.put("[生病了2]", R.drawable.asbl);
        sEmojisMap.put("[生日蛋糕2]", R.drawable.asrd);
        sEmojisMap.put("[失望2]", R.drawable.asw);
        sEmojisMap.put("[书呆子2]", R.drawable.asdz);
        sEmojisMap.put("[衰2]", R.drawable.asui);
        sEmojisMap.put("[睡觉2]", R.drawable.asz);
        sEmojisMap.put("[太阳2]", R.drawable.aty);
        sEmojisMap.put("[叹气2]", R.drawable.atq);
        sEmojisMap.put("[糖果2]", R.drawable.atg);
        sEmojisMap.put("[挑眉2]", R.drawable.atm);
        sEmojisMap.put("[痛扁2]", R.drawable.atb);
        sEmojisMap.put("[吐2]", R.drawable.atu);
        sEmojisMap.put("[吐舌头2]", R.drawable.atst);
        sEmojisMap.put("[吐血2]", R.drawable.atx);
        sEmojisMap.put("[挖鼻孔2]", R.drawable.awbk);
        sEmojisMap.put("[微笑2]", R.drawable.awx);
        sEmojisMap.put("[委屈2]", R.drawable.awq);
        sEmojisMap.put("[握手2]", R.drawable.aws);
        sEmojisMap.put("[捂脸哭2]", R.drawable.awlk);
        sEmojisMap.put("[香吻2]", R.drawable.axw);
        sEmojisMap.put("[心碎2]", R.drawable.axs);
        sEmojisMap.put("[嘘2]", R.drawable.axu);
        sEmojisMap.put("[药2]", R.drawable.ayao);
        sEmojisMap.put("[夜晚2]", R.drawable.aye);
        sEmojisMap.put("[疑问2]", R.drawable.ayw);
        sEmojisMap.put("[晕2]", R.drawable.ayun);
        sEmojisMap.put("[再见2]", R.drawable.azj);
        sEmojisMap.put("[赞2]", R.drawable.azan);
        sEmojisMap.put("[眨眼2]", R.drawable.azhy);
        sEmojisMap.put("[炸弹2]", R.drawable.azd);
        sEmojisMap.put("[掌声2]", R.drawable.azs);
        sEmojisMap.put("[咒骂2]", R.drawable.azma);
        sEmojisMap.put("[皱眉2]", R.drawable.azme);
        sEmojisMap.put("[猪2]", R.drawable.azhu);
        sEmojisMap.put("[抓狂2]", R.drawable.azk);

        // This key maps to a selector drawable rather than a face, but it fits the same pattern,
        // so text containing "[删除1]" receives that drawable through the same span path as any
        // other key.
        sEmojisMap.put("[删除1]", R.drawable.btn_delete_selector);

        // The unsuffixed keys reuse the same drawables again, so "[微笑]", "[微笑1]" and "[微笑2]" all
        // produce one image.
        sEmojisMap.put("[好的]", R.drawable.aok);
        sEmojisMap.put("[爱心]", R.drawable.aax);
        sEmojisMap.put("[傲慢]", R.drawable.aam);
        sEmojisMap.put("[白眼]", R.drawable.aby);
        sEmojisMap.put("[抱抱]", R.drawable.abb);
        sEmojisMap.put("[抱拳]", R.drawable.abq);
        sEmojisMap.put("[鼻孔]", R.drawable.abik);
        sEmojisMap.put("[鄙视]", R.drawable.abis);
        sEmojisMap.put("[闭嘴]", R.drawable.abz);
        sEmojisMap.put("[不爽]", R.drawable.abus);
        sEmojisMap.put("[擦汗]", R.drawable.acah);
        sEmojisMap.put("[踩]", R.drawable.acai);
        sEmojisMap.put("[茶]", R.drawable.atea);
        sEmojisMap.put("[钞票]", R.drawable.acp);
        sEmojisMap.put("[成功]", R.drawable.acg);
        sEmojisMap.put("[出汗]", R.drawable.achh);
        sEmojisMap.put("[呲牙]", R.drawable.aziy);
        sEmojisMap.put("[打哈欠]", R.drawable.adhq);
        sEmojisMap.put("[大便]", R.drawable.adb);
        sEmojisMap.put("[大哭]", R.drawable.adk);
        sEmojisMap.put("[大笑]", R.drawable.adx);
        sEmojisMap.put("[刀]", R.drawable.adao);
        sEmojisMap.put("[顶]", R.drawable.adin);
        sEmojisMap.put("[恶魔]", R.drawable.aem);
        sEmojisMap.put("[发怒]", R.drawable.afn);
        sEmojisMap.put("[饭碗]", R.drawable.afwa);
        sEmojisMap.put("[飞吻]", R.drawable.afwe);
        sEmojisMap.put("[尴尬]", R.drawable.agg);
        sEmojisMap.put("[勾引]", R.drawable.agy);
        sEmojisMap.put("[鼓掌]", R.drawable.agz);
        sEmojisMap.put("[鬼脸]", R.drawable.agl);
        sEmojisMap.put("[害羞]", R.drawable.ahxu);
        sEmojisMap.put("[喝彩]", R.drawable.ahc);
        sEmojisMap.put("[哼]", R.drawable.ahen);
        sEmojisMap.put("[红包]", R.drawable.ahb);
        sEmojisMap.put("[坏笑]", R.drawable.ahx);
        sEmojisMap.put("[机智如我]", R.drawable.ajzr);
        sEmojisMap.put("[肌肉]", R.drawable.ajr);
        sEmojisMap.put("[加油]", R.drawable.ajyo);
        sEmojisMap.put("[惊恐]", R.drawable.ajk);
        sEmojisMap.put("[惊讶]", R.drawable.ajya);
        sEmojisMap.put("[囧]", R.drawable.ajio);
        sEmojisMap.put("[咖啡]", R.drawable.acf);
        sEmojisMap.put("[可爱]", R.drawable.aka);
        sEmojisMap.put("[枯萎]", R.drawable.akw);
        sEmojisMap.put("[哭笑不得]", R.drawable.akxb);
        sEmojisMap.put("[骷髅]", R.drawable.akl);
        sEmojisMap.put("[酷]", R.drawable.aku);
        sEmojisMap.put("[快哭了]", R.drawable.akkl);
        sEmojisMap.put("[困]", R.drawable.akun);
        sEmojisMap.put("[蜡烛]", R.drawable.alz);
        sEmojisMap.put("[礼物]", R.drawable.alw);
        sEmojisMap.put("[流鼻涕]", R.drawable.albt);
        sEmojisMap.put("[流泪]", R.drawable.all);
        sEmojisMap.put("[卖萌]", R.drawable.amm);
        sEmojisMap.put("[玫瑰]", R.drawable.amg);
        sEmojisMap.put("[懵逼]", R.drawable.amb);
        sEmojisMap.put("[迷之微笑]", R.drawable.amzw);
        sEmojisMap.put("[难过]", R.drawable.ang);
        sEmojisMap.put("[撇嘴]", R.drawable.apz);
        sEmojisMap.put("[祈祷]", R.drawable.aqid);
        sEmojisMap.put("[敲打]", R.drawable.aqda);
        sEmojisMap.put("[窃喜]", R.drawable.aqx);
        sEmojisMap.put("[亲亲]", R.drawable.aqq);
        sEmojisMap.put("[色]", R.drawable.ase);
        sEmojisMap.put("[生病了]", R.drawable.asbl);
        sEmojisMap.put("[生日蛋糕]", R.drawable.asrd);
        sEmojisMap.put("[失望]", R.drawable.asw);
        sEmojisMap.put("[书呆子]", R.drawable.asdz);
        sEmojisMap.put("[衰]", R.drawable.asui);
        sEmojisMap.put("[睡觉]", R.drawable.asz);
        sEmojisMap.put("[太阳]", R.drawable.aty);
        sEmojisMap.put("[叹气]", R.drawable.atq);
        sEmojisMap.put("[糖果]", R.drawable.atg);
        sEmojisMap.put("[挑眉]", R.drawable.atm);
        sEmojisMap.put("[痛扁]", R.drawable.atb);
        sEmojisMap.put("[吐]", R.drawable.atu);
        sEmojisMap.put("[吐舌头]", R.drawable.atst);
        sEmojisMap.put("[吐血]", R.drawable.atx);
        sEmojisMap.put("[挖鼻孔]", R.drawable.awbk);
        sEmojisMap.put("[微笑]", R.drawable.awx);
        sEmojisMap.put("[委屈]", R.drawable.awq);
        sEmojisMap.put("[握手]", R.drawable.aws);
        sEmojisMap.put("[捂脸哭]", R.drawable.awlk);
        sEmojisMap.put("[香吻]", R.drawable.axw);
        sEmojisMap.put("[心碎]", R.drawable.axs);
        sEmojisMap.put("[嘘]", R.drawable.axu);
        sEmojisMap.put("[药]", R.drawable.ayao);
        sEmojisMap.put("[夜晚]", R.drawable.aye);
        sEmojisMap.put("[疑问]", R.drawable.ayw);
        sEmojisMap.put("[晕]", R.drawable.ayun);
        sEmojisMap.put("[再见]", R.drawable.azj);
        sEmojisMap.put("[赞]", R.drawable.azan);
        sEmojisMap.put("[眨眼]", R.drawable.azhy);
        sEmojisMap.put("[炸弹]", R.drawable.azd);
        sEmojisMap.put("[掌声]", R.drawable.azs);
        sEmojisMap.put("[咒骂]", R.drawable.azma);
        sEmojisMap.put("[皱眉]", R.drawable.azme);
        sEmojisMap.put("[猪]", R.drawable.azhu);
        sEmojisMap.put("[抓狂]", R.drawable.azk);
    }

    /**
     * Used when getInstance is called without a Context; it takes its resources from
     * MyApplication, so that application object must already exist.
     */
    private EmojiParser() {
        mResources = MyApplication.getApplication().getResources();
        // Must come after mResources is assigned, because addNotity reads every description string
        // through it.
        addNotity();
        // Built last; until this line runs the instance has no pattern, and every matching method
        // needs it.
        mPattern = buildPattern();
    }

    /**
     * Same set-up as the no-argument constructor, but it reads resources from the Context given to
     * the first getInstance(Context) call.
     */
    private EmojiParser(Context context) {
        mResources = context.getResources();
        addNotity();
        mPattern = buildPattern();
    }

    /**
     * Lazily creates the shared instance. If getInstance(Context) already ran, this returns that
     * instance, and the reverse is also true; whichever overload runs first decides which
     * Resources are kept.
     */
    public static EmojiParser getInstance() {
        // The null check is the only guard against creating a second instance; once mInstance is
        // set both overloads return it.
        if (mInstance == null) {
            mInstance = new EmojiParser();
        }
        return mInstance;
    }

    /**
     * The context is only used when no instance exists yet; on any later call it is ignored and
     * the existing instance comes back unchanged.
     */
    public static EmojiParser getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EmojiParser(context);
        }
        return mInstance;
    }

    /**
     * Writes into the static sEmojiNotify through the instance's resources, which is why the
     * description map is empty before the first getInstance call. Every put uses a fixed code
     * point as the key, so a repeated key would overwrite the earlier value instead of adding a
     * second entry.
     */
    private void addNotity() {
        // Each value is loaded through getString at this point, so the stored text follows the
        // resource configuration in effect when the instance was created and does not follow later
        // changes.
        sEmojiNotify.put(127746, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127775, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127853, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127872, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127874, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127913, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127933, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(127939, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128013, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128014, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128017, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128018, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128020, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128023, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128024, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128025, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128026, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128027, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128032, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128034, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128035, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128036, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128038, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128039, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128040, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128041, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128043, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128044, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128045, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128046, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128047, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128048, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128049, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128051, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128052, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128053, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128054, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128055, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128056, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128057, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128058, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128059, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128062, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128064, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128066, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128067, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128068, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128069, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128070, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128071, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128072, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128073, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128074, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128075, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128076, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128077, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128078, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128079, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128080, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128081, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128082, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128083, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128084, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128085, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128086, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128087, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128088, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128089, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128090, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128091, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128092, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128093, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128094, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128095, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128096, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128097, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128098, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128099, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128100, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128101, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128102, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128103, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128104, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128105, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128106, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128107, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128108, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128109, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128110, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128111, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128112, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128113, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128114, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128115, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128116, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128117, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128118, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128119, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128120, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128121, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128122, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128123, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128124, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128125, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128126, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128127, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128128, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128129, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128130, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128131, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128132, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128133, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128134, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128135, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128136, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128137, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128138, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128139, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128140, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128141, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128142, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128143, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128144, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128145, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128146, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128147, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128148, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128149, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128150, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128151, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128152, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128153, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128154, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128155, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128156, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128157, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128158, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128159, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128161, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128162, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128163, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128164, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128165, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128166, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128167, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128168, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128169, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128170, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128171, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128172, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128173, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128176, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128177, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128185, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128186, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128187, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128188, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128189, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128191, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128192, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128195, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128199, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128222, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128224, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128225, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128226, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128227, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128231, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128234, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128238, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128241, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128242, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128243, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128244, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128246, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128247, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128250, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128251, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128252, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128293, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128512, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128513, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128514, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128515, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128516, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128517, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128518, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128519, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128520, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128521, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128522, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128523, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128524, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128525, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128526, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128527, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128528, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128529, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128530, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128531, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128532, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128533, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128534, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128535, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128536, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128537, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128538, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128539, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128540, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128541, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128542, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128543, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128544, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128545, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128546, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128547, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128548, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128549, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128550, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128551, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128552, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128553, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128554, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128555, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128556, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128557, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128558, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128559, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128560, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128561, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128562, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128563, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128564, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128565, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128566, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128567, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128568, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128569, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128570, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128571, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128572, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128573, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128574, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128575, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128576, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128581, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128582, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128583, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128584, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128585, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128586, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128587, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128588, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128589, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128590, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128591, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128640, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128643, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128644, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128645, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128647, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128649, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128652, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128654, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128655, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128657, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128658, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128659, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128661, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128663, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128665, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128666, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128674, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128676, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128677, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128679, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128684, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128685, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128690, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128694, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128697, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128698, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128699, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128700, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128701, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128702, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(128704, mResources.getString(R.string.emoji_cheer));
        // Smaller key values are stored the same way as the larger ones; callers look them up by
        // code point, so the size of the value makes no difference here.
        sEmojiNotify.put(9749, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9757, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9786, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9917, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9994, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9995, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(9996, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(10024, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(10067, mResources.getString(R.string.emoji_cheer));
        sEmojiNotify.put(10084, mResources.getString(R.string.emoji_cheer));
        // This one entry maps to an empty string rather than to the shared resource text, so
        // getEmojiDescription returns "" for it, and replaceNotifyMsg would remove the matched
        // text instead of replacing it.
        sEmojiNotify.put(65670, "");
    }

    /**
     * Static, but it reads the map that the constructor fills: before getInstance has run, and for
     * any code point with no entry, it returns null, so callers must handle null.
     */
    public static String getEmojiDescription(int emoji) {
        return sEmojiNotify.get(emoji);
    }

    /**
     * Called once from each constructor; the compiled pattern is stored in mPattern and reused by
     * every match.
     */
    private Pattern buildPattern() {
        final String regex = "\\[[\\u4e00-\\u9fa5_1-2]{1,5}\\]";
        return Pattern.compile(regex);
    }

    /**
     * Builds a string key from a code point in two different forms, so callers must use the same
     * form on both sides of a lookup.
     */
    public static final String getCodeKey(int codePoint) {
        // A code point below 65536 needs one char; for these the key is its decimal digits, so
        // 9749 gives the four-character string "9749" and not the character itself.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf(codePoint);
        } else {
            // A code point of 65536 or more needs a surrogate pair, and the key is that two-char
            // string itself rather than its digits.
            return new String(Character.toChars(codePoint));
        }
    }

    /**
     * Tests only the top four bits of the char: c >> 12 is 0xE exactly for values 0xE000 to
     * 0xEFFF. For example 0xE001 >> 12 is 0xE and gives true, while 0xF000 >> 12 is 0xF and gives
     * false. Since char is unsigned, the shift never produces a negative value.
     */
    private static boolean isSoftBankEmoji(char c) {
        return ((c >> 12) == 0xE);
    }

    /**
     * Returns 0 when the code has no entry, and replaceAllEmojis2 treats 0 as the signal to fall
     * back to its code-point lookup.
     */
    public static int getSoftBankEmojiResource(int softbankCode) {
        Integer res = sSoftbanksMap.get(softbankCode);
        return res == null ? 0 : res;
    }

    /**
     * Returns the drawable id for an exact key, or -1 when the key is absent; callers only accept
     * values above 0, so -1 means no image.
     */
    public static int getEmojiResource(String codePoint) {
        Integer integer = sEmojisMap.get(codePoint);
        // The null check is needed before unboxing: returning the Integer directly would throw a
        // NullPointerException for an unknown key.
        if (integer == null) {
            return -1;
        }
        // Reads the map a second time for the same key; because the map only changes during class
        // load, it returns the value already checked above.
        return sEmojisMap.get(codePoint);
    }

    /**
     * Returns a new builder holding a copy of text, with an EmojiSpan over every match whose key
     * is in the map. Null or empty text gives an empty builder, and matches not in the map, such
     * as "[你好]", stay as plain characters.
     */
    public SpannableStringBuilder replaceAllEmojis(Context context, String text, int emojiSize) {
        TimeManager.currentTimeMillis();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int count = 0;
        // TextUtils.isEmpty covers both null and "", so neither one reaches the matcher.
        if (!TextUtils.isEmpty(text)) {
            builder.clear();
            // The spans are set on this copy, while matching runs on the original string;
            // positions agree because the copy starts with the same characters in the same order.
            builder.append(text);
            // find() moves left to right and never returns overlapping matches, so each key range
            // gets at most one span.
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                // Because the pattern always starts with '[', the code point at the match start is
                // always that bracket's value (91); EmojiSpan receives that value, not a value for
                // the image.
                final int unicode = Character.codePointAt(text, matcher.start());
                String temp = text.substring(matcher.start(), matcher.end());
                // The matched substring, brackets included, is the lookup key; for example "[赞1]"
                // returns R.drawable.azan.
                int iconRes = getEmojiResource(temp);
                // Only positive ids create a span; the -1 from getEmojiResource for an unknown key
                // falls through, leaving the text as typed.
                if (iconRes > 0) {
                    count++;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the match
                    // out of the span, so typing next to an image does not stretch it over new
                    // characters. The span covers the whole key, from '[' to ']'.
                    builder.setSpan(new EmojiSpan(context, iconRes, emojiSize, unicode), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // The builder still holds the original characters; images are added as spans only, so its
        // length and toString() equal the input text.
        return builder;
    }

    /**
     * Does the same work as replaceAllEmojis, with the same empty-input and unknown-key handling,
     * and also writes the input and each match to the debug log.
     */
    public SpannableStringBuilder replaceAllEmojisForPanel(Context context, String text, int emojiSize) {
        // Writes the full input text to logcat under the tag "EmojiParser-ya" on every call,
        // including null or empty input.
        Log.d("EmojiParser-ya", "replaceAllEmojisForPanel: text = " + text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            builder.clear();
            builder.append(text);
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                final int unicode = Character.codePointAt(text, matcher.start());
                String temp = text.substring(matcher.start(), matcher.end());
                // Logged for every match found, including matches that have no entry in the map
                // and therefore get no span.
                Log.d("EmojiParser-ya", "replaceAllEmojisForPanel: temp = " + temp);
                int iconRes = getEmojiResource(temp);
                if (iconRes > 0) {
                    count++;
                    builder.setSpan(new EmojiSpan(context, iconRes, emojiSize, unicode), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }


        // As in replaceAllEmojis, only spans are added, so the builder's text equals the input,
        // and null or empty input gives an empty builder.
        return builder;
    }

    /**
     * Returns a plain string in which a match is replaced by its description text only when
     * sEmojiNotify has an entry for the match's first code point; any other match is copied
     * unchanged. A null notifyMsg makes the StringBuffer constructor throw.
     */
    public String replaceNotifyMsg(CharSequence notifyMsg) {
        // Edits a mutable copy, so the caller's CharSequence is never changed.
        StringBuffer msgStr = new StringBuffer(notifyMsg);
        // The matcher reads msgStr itself, the buffer this loop edits, not a separate copy of the
        // input.
        Matcher matcher = mPattern.matcher(msgStr);
        // Holds the text of the previous replacement; while it is empty, no offset adjustment is
        // added.
        String lastSmile = "";
        String smileyTxt = "";
        int length = 0;
        while (matcher.find()) {
            // sEmojiNotify.get returns null for a code point that has no entry, such as the '['
            // that starts every bracketed key. Such a match is left as it is.
            smileyTxt = sEmojiNotify.get(Character.codePointAt(matcher.group(), 0));
            if (smileyTxt == null) {
                continue;
            }
            // Keeps a running offset added to later match positions: each replacement after the
            // first adds the previous replacement's length minus the current match's length.
            // Example: a first replacement sets lastSmile while length stays 0; if lastSmile has 2
            // characters and the next match has 5, length becomes 2 - 5 = -3 and that match is
            // written 3 places earlier.
            length += lastSmile.length() > 0 ? lastSmile.length() - matcher.group().length() : 0;
            // Replaces the shifted range in the buffer with the description; an empty description
            // removes the matched characters.
            msgStr.replace(matcher.start() + length, matcher.end() + length, smileyTxt);
            // Recorded only after a replacement, so skipped matches never change the offset
            // calculation.
            lastSmile = smileyTxt;
        }
        // With no matches, or no match that has a description, the result equals the input text.
        return msgStr.toString();
    }

    /**
     * 表情替换（单行显示）
     */
    public CharSequence replaceEllipsisListLastMsg(Context context, CharSequence cs) {
        // Passes isSingleLine as true; the result comes entirely from replaceAllEmojis2.
        return replaceAllEmojis2(context, cs, true);
    }

    /**
     * 表情替换
     */
    public CharSequence replace(Context context, CharSequence cs) {
        // Passes isSingleLine as false; the result comes entirely from replaceAllEmojis2.
        return replaceAllEmojis2(context, cs, false);
    }

    /**
     * Copies cs, removes every EmojiSpan carried over from it, then steps through the copy
     * attaching ImageSpans at the default ImageSpan size; emojiSize plays no part here.
     */
    public CharSequence replaceAllEmojis2(Context context, CharSequence cs, boolean isSingleLine) {
        // Copying a Spanned input brings its spans along, which is why EmojiSpans are stripped
        // next, before ImageSpans are added.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(cs);
        int length = spannableString.length();
        // Only EmojiSpans are removed; any other span types copied from cs stay on the result.
        EmojiSpan[] oldSpans = spannableString.getSpans(0, length, EmojiSpan.class);
        int i = 0;
        for (i = 0; i < oldSpans.length; i++) {
            spannableString.removeSpan(oldSpans[i]);
        }
        // i moves by skip on each pass; it is set by the steps below and is never 0 when the loop
        // ends a pass, so the loop always reaches length.
        for (i = 0; i < length; ) {
            int skip = 0;
            int iconRes = 0;
            char c = spannableString.charAt(i);
            // Chars from 0xE000 to 0xEFFF are looked up in sSoftbanksMap first, and a hit there
            // consumes exactly one char.
            if (isSoftBankEmoji(c)) {
                iconRes = getSoftBankEmojiResource(c);
                // A miss keeps iconRes at 0 and sets skip to 0, but both are replaced in the
                // code-point branch below, so the index still moves forward.
                if (iconRes == 0) {
                    skip = 0;
                } else {
                    skip = 1;
                }
            }
            // Runs for every position not already handled by a single-char hit, including 0xE000
            // to 0xEFFF chars that had no entry.
            if (iconRes == 0) {
                int unicode = Character.codePointAt(spannableString, i);
                // Setting skip to the code point's char count, 1 or 2, moves i past a whole
                // surrogate pair, so a span can never start or end between the two halves of one
                // character.
                skip = Character.charCount(unicode);
                // The lookup key is the whole input text, so the same result, an id or -1, applies
                // at every position of one call.
                iconRes = getEmojiResource(cs.toString());
            }
            // An ImageSpan covers exactly the chars consumed at i, [i, i + skip); -1 and 0 leave
            // those chars unchanged.
            if (iconRes > 0) {
                spannableString.setSpan(new ImageSpan(context, iconRes), i, (i + skip), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Since skip is always 1 or 2 at this point, i only moves forward.
            i += skip;
        }

        // The text itself is never changed; only spans are removed or added, so the result has the
        // same length as cs.
        return spannableString;
    }

    /**
     * Scans only the part of text named by start, lengthBefore and lengthAfter and adds EmojiSpans
     * to text itself, so the caller's Editable is modified directly and nothing is returned.
     */
    public void replaceEmoji(Context context, Editable text, int emojiSize, int start, int lengthBefore, int lengthAfter) {
        isReplaceEmoji(context, text);
        // When more characters were added than removed, end is the end of the new part; for
        // example start 4, lengthBefore 0 and lengthAfter 5 give end 9, so [4, 9) is scanned.
        int end = start + lengthAfter - lengthBefore;
        // When more was removed than added, the formula drops below start; for example start 4,
        // lengthBefore 5 and lengthAfter 2 give 1, so end falls back to start + lengthAfter = 6,
        // clamped to the text length.
        if (end < start) {
            end = start + lengthAfter;
            if (end > text.length()) {
                end = text.length();
            }
        }
        // A key is recognized only if it lies wholly inside [start, end); one crossing either edge
        // of this range is not matched in this call.
        CharSequence subSequence = text.subSequence(start, end);
        // Match positions are relative to subSequence, not to text, which is why start is added
        // back when a span is set below.
        Matcher matcher = mPattern.matcher(subSequence);
        String s = subSequence.toString();
        while (matcher.find()) {
            // As in the other span methods, this is always the value of the leading '['.
            final int unicode = Character.codePointAt(subSequence, matcher.start());
            String temp = s.substring(matcher.start(), matcher.end());
            int iconRes = getEmojiResource(temp);
            if (iconRes > 0) {
                // Adding start moves each span back into text positions: a match at [0, 4) with
                // start 10 lands on [10, 14). Spans already on text are not removed, so running
                // this twice over the same range stacks a second span on the same key.
                text.setSpan(new EmojiSpan(context, iconRes, emojiSize, unicode), matcher.start() + start,
                    matcher.end() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Returns a new builder with the same text plus an EmojiSpan over each key found in the map;
     * unlike replaceAllEmojis it has no empty check, and null text throws at toString().
     */
    public CharSequence replaceEmoji(Context context, CharSequence text, int emojiSize) {
        // Matching runs on text, but substrings are cut from this String; both have the same
        // characters, so positions agree.
        String s = text.toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clear();
        builder.append(text);
        // Empty text yields no matches, so the result is an empty builder with no spans.
        Matcher matcher = mPattern.matcher(text);
        int count = 0;
        // Matches come left to right without overlap, and each one is handled on its own, so an
        // unknown key does not stop later keys from getting spans.
        while (matcher.find()) {
            String temp = s.substring(matcher.start(), matcher.end());
            // Taken from text at the match start, so it is always the code point of '['.
            final int unicode = Character.codePointAt(text, matcher.start());
            int iconRes = getEmojiResource(temp);
            if (iconRes > 0) {
                count++;
                builder.setSpan(new EmojiSpan(context, iconRes, emojiSize, unicode), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Spans set on text passed in are not copied into this builder, which was filled with
        // append, so they are absent from the result.
        return builder;
    }

    /**
     * Returns true only when a key-shaped match starts at index 598 or later; the search ignores
     * everything before that index.
     */
    public boolean isReplaceEmoji(Context context, CharSequence text) {
        Matcher matcher = mPattern.matcher(text);
        try {
            // find(int) resets the matcher and starts at the given index, throwing
            // IndexOutOfBoundsException when the index is past the end, so text shorter than 598
            // characters goes to the catch block.
            if (matcher.find(598)) {
                return true;
            }
        } catch (Exception e) {
        }
        // Reached when no match is found from index 598, and also when find threw; both cases
        // return false.
        return false;
    }
}
