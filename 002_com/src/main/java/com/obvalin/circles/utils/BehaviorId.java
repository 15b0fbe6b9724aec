/*
 * Defines a table of public String constants that act as identifiers, each tagged by its
 * neighbouring comment with a tap or gesture on one of the circle screens. Those screens are the
 * menu, navigation bar, feed, post detail, personal page, contacts, circle management, search and
 * the compose flow. The class has no methods and no instance state, so callers only read the
 * fields statically and pass or compare the string values. Each field is a compile-time constant,
 * so the Java compiler copies its value into every class that references it, and a changed value
 * reaches a caller only when that caller is recompiled. Fields are grouped by screen, and several
 * groups repeat the same actions under a different value prefix, so one kind of tap yields a
 * different string on each screen.
 */
package com.obvalin.circles.utils;

/**
 * 
 * 各种行为参数
 * 
 */
public class BehaviorId {
    // 【MENU】
    public static final String CIRCLE_NAVIGATION_BAR_CLICK_ATTENTION = "CIRCLE_MENU_ATTENTION"; // 点击【朋友圈】【关】按钮
    /**
     * The field name and its value need not agree: this field is named for the navigation bar but
     * holds a CIRCLE_MENU_ value. Code that receives the id only ever sees the value, so logs and
     * stored data should be searched by value and source code by field name.
     */
    public static final String CIRCLE_NAVIGATION_BAR_OPEN_CIRCLES = "CIRCLE_MENU_OPEN"; // 点击【朋友圈】【开】按钮
    public static final String CIRCLE_NAVIGATION_BAR_CIRCLES_ADD_FRIENDS = "CIRCLE_MEMU_ADD_FRIENDS";// 【朋友圈】【加好友】
    /**
     * Has no trailing comment of its own. The value ends in _OK, the suffix this class uses for
     * confirm-button ids; compare XZQZ_Que_Ding and the two WDQZCYLB_..._Que_Ding fields further
     * down.
     */
    public static final String CIRCLE_NAVIGATION_BAR_CLICK_CREATE_CIRCLES_OK = "CIRCLE_MENU_CREATE_CIRCLE_OK";

    // 【RCP】
    public static final String CIRCLE_NAVIGATION_BAR_PORTRAIT = "CIRCLE_NAVBAR_MORE_PORTRAIT"; // 点击头像查看个人主页
    /**
     * Named GROUP but holds CIRCLE_NAVBAR_CONTACT. Renaming the field leaves every emitted id
     * unchanged, while editing the string changes the id for every caller once they are
     * recompiled.
     */
    public static final String CIRCLE_NAVIGATION_BAR_GROUP = "CIRCLE_NAVBAR_CONTACT"; // 点击通讯录
    /**
     * These four ids share the CIRCLE_NAVBAR_MORE_ prefix with the portrait id above, so grouping
     * by that prefix collects all five entries of the navigation bar's more menu.
     */
    public static final String CIRCLE_NAVIGATION_BAR_MORE_PERSONALPAGE = "CIRCLE_NAVBAR_MORE_PERSONALPAGE"; // 点击【我的个人主页】
    public static final String CIRCLE_NAVIGATION_BAR_MORE_MESSAGE = "CIRCLE_NAVBAR_MORE_MESSAGE"; // 点击消息
    public static final String CIRCLE_NAVIGATION_BAR_MORE_REFRESH = "CIRCLE_NAVBAR_MORE_REFRESH"; // 点击刷新
    public static final String CIRCLE_NAVIGATION_BAR_MORE_ABOUT = "CIRCLE_NAVBAR_MORE_ABOUT"; // 点击关于

