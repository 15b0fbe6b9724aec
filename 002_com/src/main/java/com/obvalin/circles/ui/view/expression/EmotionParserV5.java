/*
 * Turns emoticon text codes into inline images and into OBJECT-tag markup. A single instance is
 * built from the first Context passed to getInstance. It loads parallel resource arrays of codes
 * and asset paths, compiles one alternation regex per family (classic, PC, emoji) and computes a
 * pixel size for each display position. The add* methods scan a Spannable with those patterns and
 * lay an image span over each match, while the input* methods size one drawable for a single code
 * or picker position. PC and emoji drawables are decoded from assets and kept in a static cache
 * keyed by size and then by code, and convertToPCFormat and its emoji twin rewrite slash codes
 * into OBJECT tags.
 */
package com.obvalin.circles.ui.view.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.obvalin.circles.R;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every lookup depends on the code array, frame array and resource array of a family being in the
 * same order, so index i in one names the same emoticon in the others.
 */
public class EmotionParserV5 {
    private final String TAG = "EmotionParserV5";
    /**
     * Display positions passed as the type argument; getSize maps each one to a pixel size and
     * throws for any other value.
     */
    public static final int POSITION_IN_RECENT_CONVERSATION_LIST = 0;
    public static final int POSITION_IN_CONVERSATION_LIST = 1;
    public static final int POSITION_IN_FETIONEDITTEXT = 2;
    
    /**
     * The sizes are static and filled in by the constructor, so they stay zero until the first
     * getInstance call. They also serve as the outer keys of staticCaches.
     */
    private static int SIZE_IN_CONVERSATION_EDITTEXT;   //FETIONEDITTEXT中的尺寸  
    private static int SIZE_IN_CONVERSATION_LISTITEM;   //会话列表中的尺寸  
    private static int SIZE_IN_RECENT_CONVERSATION_LISTITEM;   //最近会话列表中的尺寸  
    private static int SIZE_DYNAMIC;   
    
    /**
     * Static and assigned only in the constructor, which runs once, so every later call uses the
     * first Context given to getInstance.
     */
    private static Context mContext;
    private Pattern mPcSmileyPattern;
    private Pattern mClassicSmileyPattern;
    private Pattern mEmojiSmileyPattern;
    
    /**
     * PC codes in defaultCodeArray order; convertToPCFormat uses an indexOf result here as an
     * index into defaultSmileyResIds.
     */
    private ArrayList<String> mSmileyMap;
    private ArrayList<String> mEmojiMap;
    
    /**
     * Public and null until a caller fills it; convertDynamicToPCFormat maps a code to a resource
     * path through it.
     */
    public Map<String, String> mDynamicEmotionMaps = null;
    
    private static EmotionParserV5 mInstance;
    /**
     * Each entry is made from one code point of ExpressionUtils.code through Character.toChars, so
     * a code point above U+FFFF becomes a two-char surrogate-pair string.
     */
    private final String[] emojiCodeArray; 
    private final String[] defaultFrameArray;//缺省新表情的引用路径
    private final String[] classicFrameArray;//缺省经典表情的引用路径
    private final String[] emojiFrameArray; 
    
    private final String[]  defaultCodeArray;//缺省新表情的代码片段
    private final String[]  classicCodeArray;//缺省经典表情的代码片段
    
    private final String[] defaultSmileyResIds;
    private final String[] classicSmileyResIds;
    //<size,<code,softreference<drawable>>>
    private static HashMap<Integer,HashMap<String,SoftReference<Drawable>>> staticCaches = new HashMap<Integer, HashMap<String,SoftReference<Drawable>>>();
    