    // 【朋友圈主界面】
    public static final String CIRCLE_BROADCAST_SEND = "CIRCLE_BROADCAST_CLICK_WRITE"; // 点击【发布动态】按钮
    /**
     * The main-feed ids here start with CIRCLE_BROADCAST_. The post-detail screen has a parallel
     * set starting with CIRCLE_BROADCAST_DETAIL_, which also begins with CIRCLE_BROADCAST_, so a
     * plain prefix test for the feed would match a detail value such as
     * CIRCLE_BROADCAST_DETAIL_SHARE as well.
     */
    public static final String CIRCLE_BROADCAST_CLICK_PRAISE_LIST = "CIRCLE_BROADCAST_CLICK_LIKE_LIST";// 点击赞列表
    /**
     * The CLICK_PICTURE, CLICK_VIDEO and CLICK_AUDIO ids cover opening a piece of media. The
     * _SAVE, _PAUSE, _PLAY and _SLIDE ids below cover what happens inside the opened viewer.
     */
    public static final String CIRCLE_BROADCAST_CLICK_PIC = "CIRCLE_BROADCAST_CLICK_PICTURE";// 点击查看照片详情
    public static final String CIRCLE_BROADCAST_CLICK_VIDEO = "CIRCLE_BROADCAST_CLICK_VIDEO";// 点击查看视频（添加行为）
    public static final String CIRCLE_BROADCAST_CLICK_AUDIO = "CIRCLE_BROADCAST_CLICK_AUDIO";// 点击音频评论
    /**
     * The field names say PIC and SLIDING while the values say PICTURE and SLIDE, so a text search
     * for one spelling will not find the other.
     */
    public static final String CIRCLE_BROADCAST_PIC_DETAIL_SAVE = "CIRCLE_BROADCAST_PICTURE_DETAIL_SAVE";// 保存大图（添加行为）
    public static final String CIRCLE_BROADCAST_PIC_DETAIL_SLIDING = "CIRCLE_BROADCAST_PICTURE_DETAIL_SLIDE";// 滑动大图（添加行为）
    /**
     * The video and audio viewer ids keep DETAIL in the field name but drop it from the value. For
     * example, CIRCLE_BROADCAST_VIDEO_DETAIL_SAVE holds CIRCLE_BROADCAST_VIDEO_SAVE.
     */
    public static final String CIRCLE_BROADCAST_VIDEO_DETAIL_SAVE = "CIRCLE_BROADCAST_VIDEO_SAVE"; // 保存视频（添加行为）
    public static final String CIRCLE_BROADCAST_VIDEO_DETAIL_PAUSE = "CIRCLE_BROADCAST_VIDEO_PAUSE"; // 暂停视频（添加行为）
    public static final String CIRCLE_BROADCAST_VIDEO_DETAIL_PLAY = "CIRCLE_BROADCAST_VIDEO_PLAY"; // 播放视频（添加行为）
    public static final String CIRCLE_BROADCAST_AUDIO_DETAIL_SAVE = "CIRCLE_BROADCAST_AUDIO_SAVE"; // 保存音频（添加行为）
    public static final String CIRCLE_BROADCAST_AUDIO_DETAIL_PAUSE = "CIRCLE_BROADCAST_AUDIO_PAUSE"; // 暂停音频（添加行为）
    public static final String CIRCLE_BROADCAST_AUDIO_DETAIL_PLAY = "CIRCLE_BROADCAST_AUDIO_PLAY"; // 播放音频（添加行为）
    public static final String CIRCLE_BROADCAST_PRAISE = " CIRCLE_BROADCAST_CLICK_LIKE"; // 点赞
    /**
     * Values in this class use the token CANCLE. Any consumer matching these ids must use exactly
     * that token, because String.equals compares every character.
     */
    public static final String CIRCLE_BROADCAST_UNPRAISE = "CIRCLE_BROADCAST_CANCLE_LIKE"; // 取消赞
    /**
     * Sending a comment from the feed, from the detail screen
     * (CIRCLE_BROADCAST_DETAIL_COMMENT_SEND) and from the personal page
     * (CIRCLE_PERSONALPAGE_COMMENT_SEND) yields three distinct values. A total count of sent
     * comments therefore has to combine all three.
     */
    public static final String CIRCLE_BROADCAST_COMMENTS_SEND = "CIRCLE_BROADCAST_COMMENT_SEND"; // 发送评论
    /**
     * Covers opening a post's detail from the feed. Taps made once inside the detail screen use
     * the CIRCLE_BROADCAST_DETAIL_ fields declared in the Message group.
     */
    public static final String CIRCLE_BROADCAST_DETAIL = "CIRCLE_BROADCAST_DETAIL"; // 查看动态详情
    public static final String CIRCLE_BROADCAST_SHARE = "CIRCLE_BROADCAST_SHARE"; // 分享
    /**
     * These two ids form the failed-post pair: one for dismissing the retry prompt and one for
     * resending. They have distinct values, so each choice is counted on its own.
     */
    public static final String CIRCLE_BROADCAST_FAILED_CANCLE = "CIRCLE_BROADCAST_FAILED_CANCLE"; // 重发发送失败取消行为（添加行为）
    public static final String CIRCLE_BROADCAST_FAILED_RESEND = "CIRCLE_BROADCAST_FAILED_RESEND"; // 重发发送失败重发行为（添加行为）
    /**
     * The field says UP_MORE while the value ends in UP_REFRESH. The value, not the field name, is
     * what identifies pull-up loading in any recorded data.
     */
    public static final String CIRCLE_BROADCAST_UP_MORE = "CIRCLE_BROADCAST_UP_REFRESH"; // 上拉加载更多动态（添加行为）
    public static final String CIRCLE_BROADCAST_DROP_REFRESH = "CIRCLE_BROADCAST_DROP_REFRESH"; // 下拉刷新朋友圈列表（添加行为）
    public static final String CIRCLE_BROADCAST_SHARE_SEND = "CIRCLE_BROADCAST_SHARE_CANCLE"; // 分享界面，点击发送按钮(个人主页，动态详情也沿用)（添加行为）
    public static final String CIRCLE_BROADCAST_SHARE_CANCLE = "CIRCLE_BROADCAST_SHARE_SEND"; // 分享界面，点击取消按钮(个人主页，动态详情也沿用)（添加行为）
    public static final String CIRCLE_BROADCAST_COMMENTS_EXPRESSION = "CIRCLE_BROADCAST_COMMENT_EXPRESSION"; // 动态详情评论——点击表情(动态详情也沿用)（添加行为）

    // 【举报】
    public static final String CIRCLE_BROADCAST_REPORT_SEND = "CIRCLE_BROADCAST_REPORT_SEND";// 点击举报菜单中确定按钮
    /**
     * In the report flow, the post menu entry is CIRCLE_BROADCAST_MORE_REPORT, picking a reason is
     * REPORT_TYPE, and the dialog closes with REPORT_SEND or REPORT_CANCLE.
     */
    public static final String CIRCLE_BROADCAST_REPORT_CANCLE = "CIRCLE_BROADCAST_REPORT_CANCLE";// 点击举报菜单中取消按钮(动态详情也沿用)（添加行为）
    public static final String CIRCLE_BROADCAST_REPORT_TYPE = "CIRCLE_BROADCAST_REPOST_TYPE"; // 点击举报选项中任一按钮(动态详情也沿用)（添加行为）
    // 【MORE】
    public static final String CIRCLE_BROADCAST_MORE = "CIRCLE_BROADCAST_MORE"; // 点击动态右上角的菜单
    /**
     * This is the menu-level report entry. It is distinct from the confirm and cancel ids of the
     * report dialog above, so opening the dialog and finishing it are counted separately.
     */
    public static final String CIRCLE_BROADCAST_MORE_REPORT = "CIRCLE_BROADCAST_MORE_REPORT";// 点击举报

    // 【朋友圈列表页】
    public static final String CIRCLE_BROADCAST_PRAISE_NAME = "CIRCLE_BROADCAST_LIKE_CLICK_NAME";// 点击赞名字
    /**
     * Name and reply taps inside a feed comment. The detail screen and the personal page declare
     * their own copies, whose values contain COMMENT_CLICK_NAME and COMMENT_REPLY under their own
     * prefixes.
     */
    public static final String CIRCLE_BROADCAST_COMMENTS_CLICK_USERNAME = "CIRCLE_BROADCAST_COMMENT_CLICK_NAME";// 点击评论用户名
    public static final String CIRCLE_BROADCAST_COMMENTS_CLICK_REPLY = "CIRCLE_BROADCAST_COMMENT_REPLY";// 点击评论回复
    /**
     * The value is CIRCLE_BROADCAST_ONE_CIRCLE, while opening a circle's member list from contacts
     * uses CIRCLE_CONTACT_ONE_CIRCLE. The two entry points to the same list therefore stay
     * distinguishable.
     */
    public static final String CIRCLE_BROADCAST_CIRCLE_LIST_GOTO_MEMBERS = "CIRCLE_BROADCAST_ONE_CIRCLE";// 分数朋友圈列表页——点击查看xxx圈成员（添加行为）

    // 【全部评论】
    public static final String CIRCLE_BROADCAST_ALL_COMMENTS = "CIRCLE_BROADCAST_CLICK_ALL_COMMENTS";// 点击全部评论
    /**
     * The feed and detail all-comments taps differ only by the DETAIL part of the value. The
     * personal page adds a third id, CIRCLE_PERSONALPAGE_CLICK_ALL_COMMENTS.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_ALL_COMMENTS = "CIRCLE_BROADCAST_DETAIL_CLICK_ALL_COMMENTS";// 点击全部评论

    // 【权限检查】
    public static final String CIRCLE_BROADCAST_CONTINUE_READ = "CIRCLE_BROADCAST_CONTINUE_READ";// 点击继续浏览
    // 添加照片
    public static final String DTFB_Xuan_Ze_Tu_Pian_Zhao_Pian = "1200031009L";
    /**
     * Unlike the named ids around it, this value and the next are digit strings. The trailing L
     * sits inside the quotes, so it is a character of the String rather than a long-literal
     * suffix, and any comparison must include it.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_CONTINUE_READ = "1200041006L";// 点击继续浏览
    public static final String CIRCLE_BROADCAST_DETAIL_DETAIL = "1200041007L";// 点击详情
    // 个人主页
    public static final String CIRCLE_PERSONALPAGE_CONTINUE_READ = "CIRCLE_PERSONALPAGE_CONTINUE_READ";// 点击继续浏览
    /**
     * These are the personal-page counterparts of the continue-reading and detail ids. Here both
     * use named values rather than digit strings.
     */
    public static final String CIRCLE_PERSONALPAGE_DETAIL = "CIRCLE_PERSONALPAGE_DETAIL";// 点击详情
    // CLICK BUTTON SET_ATTENTION
    public static final String CIRCLE_PERSONALPAGE_ATTENTION = "CIRCLE_PERSONALPAGE_SET__ATTENTION";
    // CLICK BUTTON SET_BLACK
    public static final String CIRCLE_PERSONALPAGE_SHIELD = "CIRCLE_PERSONALPAGE_SET_BLACK";
    // CLICK BUTTON SET_SHIELD
    public static final String CIRCLE_PERSONALPAGE_BLACK = "CIRCLE_PERSONALPAGE_SET_SHIELD";
    // CLICK PHOTO
    public static final String CIRCLE_PERSONALPAGE_CLICK_PIC = "CIRCLE_PERSONALPAGE_CLICK_PICTURE";
    // CLICK VIDEO
    public static final String CIRCLE_PERSONALPAGE_CLICK_VIDEO = "CIRCLE_PERSONALPAGE_CLICK_VIDEO";
    // CLICK_AUDIO
    public static final String CIRCLE_PERSONALPAGE_CLICK_AUDIO = "CIRCLE_PERSONALPAGE_AUDIO_PLAY";
    // CLICK BUTTON MORE
    public static final String CIRCLE_PERSONALPAGE_MORE = "CIRCLE_PERSONALPAGE_CLICK_MORE";

    public static final String CIRCLE_PERSONALPAGE_COMMENTS_SEND = "CIRCLE_PERSONALPAGE_COMMENT_SEND"; // 发送评论

    /**
     * Like, unlike and like-name taps on the personal page mirror the feed's CLICK_LIKE,
     * CANCLE_LIKE and LIKE_CLICK_NAME ids under the CIRCLE_PERSONALPAGE_ prefix.
     */
    public static final String CIRCLE_PERSONALPAGE_PRAISE = "CIRCLE_PERSONALPAGE_CLICK_LIKE"; // 点赞
    public static final String CIRCLE_PERSONALPAGE_UNPRAISE = "CIRCLE_PERSONALPAGE_CANCLE_LIKE"; // 取消赞
    public static final String CIRCLE_PERSONALPAGE_PRAISE_NAME = "CIRCLE_PERSONALPAGE_LIKE_CLICK_NAME";// 点击赞名字

    public static final String CIRCLE_PERSONALPAGE_COMMENTS_EXPRESSION = "CIRCLE_PERSONALPAGE_COMMENT_EXPRESSION"; // 个人主页评论——点击表情（添加行为）
    public static final String CIRCLE_PERSONALPAGE_COMMENTS_CLICK_USERNAME = "CIRCLE_PERSONALPAGE_COMMENT_CLICK_NAME";// 点击评论用户名

    public static final String CIRCLE_PERSONALPAGE_COMMENTS_CLICK_REPLY = "CIRCLE_PERSONALPAGE_COMMENT_REPLY";// 点击评论回复

    /**
     * Opens the list of likers on the personal page. The feed and detail screens each have their
     * own CLICK_LIKE_LIST value.
     */
    public static final String CIRCLE_PERSONALPAGE_CLICK_PRAISE_LIST = "CIRCLE_PERSONALPAGE_CLICK_LIKE_LIST";// 点击赞列表

    public static final String CIRCLE_PERSONALPAGE_SHARE = "CIRCLE_PERSONALPAGE_SHARE";// 分享