    /**
     * Not synchronized; the first call builds the instance and the context arguments of later
     * calls are ignored.
     */
    public static EmotionParserV5 getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new EmotionParserV5(context);
        }
        return mInstance;
    }
    
    private EmotionParserV5(Context context) {
        super();
        
        // Must be set before any getResources call below.
        mContext = context; 
        
        emojiCodeArray = new String[338]; 
        SIZE_IN_CONVERSATION_EDITTEXT = (int) dip2px(context, 22);
        SIZE_IN_CONVERSATION_LISTITEM = mContext.getResources().getDimensionPixelSize(R.dimen.conversion_cont_express_size);
        SIZE_IN_RECENT_CONVERSATION_LISTITEM = (int) dip2px(context, 14);
        SIZE_DYNAMIC = (int) dip2px(context, 88);
        defaultFrameArray = mContext.getResources().getStringArray(R.array.beside_new_fetionexpression_frame_array);
        classicFrameArray = mContext.getResources().getStringArray(R.array.beside_classic_fetionexpression_frame_array);
        emojiFrameArray = mContext.getResources().getStringArray(R.array.beside_new_emoji_frame_array);
         
        defaultCodeArray= mContext.getResources().getStringArray(R.array.beside_new_fetionexpression_code_array);
        classicCodeArray= mContext.getResources().getStringArray(R.array.beside_classic_fetionexpression_code_array);

        // Fills emojiCodeArray, which createEmojiEmotionSearchRule reads entry by entry, so this
        // loop has to come first.
        for (int i = 0; i < ExpressionUtils.code.length; i++) {
            emojiCodeArray[i] = new String(Character.toChars(ExpressionUtils.code[i]));
        }
       
        defaultSmileyResIds = mContext.getResources().getStringArray(R.array.beside_new_fetionexpression_array);
        classicSmileyResIds = mContext.getResources().getStringArray(R.array.beside_new_fetionexpression_array); 
        
        // The patterns are compiled once, after all the code arrays are loaded, because each rule
        // reads its array.
        createClassicEmotionSearchRule();
        createPcEmotionSearchRule();
        createEmojiEmotionSearchRule();
    }

    /**
     * Builds one case-insensitive alternation of all classic codes. Each letter becomes a
     * two-letter class, so the code ':p' yields ':[pP]'. Codes are joined with '|', and
     * getClassicEmotionDrawable later compares with equalsIgnoreCase to recover the index.
     */
    private void createClassicEmotionSearchRule() {
        StringBuilder buffer = new StringBuilder();
        for (String smiley : classicCodeArray) {
            // Pipes inside a code are escaped before '|' is used as the separator, so they are not
            // read as alternation.
            String code = smiley.replace("|", "\\|");
            int len = code.length();
            for (int i = 0; i < len; i++) {
                char c = code.charAt(i);
                if ('a' <= c && c <= 'z') {
                    // c - 97 + 65 moves a lowercase letter to uppercase, so 'p' (112) becomes 'P'
                    // (80); the branch below does the reverse.
                    buffer.append('[').append(c).append((char) (c - 97 + 65)).append(']');
                } else if ('A' <= c && c <= 'Z') {
                    buffer.append('[').append(c).append((char) (c - 65 + 97)).append(']');
                } else {
                    buffer.append(c);
                }
            }
            buffer.append('|');
        }
        
        // Drops the trailing separator. The length check keeps an empty code array from throwing
        // here.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        
        String parenthesisReplacement = buffer.toString();
        // The remaining metacharacters are escaped on the joined string, after the letter classes
        // were added, so those square brackets still act as classes.
        parenthesisReplacement = parenthesisReplacement.replace(")", "\\)").replace("(", "\\(");
        parenthesisReplacement = parenthesisReplacement.replace("^", "\\^").replace("$", "\\$").replace("*", "\\*");
        parenthesisReplacement = parenthesisReplacement.replace("?", "\\?").replace("{", "\\{").replace("}", "\\}");
        parenthesisReplacement = parenthesisReplacement.replace("+", "\\+");
        mClassicSmileyPattern = Pattern.compile(parenthesisReplacement);
    }
    
    /**
     * Joins the PC codes into one alternation, escaping only square brackets, so a code such as
     * '[smile]' becomes '\[smile\]'. Java tries the alternatives from left to right, so at a given
     * start the code listed first in defaultCodeArray wins even when a longer one also fits.
     */
    private void createPcEmotionSearchRule() {
        StringBuilder buffer = new StringBuilder();
        mSmileyMap =  new ArrayList<String>();//一个存放表情代码片段的数组
        for (String smiley : defaultCodeArray) {//将表情代码片段存放list
            mSmileyMap.add(smiley);
            String code = smiley.replace("[", "\\[").replace("]", "\\]");
            buffer.append(code).append("|");
        }
        // deleteCharAt removes the trailing '|'. With no codes the buffer is empty and this
        // throws, so the array needs at least one entry.
        mPcSmileyPattern = Pattern.compile(buffer.deleteCharAt(buffer.length() - 1).toString());
    }
    
    /**
     * init Emoji emotion searching rule 
     */
    private void createEmojiEmotionSearchRule() {
        // Same scheme as the PC rule, applied to the emoji strings; the match order follows
        // emojiCodeArray.
        StringBuilder buffer = new StringBuilder();
        mEmojiMap =  new ArrayList<String>();//一个存放表情代码片段的数组
        for (String smiley : emojiCodeArray) {//将表情代码片段存放list
            mEmojiMap.add(smiley);
            String code = smiley.replace("[", "\\[").replace("]", "\\]");
            buffer.append(code).append("|");
        }
        mEmojiSmileyPattern = Pattern.compile(buffer.deleteCharAt(buffer.length() - 1).toString());
    }
    
   //检测是否http://URL，不需要转换表情
    private boolean filterHttpStr(Spannable spannable, String code, int start) {
       if(start > "http".length() - 1 && code.equals(":/")) {
           String str = spannable.subSequence(start - "http".length(), start).toString();
           return str.toLowerCase().equals("http");
       }
        return false;
    }
    
    public void addSmiley(Spannable spannable, View view, int type) {
        // Runs the emoji pass and then the PC pass over the same Spannable; classic codes are not
        // handled here.
        addEmojiSmiley(spannable, view, type);
        addPCSmiley( spannable, view, type);
    }
    
    public void addClassicSmiley(Spannable spannable, View view, int type) {
        // Walks every classic match, skips the ':/' of an http URL, and covers each remaining
        // match with a plain ImageSpan. A match with no frame gives null and stays as text. An
        // invalid type makes getSize throw IllegalArgumentException on the first match whose asset
        // loads.
        Matcher matcher = mClassicSmileyPattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = spannable.subSequence(start, end).toString();
            if (filterHttpStr(spannable, code, start)) {
                continue;
            }
            Drawable drawable = getClassicEmotionDrawable(code, type, view);
            if (drawable != null){
                spannable.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    
    public Drawable inputClassicSmiley(Spannable spannable, int type, View view) {
        // Treats the whole text as one classic code and spans all of it. Returns null and adds no
        // span when the text is not a classic code.
        Drawable drawable = getClassicEmotionDrawable(spannable.toString(), type, view);
        if (drawable != null){
            spannable.setSpan(new ImageSpan(drawable), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return drawable;
    }
    
    public SpannableString inputClassicSmiley(int position, int type, View view) {
        // Returns the classic code at position as a SpannableString. position must be valid for
        // both classicFrameArray and classicCodeArray, and an asset read failure is only printed.
        String imagePath = classicFrameArray[position];
        
        SpannableString spannableString = new SpannableString(classicCodeArray[position]);
        try{
            Drawable drawable = Drawable.createFromStream(mContext.getAssets().open(imagePath), "");
            int size = getSize(type, false);
            drawable.setBounds(0,0,size, size);
            
        }catch (IOException e) {
            e.printStackTrace();
        } 
        return spannableString;
    }
    
    
    
    
    public void addPCSmiley(Spannable spannable, View view, int type) {
        // Same walk as addClassicSmiley, but with the case-sensitive PC pattern and
        // ExpressionImageSpan. A null drawable, for example after an IOException, leaves the code
        // as plain text.
        Matcher matcher = mPcSmileyPattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = spannable.subSequence(start, end).toString();
            if (filterHttpStr(spannable, code, start)) {
                continue;
            }
            Drawable drawable = getPcEmotionDrawable(code, type, view);
            if (drawable == null)
            	continue;
            
            // Conversation-list items use the one-argument span; every other position passes 2 to
            // the two-argument constructor.
            if(type == POSITION_IN_CONVERSATION_LIST){
                spannable.setSpan(new ExpressionImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
            	spannable.setSpan(new ExpressionImageSpan(drawable,2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    
    public void addEmojiSmiley(Spannable spannable, View view, int type) {
        // Emoji counterpart of addPCSmiley, using the cached lookup in getEmojiEmotionDrawable.
        Matcher matcher = mEmojiSmileyPattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = spannable.subSequence(start, end).toString();
            if (filterHttpStr(spannable, code, start)) {
                continue;
            }
            Drawable drawable = getEmojiEmotionDrawable(code, type, view);
            if (drawable == null){
                continue;
            }
            if(type == POSITION_IN_CONVERSATION_LIST){
                spannable.setSpan(new ExpressionImageSpan(drawable),
                		start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spannable.setSpan(new ExpressionImageSpan(drawable,2),
                		start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    
    public Drawable inputPcSmiley(Spannable spannable, int type, View view) {
        // Treats the whole text as one PC code. Unlike addPCSmiley, it always uses the
        // one-argument ExpressionImageSpan whatever the type. Text that is not a code still gets
        // the last frame, through the fallback in getPcEmotionDrawable.
        Drawable drawable = getPcEmotionDrawable(spannable.toString(), type, view);
        if (drawable != null){
              spannable.setSpan(new ExpressionImageSpan(drawable),
                      0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }          
        return drawable;
    }
    
    public Drawable inputEmojiSmiley(Spannable spannable, int type, View view) {
        // Emoji twin of the method above. It has the same last-frame fallback for text that is not
        // an emoji code.
        Drawable drawable = getEmojiEmotionDrawable(spannable.toString(), type, view);
        if (drawable != null){
              spannable.setSpan(new ExpressionImageSpan(drawable),
                       0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }          
        return drawable;
    }
    
    
    /**
     * position为表情序号
     */
    public Drawable inputPcSmiley(int position, int type, View view) {
    
        // position must be a valid index into both arrays. The cache key is the code string, the
        // same key the getPcEmotionDrawable lookup uses, so the picker and parsed text share one
        // drawable per code and size.
        String imagePath = defaultFrameArray[position]; 
        String key = defaultCodeArray[position]; 
        
        Drawable drawable = null;
        int size = getSize(type, false);
        try{
          // Three checks: a bucket for this size, an entry for the code, and a referent the
          // collector has not cleared. Any miss decodes the asset again.
          if(staticCaches.get(size) != null && staticCaches.get(size).get(key) != null 
                  && staticCaches.get(size).get(key).get() != null){
                drawable = staticCaches.get(size).get(key).get();
          }else{
              drawable = Drawable.createFromStream(mContext.getAssets().open(imagePath), "");
              // Bounds are set once before caching, so every span that shares this drawable draws
              // it at size by size pixels.
              drawable.setBounds(0,0,size, size);
              if(staticCaches.get(size) == null){
                  staticCaches.put(size, new HashMap<String, SoftReference<Drawable>>());
              }
              if(staticCaches.get(size).get(key) == null){
                  staticCaches.get(size).put(key, new SoftReference<Drawable>(drawable));
              }
          }
        }catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable;
    }
    
    /**
     * Emoji twin of inputPcSmiley. It reads emojiFrameArray and emojiCodeArray at position and
     * uses the same size-keyed cache.
     */
    public Drawable inputEmojiSmiley(int position, int type, View view) {
        
        String imagePath = emojiFrameArray[position]; 
        String key = emojiCodeArray[position];
        
        Drawable drawable = null;
        int size = getSize(type, false);
        try{
          if(staticCaches.get(size) != null && staticCaches.get(size).get(key) != null 
                  && staticCaches.get(size).get(key).get() != null){
                drawable = staticCaches.get(size).get(key).get();
          }else{
              drawable = Drawable.createFromStream(mContext.getAssets().open(imagePath), "");
              drawable.setBounds(0,0,size, size);
              if(staticCaches.get(size) == null){
                  staticCaches.put(size, new HashMap<String, SoftReference<Drawable>>());
              }
              if(staticCaches.get(size).get(key) == null){
                  staticCaches.get(size).put(key, new SoftReference<Drawable>(drawable));
              }
          }
        }catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable;
    }
    
    
    
    private Drawable getPcEmotionDrawable(String code,int type, View view) {
        // Finds the code's index by linear search. When no entry equals the code, position ends at
        // the array length and is stepped back, so the last frame is used: with 100 codes, an
        // unknown one loads defaultFrameArray[99]. The cache is checked only after this search.
        int position = 0;  
        for (String emotion : defaultCodeArray) {
            if (emotion.equals(code)) {
                break;
            }
            position++;
        }
        if(position >= defaultCodeArray.length){
            position --;
        }
        int size = getSize(type, false);
        
        String imagePath = defaultFrameArray[position];
        
        Drawable drawable = null;
        try {
            if(staticCaches.get(size) != null && staticCaches.get(size).get(code) != null 
                    && staticCaches.get(size).get(code).get() != null){
                drawable = staticCaches.get(size).get(code).get();
            }else{
                drawable = Drawable.createFromStream(mContext.getAssets().open(imagePath), "");
                drawable.setBounds(0,0,size, size);
                if(staticCaches.get(size) == null){
                    staticCaches.put(size, new HashMap<String, SoftReference<Drawable>>());
                }
                // This check also replaces an entry whose referent was cleared, not just a missing
                // one.
                if(staticCaches.get(size).get(code) == null || staticCaches.get(size).get(code).get() == null){
                    staticCaches.get(size).put(code, new SoftReference<Drawable>(drawable));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable;
    }
    
    /**
     * Same lookup as getPcEmotionDrawable over the emoji strings and frames, including the
     * fallback to the last frame for an unmatched code.
     */
    private Drawable getEmojiEmotionDrawable(String code,int type, View view) {
        int position = 0;  
        for (String emotion : emojiCodeArray) {
            if (emotion.equals(code)) {
                break;
            }
            position++;
        }
        if(position >= emojiCodeArray.length){
            position --;
        }
        int size = getSize(type, false);
        String imagePath = emojiFrameArray[position];  
        Drawable drawable = null;
        try {
            if(staticCaches.get(size) != null && staticCaches.get(size).get(code) != null 
                    && staticCaches.get(size).get(code).get() != null){
                drawable = staticCaches.get(size).get(code).get();
            }else{
                drawable = Drawable.createFromStream(mContext.getAssets().open(imagePath), "");
                drawable.setBounds(0,0,size, size);
                if(staticCaches.get(size) == null){
                    staticCaches.put(size, new HashMap<String, SoftReference<Drawable>>());
                }
                if(staticCaches.get(size).get(code) == null || staticCaches.get(size).get(code).get() == null){
                    staticCaches.get(size).put(code, new SoftReference<Drawable>(drawable));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable;
    }
    
    private Drawable getClassicEmotionDrawable(String code, int type, 
            View view) {
        // Codes are compared ignoring case, and a code not in classicCodeArray gives no drawable.
        // Classic drawables are also not cached, so each call reads the asset again.
        int position = 0;
        for (String emotion : classicCodeArray) {
            if (emotion.equalsIgnoreCase(code)) {
                break;
            }
            position++;
        }
        // Also checking classicFrameArray's length returns null when a matched code has no frame
        // at that index.
        if (position >= classicCodeArray.length || position >= classicFrameArray.length) {
            return null;
        }
        String imageName = classicFrameArray[position];
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(mContext.getAssets().open(imageName), "");
            int size = getSize(type, false);
            drawable.setBounds(0,0,size, size);
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable;
    }
    /**
     * Maps a position constant to a pixel size. dynamic picks SIZE_DYNAMIC only for the
     * conversation list, and every call here passes false. Any other type throws
     * IllegalArgumentException, which the callers' IOException handlers do not catch.
     */
    private int getSize(int type, boolean dynamic) { 
        int size;
        switch (type) {
        case POSITION_IN_FETIONEDITTEXT:
            size = SIZE_IN_CONVERSATION_EDITTEXT;
            break;
        case POSITION_IN_CONVERSATION_LIST:
            size = dynamic ? SIZE_DYNAMIC : SIZE_IN_CONVERSATION_LISTITEM;
            break;
        case POSITION_IN_RECENT_CONVERSATION_LIST:
            size = SIZE_IN_RECENT_CONVERSATION_LISTITEM;
            break;
            
        default:
            throw new IllegalArgumentException();
            
        }
        return size;
    }
    
    
    public boolean hasEmotionText(String content) {
        // Only the PC pattern is checked, so text holding only emoji or classic codes returns
        // false.
        if (containPcSmiley(content)) {
            return true;
        }
        return false;
    }
    
    private boolean containPcSmiley(String content) {
        // Unlike the add* methods, no http filter is applied, so a match inside a URL also counts.
        Matcher matcher = mPcSmileyPattern.matcher(content);
        return matcher.find();
    }
    
    /**
     * 将PC格式的内容考虑表情前后语句的格式
     * @param content 待转换的原始内容
     */
    public String convertToPCFormat(String content)
    {
        // Stays null when nothing is replaced; formatMessageContent relies on that to fall back to
        // the input.
        String newContent=null;
        // Scanning starts at the first slash; text with no slash skips the loop and returns null.
        int start = content.indexOf("/");
        int end = 0;
        int contentLen = content.length(); 
        StringBuffer sbBuffer = new StringBuffer(content);
        int NextSlash = 0;
        
        // Each pass starts at a slash, grows a candidate until it is a known PC code, wraps the
        // code in an OBJECT tag and moves on to the next slash. Example, assuming '/ab' is a code
        // whose resource path ends in 'pc12.gif': for 'x/ab y' the start is 1 and the candidates
        // are '/', '/a' and '/ab'. '/ab ' fails the one-char extension, so chars 1 to 3 are
        // replaced by a tag with NAME ab, ID 12 and body '/ab'.
        while (start >= 0 && end < contentLen) { 
            if (start + 1 >= contentLen) {
                end = contentLen;
            } else {
                end = start + 1;
            }
             
            String emotionCode = content.substring(start, end);  //获取第一个“/”
            String nextEmotionHead = null;//下个表情的开头
            NextSlash = content.indexOf("/", start + 1);//第二个“/”的下标
            int resId = 0;
            // Grows end one char at a time. When end passes the next slash, the search restarts at
            // that slash with a one-char candidate. When end runs past the text, the loop breaks
            // with end equal to contentLen + 1, which skips the replacement below and also ends
            // the outer loop.
            while ((resId = mSmileyMap.indexOf(emotionCode))  < 0) { 
                end = end + 1; 
                if (NextSlash > start && end >  NextSlash) { 
                    start = NextSlash;
                    if (start + 1 >= contentLen) {
                        end = contentLen;
                    } else {
                        end = start + 1;
                    }
                    nextEmotionHead = content.substring(NextSlash, end);
                    NextSlash = content.indexOf("/", NextSlash + 1);
                    emotionCode = nextEmotionHead;
                } else if (end > contentLen) {
                    break;
                } else { //当前为正常字符串，从start到end进行表情匹配
                    emotionCode = content.substring(start, end);
                    
                } 
            }
             
            // Tries one more char so that a longer code with the same prefix wins, but never
            // across the next slash. If both '/a' and '/ab' are codes, '/ab' is taken.
            if( end <= contentLen){//尝试将匹配再延长一个字符
                String c = emotionCode;
                if (end < contentLen && (end + 1 <= NextSlash || NextSlash < 0)) 
                {
                    String s_resId = content.substring(start, end+1);
                    if( mSmileyMap.indexOf(s_resId) >= 0 ){
                        c = s_resId;
                        resId = mSmileyMap.indexOf(s_resId);
                        end = end + 1;
                    }
                }
                // The tag ID comes from the resource path at the same index. The path is
                // uppercased, cut after its last '/', and stripped of a leading 'PC' and a
                // trailing '.GIF', so 'img/pc12.gif' becomes '12'.
                if (resId >= 0 && resId < defaultSmileyResIds.length)
                {
                    String name = defaultSmileyResIds[resId];
                    name = name.toUpperCase();
                    name = name.substring(name.lastIndexOf("/") + 1, name.length());
                    
                    if(name.startsWith("PC"))
                    {
                        name = name.substring(name.indexOf("PC")+2, name.length());
                    }
                    
                    if(name.endsWith(".GIF"))
                    {
                        name = name.substring(0,name.lastIndexOf(".GIF"));
                    }
                    String codeTemp =  c.subSequence(0, c.length()).toString();
                    // NAME is the code without its leading slash; the tag body keeps the full
                    // code.
                    String defaultCode = "<OBJECT TYPE=\"CE\" NAME=\""+c.substring(1)+"\" ID=\""+name+"\">"+codeTemp+"</OBJECT>";
                    // sbBuffer collects every replacement. start and end index into it because
                    // content is reset to the same text just below.
                    String temName = sbBuffer.replace(start, end, defaultCode).toString();
                    newContent = temName;
                    contentLen = temName.length();
                    if (NextSlash > 0) {
                        // Shifts the next slash by how much this replacement grew the text: with a
                        // 3-char code and a 40-char tag, a slash at 10 moves to 47.
                        NextSlash=  NextSlash + defaultCode.length() - c.length();
                       content = temName;
                    }else
                        {content = temName;}
                }
               
            }
            
            // A negative NextSlash ends the loop.
            start = NextSlash;
        }
        
        return newContent;
    }
    
    
    /**
     * 将Emoji格式的内容考虑表情前后语句的格式
     * @param content 待转换的原始内容
     */
    public String convertToEmojiFormat(String content)
    {
        // Same slash-driven scan as convertToPCFormat, but candidates are matched against
        // mEmojiMap. The tag ID is still read from defaultSmileyResIds at the emoji's index, and
        // null is returned when nothing is replaced.
        String newContent=null;
        int start = content.indexOf("/");
        int end = 0;
        int contentLen = content.length(); 
        StringBuffer sbBuffer = new StringBuffer(content);
        int NextSlash = 0;
        
        while (start >= 0 && end < contentLen) { 
            if (start + 1 >= contentLen) {
                end = contentLen;
            } else {
                end = start + 1;
            }
             
            String emotionCode = content.substring(start, end);  //获取第一个“/”
            String nextEmotionHead = null;//下个表情的开头
            NextSlash = content.indexOf("/", start + 1);//第二个“/”的下标
            int emojiPosition = 0;
            while ((emojiPosition = mEmojiMap.indexOf(emotionCode))  < 0) { 
                end = end + 1; 
                if (NextSlash > start && end >  NextSlash) { 
                    start = NextSlash;
                    if (start + 1 >= contentLen) {
                        end = contentLen;
                    } else {
                        end = start + 1;
                    }
                    nextEmotionHead = content.substring(NextSlash, end);
                    NextSlash = content.indexOf("/", NextSlash + 1);
                    emotionCode = nextEmotionHead;
                } else if (end > contentLen) {
                    break;
                } else { //当前为正常字符串，从start到end进行表情匹配
                    emotionCode = content.substring(start, end);
                    
                } 
            }
             
            if( end <= contentLen){//尝试将匹配再延长一个字符
                String c = emotionCode;
                if (end < contentLen && (end + 1 <= NextSlash || NextSlash < 0)) 
                {
                    String s_resId = content.substring(start, end+1);
                    if( mEmojiMap.indexOf(s_resId) >= 0 ){
                        c = s_resId;
                        emojiPosition = mEmojiMap.indexOf(s_resId);
                        end = end + 1;
                    }
                }
                if (emojiPosition >= 0 && emojiPosition < defaultSmileyResIds.length)
                {
                    String name = defaultSmileyResIds[emojiPosition];
                    name = name.toUpperCase();
                    name = name.substring(name.lastIndexOf("/") + 1, name.length());
                    
                    if(name.startsWith("PC"))
                    {
                        name = name.substring(name.indexOf("PC")+2, name.length());
                    }
                    
                    if(name.endsWith(".GIF"))
                    {
                        name = name.substring(0,name.lastIndexOf(".GIF"));
                    }
                    String codeTemp =  c.subSequence(0, c.length()).toString();
                    String defaultCode = "<OBJECT TYPE=\"CE\" NAME=\""+c.substring(1)+"\" ID=\""+name+"\">"+codeTemp+"</OBJECT>";
                    String temName = sbBuffer.replace(start, end, defaultCode).toString();
                    newContent = temName;
                    contentLen = temName.length();
                    if (NextSlash > 0) {
                        NextSlash=  NextSlash + defaultCode.length() - c.length();
                       content = temName;
                    }else
                        {content = temName;}
                }
               
            }
            
            start = NextSlash;
        }
        
        return newContent;
    }
    
    /**
     * 将动态表情代码转换为PC格式
     * @param pcCode 动态表情代码
     */
    public String convertDynamicToPCFormat(String pcCode)
    {
        // mDynamicEmotionMaps must be set and must contain pcCode, or this line or the next throws
        // NullPointerException. Unlike convertToPCFormat, the path is not uppercased, so the 'PC'
        // and '.GIF' checks are case-sensitive.
        String name = mDynamicEmotionMaps.get(pcCode);
        name = name.substring(name.lastIndexOf("/") + 1,name.length());
        if(name.startsWith("PC")){
            name = name.substring(name.indexOf("PC") + 2,name.length());
        }
        if(name.endsWith(".GIF")){
            name = name.substring(0,name.lastIndexOf(".GIF"));
        }
        
        String code = pcCode.subSequence(0, pcCode.length()).toString();
        // NAME drops the first char of pcCode; the body keeps the whole code.
        String pcTag = "<OBJECT TYPE=\"CE\" NAME=\""+pcCode.substring(1)+"\" ID=\""+name+"\">"+code+"</OBJECT>";
        return pcTag;
    }
    
    /**
     * 聊天消息格式化显示
     * @param content 聊天消息
     * @return 格式化后的消息
     */
    public String formatMessageContent(String content){
        
        // convertToPCFormat yields null when no code was replaced, so the original text is kept in
        // that case; an empty result is handled the same way.
        String messageData = convertToPCFormat(content);
        if(messageData == null || messageData.equals("")){
            messageData = content;
        }

        return messageData;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole value by adding
     * 0.5 before truncating: at density 1.5, 22 dp gives 33.5, which becomes 33. The default
     * display's metrics are read on every call.
     */
    public static float dip2px(Context context, float dipValue)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        final float scale = metrics.density;
        return (int) (dipValue * scale + 0.5f);
    }
}