    /**
     * This page has two portrait ids. This one (value ..._CLICK_PORTRAIT) is for a post author's
     * avatar, and CIRCLE_PERSONALPAGE_CLICK_PORTRAIT further down (value ..._CLICK_MY_PORTRAIT) is
     * for the user's own avatar. The field names do not follow the values, so tell them apart by
     * value.
     */
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_PORTRAIT = "CIRCLE_PERSONALPAGE_CLICK_PORTRAIT";// ——点击动态头像进入动态作者个人主页（添加行为）

    /**
     * Each value in this edit group contains EDIT_MY_. The stranger card has two ids: a click id
     * for opening it and a _SAVE id for saving it.
     */
    public static final String CIRCLE_PERSONALPAGE_COVER = "CIRCLE_PERSONALPAGE_EDIT_MY_PHOTO"; // 编辑—点击封面
    public static final String CIRCLE_PERSONALPAGE_CHANGE_PORTRAIT = "CIRCLE_PERSONALPAGE_EDIT_MY_PORTRAIL"; // 编辑—点击头像
    public static final String CIRCLE_PERSONALPAGE_MOOD = "CIRCLE_PERSONALPAGE_EDIT_MY_MOOD"; // 编辑—点击心情
    public static final String CIRCLE_PERSONALPAGE_STRANGER_SAVE = " CIRCLE_PERSONALPAGE_EDIT_MY_STRANGER_CARD_SAVE";// 保存
    public static final String CIRCLE_PERSONALPAGE_CLICK_STRANGER = "CIRCLE_PERSONALPAGE_EDIT_MY_STRANGER_CARD";// 点击名片

    /**
     * Confirms changes to circle membership made on the personal page and ends in the shared _OK
     * suffix.
     */
    public static final String CIRCLE_PERSONALPAGE_CIRCLES_CHANGE = "CIRCLE_PERSONALPAGE_EDIT_CIRCLE_OK";// 点击【确定】按键

    /**
     * These are two separate save ids, which the comments assign to the old app's edit page and
     * the new app's note-name editor. Code that handles saving has to accept both values.
     */
    public static final String CIRCLE_PERSONALPAGE_INFO_SAVE = "CIRCLE_PERSONALPAGE_EDIT_SAVE";// 编辑保存行为-老app的编辑页面
    public static final String CIRCLE_PERSONALPAGE_NOTE_NAME_SAVE = "CIRCLE_PERSONALPAGE_EDIT_NOTE_SAVE";// 编辑备注名-新app的编辑页面
    public static final String CIRCLE_PERSONALPAGE_PIC_DETAIL_SLIDING = "CIRCLE_PERSONALPAGE_PICTURE_DETAIL_SLIDE";// 滑动大图（添加行为）
    public static final String CIRCLE_PERSONALPAGE_PIC_DETAIL_SAVE = "CIRCLE_PERSONALPAGE_PICTURE_DETAIL_SAVE";// 保存大图（添加行为）
    public static final String CIRCLE_PERSONALPAGE_VIDEO_DETAIL_SAVE = "CIRCLE_PERSONALPAGE_VIDEO_SAVE";// 保存视频（添加行为）
    public static final String CIRCLE_PERSONALPAGE_AUDIO_DETAIL_SAVE = "CIRCLE_PERSONALPAGE_AUDIO_SAVE";// 保存音频（添加行为）
    /**
     * Sliding the inline picture strip (SLIDE_PICTURE) and sliding inside the enlarged viewer
     * (PICTURE_DETAIL_SLIDE) are separate ids. The feed and detail groups repeat the same split.
     */
    public static final String CIRCLE_PERSONALPAGE_SLIDING_PIC = "CIRCLE_PERSONALPAGE_SLIDE_PICTURE";// 滑动图片（添加行为）

    /**
     * Adds and removes a friend from the personal page. The value for removal says DELETE_FRIEND
     * while the field says REMOVE.
     */
    public static final String CIRCLE_PERSONALPAGE_ADD_FRIEND = "CIRCLE_PERSONALPAGE_ADD_FRIEND";// 添加好友（添加行为）
    public static final String CIRCLE_PERSONALPAGE_REMOVE_FRIEND = "CIRCLE_PERSONALPAGE_DELETE_FRIEND";// 删除好友（添加行为）

    public static final String CIRCLE_PERSONALPAGE_ALL_COMMENTS = "CIRCLE_PERSONALPAGE_CLICK_ALL_COMMENTS";// 点击全部评论
    public static final String CIRCLE_PERSONALPAGE_CLICK_PORTRAIT = "CIRCLE_PERSONALPAGE_CLICK_MY_PORTRAIT";// ——点击自己的头像（添加行为）

    // 个人主页——【更多】
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE = "CIRCLE_PERSONALPAGE_BROADCAST_RMORE";// 点击【更多】(动态详情也沿用)
    // 个人主页动态更多里面的相关参数
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_ATTENTION = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_ATTENTION";// 点击特别关注(动态详情也沿用)
    /**
     * These are the personal-page post-menu actions. Their values keep the
     * CIRCLE_PERSONALPAGE_BROADCAST_MORE_ prefix, and the same actions appear again with
     * CIRCLE_BROADCAST_MORE_ and CIRCLE_BROADCAST_DETAIL_MORE_ prefixes below.
     */
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_UNATTENTION = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_ATTENTION";// 点击取消特别关注(动态详情也沿用)
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_UNBLACK = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_SHIELD";// 点击取消不看ta的动态(动态详情也沿用)
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_BLACK = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_BLACK";// 点击不看ta的动态(动态详情也沿用)
    /**
     * Deletes the user's own post from this menu. The feed and the detail screen have their own
     * delete ids, so a count of all deletions needs all three values.
     */
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_DELETE = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_DELETE";// 点击删除动态(动态详情也沿用)
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_REPORT = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_REPORT";// 点击举报动态(动态详情也沿用)
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_UNSHIELD = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_CANCLE_BLACK";// 点击取消不让ta看我的动态(动态详情也沿用)
    public static final String CIRCLE_PERSONALPAGE_BROADCAST_MORE_SHIELD = "CIRCLE_PERSONALPAGE_BROADCAST_MORE_SHIELD";// 点击不让ta看我的动态(动态详情也沿用)

    // Message
    public static final String CIRCLE_BROADCAST_PORTRAIT = "CIRCLE_BROADCAST_CLICK_PORTRAIT";
    /**
     * The feed-post menu ids are declared here rather than next to CIRCLE_BROADCAST_MORE. Their
     * report entry is CIRCLE_BROADCAST_MORE_REPORT in the MORE group above, not a member of this
     * block.
     */
    public static final String CIRCLE_BROADCAST_MORE_ATTENTION = "CIRCLE_BROADCAST_MORE_ATTENTION";// 点击特别关注(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_UNATTENTION = "CIRCLE_BROADCAST_MORE_CANCLE_ATTENTION";// 点击取消特别关注(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_UNBLACK = "CIRCLE_BROADCAST_MORE_CANCLE_SHIELD";// 点击取消不看ta的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_BLACK = " CIRCLE_BROADCAST_MORE_BLACK";// 点击不看ta的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_DELETE = "CIRCLE_BROADCAST_MORE_DELETE";// 点击删除动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_UNSHIELD = "CIRCLE_BROADCAST_MORE_CANCLE_BLACK";// 点击取消不让ta看我的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_MORE_SHIELD = "CIRCLE_BROADCAST_MORE_SHIELD";// 点击不让ta看我的动态(动态详情也沿用)
    /**
     * Opens the post menu on the detail screen. The detail menu actions that follow have values
     * prefixed CIRCLE_BROADCAST_DETAIL_MORE_.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_MORE = "CIRCLE_BROADCAST_DETAIL_MORE";// 点击【更多】(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_ATTENTION = "CIRCLE_BROADCAST_DETAIL_MORE_ATTENTION";// 点击特别关注(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_UNATTENTION = "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_ATTENTION";// 点击取消特别关注(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_UNBLACK = "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_SHIELD";// 点击取消不看ta的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_BLACK = "CIRCLE_BROADCAST_DETAIL_MORE_BLACK";// 点击不看ta的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_DELETE = "CIRCLE_BROADCAST_DETAIL_MORE_DELETE";// 点击删除动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_REPORT = "CIRCLE_BROADCAST_DETAIL_MORE_REPORT";// 点击举报动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_UNSHIELD = "CIRCLE_BROADCAST_DETAIL_MORE_CANCLE_BLACK";// 点击取消不让ta看我的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_MORE_SHIELD = "CIRCLE_BROADCAST_DETAIL_MORE_SHIELD";// 点击不让ta看我的动态(动态详情也沿用)
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_EXPRESSION = " CIRCLE_BROADCAST_DETAIL_COMMENT_EXPRESSION";// 动态详情评论——点击表情(动态详情也沿用)（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_PRAISE = "CIRCLE_BROADCAST_DETAIL_CLICK_LIKE"; // 点赞
    public static final String CIRCLE_BROADCAST_DETAIL_PRAISE_NAME = "CIRCLE_BROADCAST_DETAIL_LIKE_CLICK_NAME";// 点击赞名字
    /**
     * The detail-screen media ids copy the feed's video and audio set with DETAIL_ inserted after
     * CIRCLE_BROADCAST_. Because the constants can serve as switch case labels, a switch over ids
     * needs a separate case for each screen's value.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_CLICK_VIDEO = "CIRCLE_BROADCAST_DETAIL_CLICK_VIDEO";// 点击查看视频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_VIDEO_DETAIL_SAVE = "CIRCLE_BROADCAST_DETAIL_VIDEO_SAVE"; // 保存视频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_VIDEO_DETAIL_PAUSE = "CIRCLE_BROADCAST_DETAIL_VIDEO_PAUSE"; // 暂停视频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_VIDEO_DETAIL_PLAY = "CIRCLE_BROADCAST_DETAIL_VIDEO_PLAY"; // 播放视频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_AUDIO_DETAIL_SAVE = "CIRCLE_BROADCAST_DETAIL_AUDIO_SAVE"; // 保存音频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_AUDIO_DETAIL_PAUSE = "CIRCLE_BROADCAST_DETAIL_AUDIO_PAUSE"; // 暂停音频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_AUDIO_DETAIL_PLAY = "CIRCLE_BROADCAST_DETAIL_AUDIO_PLAY"; // 播放音频（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_PIC_DETAIL_SAVE = "CIRCLE_BROADCAST_DETAIL_PICTURE_DETAIL_SAVE";// 保存大图（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_PIC_DETAIL_SLIDING = "CIRCLE_BROADCAST_DETAIL_PICTURE_DETAIL_SLIDE";// 滑动大图（添加行为）
    /**
     * Inline picture-strip slide on the detail screen. It is the counterpart of
     * CIRCLE_BROADCAST_SLIDING_PIC and CIRCLE_PERSONALPAGE_SLIDING_PIC.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_SLIDING_PIC = "CIRCLE_BROADCAST_DETAIL_SLIDE_PICTURE";// 滑动图片（添加行为）
    public static final String CIRCLE_BROADCAST_DETAIL_CLICK_PRAISE_LIST = "CIRCLE_BROADCAST_DETAIL_CLICK_LIKE_LIST";// 点击赞列表
    public static final String CIRCLE_BROADCAST_DETAIL_SHARE = "CIRCLE_BROADCAST_DETAIL_SHARE"; // 分享
    public static final String CIRCLE_BROADCAST_DETAIL_UNPRAISE = "CIRCLE_BROADCAST_DETAIL_CANCLE_LIKE"; // 取消赞
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_CLICK_NAME = " CIRCLE_BROADCAST_DETAIL_COMMENT_CLICK_NAME";// 点击评论用户名
    public static final String CIRCLE_BROADCAST_DETAIL_CLICK_PORTRAIT = "CIRCLE_BROADCAST_DETAIL_CLICK_PORTRAIT";// ——点击动态头像进入动态作者个人主页（添加行为）
    /**
     * In the comment menu on the detail screen, COMMENT_MORE opens the menu and then delete,
     * report or reply follows. Reply chosen from the menu (COMMENT_MORE_REPLY) is a different
     * value from tapping the reply link (COMMENT_REPLY).
     */
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_MORE_DELETE = "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_DELETE";// 点击删除评论
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_MORE_REPORT = "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_REPORT";// 点击举报评论
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_CLICK_REPLY = "CIRCLE_BROADCAST_DETAIL_COMMENT_REPLY";// 点击评论回复
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_MORE_REPLY = "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE_REPLY";// 点击回复(评论)
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_MORE = "CIRCLE_BROADCAST_DETAIL_COMMENT_MORE";// 点击【更多】(评论)
    /**
     * The publish button while writing a comment on the detail screen. Its value differs from the
     * feed's and the personal page's comment-send ids.
     */
    public static final String CIRCLE_BROADCAST_DETAIL_COMMENTS_SEND = "CIRCLE_BROADCAST_DETAIL_COMMENT_SEND";// 编写评论时点击发布按钮

    public static final String CIRCLE_BROADCAST_DETAIL_CLICK_PIC = "CIRCLE_BROADCAST_DETAIL_CLICK_PICTURE";// 点击查看照片详情
    public static final String CIRCLE_BROADCAST_DETAIL_CLICK_AUDIO = "CIRCLE_BROADCAST_DETAIL_CLICK_AUDIO";// 点击音频评论

    // 朋友圈主界面
    public static final String CIRCLE_BROADCAST_SLIDING_PIC = "CIRCLE_BROADCAST_SLIDE_PICTURE";// 滑动图片（添加行为）

    // 【朋友圈主界面】【点赞】【友好提醒】【加好友】
    public static final String PYXXTZ_Tong_Yi = "CIRCLE_CONTACT_MESSAGE_ADD_FRIENT";// 【点赞】【友好提醒】【加好友】

    // 通讯录
    public static final String RMSY_Sou_Suo = "CIRCLE_CONTACT_SEARCH";// 热门神游—搜索按钮
    /**
     * Contact-screen ids, whose values start with CIRCLE_CONTACT_. This add-friend id
     * (CIRCLE_CONTACT_ADD_FRIEND) is distinct from RMSY_Tian_Jia_Hao_You
     * (CIRCLE_CONTACT_CLICK_ADD_FRIEND), which the comments tie to the top-right button.
     */
    public static final String RMSY_Jia_Hao_You = "CIRCLE_CONTACT_ADD_FRIEND";// 热门神游—加好友按钮
    public static final String RMSY_Xuan_Ze_Quan_Zi = "CIRCLE_CONTACT_SELECT_CIRCLE";// 热门神游—选择圈按钮
    public static final String RMSY_Wo_De_Quan_Zi = "CIRCLE_CONTACT_CLICK_MY_CIRCLE";// 热门神游—点击查看我的圈成员列表
    public static final String RMSY_Yao_Qing = "CIRCLE_CONTACT_INVITE";// 热门神游—邀请好友
    public static final String RMSY_Dian_Ji_Tou_Xiang = "CIRCLE_CONTACT_CLICK_PORTRAIT";// 热门神游—点击头像进入关注ta的动态
    public static final String RMSY_Peng_You_Xiao_Xi_Tong_Zhi = "CIRCLE_CONTACT_CLICK_MESSAGE";// 热门神游—朋友消息通知
    public static final String RMSY_Fei_Xin_Hao_You = "CIRCLE_CONTACT_CLICK_PRINOFEN_FRIEND";// 热门神游—点击飞信好友
    public static final String RMSY_Tian_Jia_Hao_You = "CIRCLE_CONTACT_CLICK_ADD_FRIEND";// 点击加好友按钮，右上角有加好友按钮
    public static final String RMSY_Zhang_An_Jie_Chu_Hao_You = "CIRCLE_CONTACT_LONG DELETE_FRIEND";// 长按——解除朋友关系
    public static final String RMSY_Zhang_An_Yin_Zang = "CIRCLE_CONTACT_LONG PRESS_HIDE";// 长按—隐藏

    // 通讯录—更多
    public static final String RMGD_Te_Bie_Guan_Zhu = "CIRCLE_CONTACT_MORE_ATTENTION";// 更多—特别关注
    /**
     * In the contacts more-menu, ATTENTION, BLACK and SHIELD each have three values: the bare
     * entry, _ADD and _DELETE. HIDE has only the bare entry and _DELETE.
     */
    public static final String RMGD_Tian_Jia_Te_Bie_Guan_Zhu = "CIRCLE_CONTACT_MORE_ATTENTION_ADD";// 更多—添加特别关注
    public static final String RMGD_Shan_Chu_Te_Bie_Guan_Zhu = "CIRCLE_CONTACT_MORE_ATTENTION_DELETE";// 更多—删除特别关注
    public static final String RMGD_Bu_Kan_TADe_Dong_Tai = "CIRCLE_CONTACT_MORE_BLACK";// 更多—不看ta的动态
    public static final String RMGD_Tian_Jia_Bu_Kan_TADe_Dong_Tai = "CIRCLE_CONTACT_MORE_BLACK_ADD";// 更多—添加不看ta的动态
    public static final String RMGD_Shan_Chu_Bu_Kan_TADe_Dong_Tai = "CIRCLE_CONTACT_MORE_BLACK_DELETE";// 更多—删除不看ta的动态
    public static final String RMGD_Bu_Rang_TAKan_Wo_De_Dong_Tai = "CIRCLE_CONTACT_MORE_SHIELD";// 更多—不让ta看我的动态
    public static final String RMGD_Tian_Jia_Bu_Rang_TAKan_Wo_De_Dong_Tai = "CIRCLE_CONTACT_MORE_SHIELD_ADD";// 更多—添加不让ta看我的动态
    public static final String RMGD_Shan_Chu_Bu_Rang_TAKan_Wo_De_Dong_Tai = "CIRCLE_CONTACT_MORE_SHIELD_DELETE";// 更多—删除不让ta看我的动态
    public static final String RMGD_Yin_Zang_Lian_Xi_Ren = "CIRCLE_CONTACT_MORE_HIDE";// 更多—隐藏联系人
    public static final String RMGD_Shan_Chu_Yin_Zang_Lian_Xi_Ren = "CIRCLE_CONTACT_MORE_HIDE_DELETE";// 更多—删除隐藏联系人

    /**
     * Creating a circle from the my-circles list, and opening one circle's member list. The
     * member-list value is shared in form with the ONE_CIRCLE ids that follow.
     */
    public static final String WDQZ_Chuang_Jian_Quan_Zi_An_Niu = "CIRCLE_CONTACT_CIRCLE_CREATE";// 我的圈子——创建圈子
    public static final String WDQZ_Dian_Ji_Jin_Ru_Mou_Ge_Quan_Zi_Cheng_Yuan_Lie_Biao = "CIRCLE_CONTACT_ONE_CIRCLE";// 点击进入某个圈子成员列表

    // 3、选择圈子
    public static final String XZQZ_Chuang_Jian_Quan_Zi = "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE";// 选择圈子-创建圈子
    /**
     * Cancel and OK for the create dialog opened from the circle picker. They extend the picker's
     * create id with _CANCLE and _OK.
     */
    public static final String XZQZ_Qu_Xiao = "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE_CANCLE";// 选择圈子-创建圈子-取消
    public static final String XZQZ_Que_Ding = "CIRCLE_CONTACT_ONE_CIRCLE_SELECT_CREATE_OK";// 选择圈子-创建圈子-确定

    // 4、我的圈子成员列表
    public static final String WDQZCYLB_Geng_Duo_Shan_Chu_Quan_Zi = "CIRCLE_CONTACT_ONE_CIRCLE_DELETE";// 更多-删除圈子
    /**
     * Delete and rename each record two steps, the menu entry and then the confirmation, so a menu
     * tap without a later _OK value means the user left the dialog.
     */
    public static final String WDQZCYLB_Geng_Duo_Shan_Chu_Que_Ding = "CIRCLE_CONTACT_ONE_CIRCLE_DELETE_OK";// 点击删除圈子后的确定按钮
    public static final String WDQZCYLB_Geng_Duo_Zhong_Ming_Ming_Quan_Zi = "CIRCLE_CONTACT_ONE_CIRCLE_MORE_RENAME";// 更多-重命名圈子
    public static final String WDQZCYLB_Geng_Duo_Zhong_Ming_Ming_Que_Ding = "CIRCLE_CONTACT_ONE_CIRCLE_RENAME_OK";// 点击重命名圈子后的确定按钮
    /**
     * Adding members and opening a member's personal page from a circle's member list. Both values
     * keep the CIRCLE_CONTACT_ONE_CIRCLE_ prefix.
     */
    public static final String WDQZCYLB_Tian_Jia_Quan_Zi_Cheng_Yuan = "CIRCLE_CONTACT_ONE_CIRCLE_ADD_MEMBER";// 添加圈子成员
    public static final String WDQZCYLB_Dian_Ji_Cheng_Yuan_Tou_Xiang = "CIRCLE_CONTACT_ONE_CIRCLE_CLICK_PORTRAIT";// 点击圈子成员的头像进入其个人主页

    // 6、搜索
    public static final String SS_Dian_Ji_Sou_Suo_An_Niu = "CIRCLE_CONTACT_SEARCH_OK";// 点击搜索按钮
    /**
     * The search-result actions mirror the contacts actions (add friend, invite, select circle)
     * under CIRCLE_CONTACT_SEARCH_ values.
     */
    public static final String SS_Jia_Hao_You = "CIRCLE_CONTACT_SEARCH_ADD_FRIEND";// 搜索-加好友
    public static final String SS_Yao_Qing = "CIRCLE_CONTACT_SEARCH_INVITE";// 搜索-邀请
    public static final String SS_Xuan_Ze_Quan_Zi = "CIRCLE_CONTACT_SEARCH_SELECT_CIRCLE";// 搜索-选择圈子

    // 7、邀请好友
    public static final String FXHY_Jia_Hao_You = "CIRCLE_CONTACT_PRINOFEN_ADD_FRIEND";// 飞信好友——添加好友
    /**
     * Declared under the invite heading, but its value belongs to the compose flow's
     * CIRCLE_BROADCAST_WRITE_ set. DTFB_Shan_Chu_Fu_Jian holds the matching delete id, ending in
     * _PRIVIEW_DELETE.
     */
    public static final String DTFB_Yu_Lan_Fu_Jian = "CIRCLE_BROADCAST_WRITE_PRIVIEW";// 点击附件预览按钮

    // 9、加好友
    public static final String TJHY_Sou_Suo = "CIRCLE_CONTACT_ADD_FRIEND_SEARCH";// 点击搜索

    // 10、定位列表界面
    // 点击定位列表中定位按钮
    public static final String DTFB_Di_Li_Wei_Zhi_Lie_Biao_Dian_Ji_Wei_Zhi_Lie_Biao = "CIRCLE_BROADCAST_WRITE_LOCATION_SELECT";
    // 点击放弃按钮，退出定位列表界面
    public static final String DTFB_Di_Li_Wei_Zhi_Lie_Biao_Fang_Qi = "CIRCLE_BROADCAST_WRITE_LOCATION_CANCLE";
    // 点击搜索按钮
    public static final String DTFB_Di_Li_Wei_Zhi_Lie_Biao_Sou_Suo = " CIRCLE_BROADCAST_WRITE_LOCATION_SEARCH";

    // 11.1、选择表情
    // ——点击选择表情
    public static final String DTFB_Biao_Qing = "CIRCLE_BROADCAST_WRITE_EXPRESSION";

    // 12、选择查看范围
    // 选择【查看范围】中【公开】
    public static final String DTFB_Ke_Jian_Fan_Wei_Gong_Kai = "CIRCLE_BROADCAST_WRITE_SET_RANGE_PUBLIC";
    // 选择【查看范围】中【仅对指定圈子可见】
    public static final String DTFB_Ke_Jian_Fan_Wei_Zhi_Ding_Quan_Zi = "CIRCLE_BROADCAST_WRITE_SET_RANGE_CIRCLES";
    // 点击【查看范围】设置【朋友】的选项
    public static final String DTFB_Ke_Jian_Fan_Wei_Jin_TAKe_Jian = "CIRCLE_BROADCAST_WRITE_SET_RANGE_FRIENDS";

    // 13、录制语音
    // ——点击语音录制
    public static final String DTFB_Lu_Zhi_Yin_Pin_Lu_Zhi = "CIRCLE_BROADCAST_WRITE_AUDIO_RECORD";
    // ——点击语音删除
    public static final String DTFB_Lu_Zhi_Yin_Pin_Shan_Chu = "CIRCLE_BROADCAST_WRITE_AUDIO_DELETE";
    // ——点击语音确定
    public static final String DTFB_Lu_Zhi_Yin_Pin_Que_Ding = "CIRCLE_BROADCAST_WRITE_AUDIO_OK";
    // ——点击放弃按钮，退出录制界面
    public static final String DTFB_Lu_Zhi_Yin_Pin_Fang_Qi = "CIRCLE_BROADCAST_WRITE_AUDIO_CANCLE";

    // 14、选择图片
    // —点击选择图片左下角的相册
    public static final String DTFB_Xuan_Ze_Tu_Pian_Xiang_Ce = "CIRCLE_BROADCAST_WRITE_PICTURE_PHOTOS";
    // ——点击预览
    public static final String DTFB_Xuan_Ze_Tu_Pian_Yu_Lan = " CIRCLE_BROADCAST_WRITE_PICTURE_PREVIEW";
    // ——点击确定按钮
    public static final String DTFB_Xuan_Ze_Tu_Pian_Que_Ding = "CIRCLE_BROADCAST_WRITE_PICTURE_OK";
    // ——点击放弃按钮，退出选择图片界面
    public static final String DTFB_Xuan_Ze_Tu_Pian_Fang_Qi = "CIRCLE_BROADCAST_WRITE_PICTURE_CANCLE";

    // 15、拍照
    // ——点击拍照
    public static final String DTFB_Tian_Jia_Pai_Zhao = "CIRCLE_BROADCAST_WRITE_TAKEPHOTO";

    // 16、视频预览
    // ——点击拍摄视频
    public static final String DTFB_Pai_She_Shi_Pin_Pai_She = "CIRCLE_BROADCAST_WRITE_VIDEO_RECORD";
    // ——视频预览中点击删除
    public static final String DTFB_Pai_She_Yu_Lan_Shan_Chu = "CIRCLE_BROADCAST_WRITE_VIDEO_DELETE";
    // ——视频预览中点击确定
    public static final String DTFB_Pai_She_Yu_Lan_Que_Ding = "CIRCLE_BROADCAST_WRITE_VIDEO_OK";
    // ——视频预览中点击放弃
    public static final String DTFB_Pai_She_Yu_Lan_Fang_Qi = "CIRCLE_BROADCAST_WRITE_VIDEO_CANCLE";
    /**
     * Removes a chosen attachment in the compose screen. It extends the preview id above with
     * _DELETE.
     */
    public static final String DTFB_Shan_Chu_Fu_Jian = "CIRCLE_BROADCAST_WRITE_PRIVIEW_DELETE";// 删除附件按钮
    /**
     * These are the compose-screen exits: _CANCLE for leaving without posting and _SEND for
     * publishing. Comparing their counts with the attachment ids in the nearby groups shows which
     * composes were finished.
     */
    public static final String DTFB_Fang_Qi = "CIRCLE_BROADCAST_WRITE_CANCLE";// 放弃按钮
    public static final String DTFB_Dian_Ji_Fa_Bu_Dong_Tai = "CIRCLE_BROADCAST_WRITE_SEND";// 发布按钮

    // 17、添加照片
    // ——点击发布动态里面的添加图片（添加行为）
    public static final String DTFB_Tian_Jia_Tu_Pian = "CIRCLE_BROADCAST_WRITE_CLICK_PICTURE";
    // ——点击发布动态里面的添加视频（添加行为）
    public static final String DTFB_Tian_Jia_Shi_Pin = "CIRCLE_BROADCAST_WRITE_CLICK_VIDEO";
    // ——点击发布动态里面的添加音频（添加行为）
    public static final String DTFB_Tian_Jia_Yin_Pin = "CIRCLE_BROADCAST_WRITE_CLICK_AUDIO";
    // ——点击发布动态里面的添加地理位置（添加行为）
    public static final String DTFB_Dian_Ji_Di_Li_Wei_Zhi = "CIRCLE_BROADCAST_WRITE_CLICK_LOCATION";
    // ——点击发布动态里面的设置可见范围（添加行为）
    public static final String DTFB_Dian_Ji_She_Zhi_Ke_Jian_Fan_Wei = "CIRCLE_BROADCAST_WRITE_SET_RANGE";

    // 19、点击一条动态查看动态详情
    // ——点击进入动态详情
    public static final String Cha_Kan_Dong_Tai_Xiang_Qing = "CIRCLE_MESSAGE_CLICK_BROADCAST";
    // ——点击头像查看个人主页
    public static final String Tou_Xiang_Cha_Kan_Ge_Ren_Zhu_Ye = "CIRCLE_MESSAGE_CLICK_PORTRAIT";
    // ——点击加好友
    public static final String Jia_Hao_You = "CIRCLE_MESSAGE_CLICK_ADD_FRIENT";

}
