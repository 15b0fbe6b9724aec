/*
 * Describes how a web page is to be opened: the URL and its parsed Uri, plus flags for tokens,
 * refresh, top bar, process, cookies, sharing, enterprise and mail context, and an optional result
 * request. Code outside the class gets instances from Builder.build, which copies every builder
 * field across, or from CREATOR, which rebuilds one from a Parcel. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them. ShareItem, MoaItem and SmapItem are
 * small nested Parcelables carried inside the same parcel.
 */
package com.cmcc.cmrcs.android.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * web信息封装类
 */
public class WebConfig implements Parcelable {

    /**
     * Builder and the parcel code never touch this field, so it stays true unless assigned
     * directly, and its value does not cross a parcel.
     */
    public boolean mCanGoBack = true; // 可回退
    public static final String FROM_FOR_QR_LOGIN = "for_qr_login";
    /**
     * Copied from the builder's mEnableRequestToken, which starts as true.
     */
    public boolean mNeedRequestToken;  //是否需要获取用户的token
    public boolean mEnablePuLLRefresh; // 是否启用下拉刷新
    public boolean mEnableReloadRefreshToken; //是否启用页面重新加载时刷新token
    /**
     * Parsed from mUrl by Builder.build; both are written to the parcel, so the receiving side
     * does not parse the URL again.
     */
    public Uri mUri; // 解析后得到的Uri
    public String mUrl; // 打开网页的url
    public String mTitle; // 自定义标题
    public String mErrorTitle; // 网页加载出错后的标题
    public String mFromDescription;
    public String[] mPermissions; // 申请的权限
    public ShareItem mShareItem; // 分享配置
    public String mEnterpriseId; // 企业id
    public SmapItem mSmapItem;
    public String mEnterpriseDepartmentId; // 企业部门id
    public MoaItem mMoaItem;// moa 信息
    /**
     * The Builder default is true.
     */
    public boolean mInBrowserProcess;// 是否在browser进程中打开
    public String mAppId;
    /**
     * The Builder default is true.
     */
    public boolean mEnableTopBar; // 是否有topbar，默认有
    public boolean mEnableFullMoaMode;// 全屏moa模式
    public boolean mIsPreDismissLoading;
    public boolean mGoToActCenter;
    public boolean mNeedClearCookie;
    public boolean mFromWelcomeActivity;
    public boolean mPlaceholderToken;// 是否采用统一的占位符来填充token
    public boolean mIsOpenNewWindow; //是否打开新窗口
    public int mEnterpriseType; //企业类型
    public String mGroupAddress;
    public boolean mIsNeed10086Header;
    public Bundle mBundle;
    /**
     * The Builder default is -1, which is kept when forResult is never called.
     */
    public int mRequestCode;
    public boolean mFromEmail;// 是否从邮箱跳转过来
    public String mMailId;// 邮件ID
    public boolean mIsOpenMultiTimeH5;


    /**
     * Private, so code outside this class gets instances only from Builder.build or CREATOR.
     */
    private WebConfig() {

    }

    /**
     * Reads the fields in the same order and with the same types as writeToParcel. A field added,
     * removed or moved in one method must change the same way in the other, or every later value
     * is read from the wrong bytes. mCanGoBack is not read, so it keeps its initial value.
     */
    protected WebConfig(Parcel in) {
        // Each boolean travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        mNeedRequestToken = in.readByte() != 0;
        mEnablePuLLRefresh = in.readByte() != 0;
        mEnableReloadRefreshToken = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mUrl = in.readString();
        mTitle = in.readString();
        mErrorTitle = in.readString();
        mFromDescription = in.readString();
        // createStringArray reverses writeStringArray, and a null array comes back as null.
        mPermissions = in.createStringArray();
        mShareItem = in.readParcelable(ShareItem.class.getClassLoader());
        mEnterpriseId = in.readString();
        mSmapItem = in.readParcelable(SmapItem.class.getClassLoader());
        mEnterpriseDepartmentId = in.readString();
        mMoaItem = in.readParcelable(MoaItem.class.getClassLoader());
        mInBrowserProcess = in.readByte() != 0;
        mAppId = in.readString();
        mEnableTopBar = in.readByte() != 0;
        mEnableFullMoaMode = in.readByte() != 0;
        mIsPreDismissLoading = in.readByte() != 0;
        mGoToActCenter = in.readByte() != 0;
        mNeedClearCookie = in.readByte() != 0;
        mFromWelcomeActivity = in.readByte() != 0;
        mPlaceholderToken = in.readByte() != 0;
        mIsOpenNewWindow = in.readByte() != 0;
        mEnterpriseType = in.readInt();
        mGroupAddress = in.readString();
        mIsNeed10086Header = in.readByte() != 0;
        // Pairs with writeBundle; a null Bundle comes back as null.
        mBundle = in.readBundle();
        mRequestCode = in.readInt();
        mFromEmail = in.readByte() != 0;
        mMailId = in.readString();
        mIsOpenMultiTimeH5 = in.readByte() == 0 ? false : true;
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<WebConfig> CREATOR = new Creator<WebConfig>() {
        @Override
        public WebConfig createFromParcel(Parcel in) {
            return new WebConfig(in);
        }

        @Override
        public WebConfig[] newArray(int size) {
            return new WebConfig[size];
        }
    };

    public static String generateStringUrl(Uri uri) {
        StringBuilder sb = new StringBuilder();
        sb.append(uri.getScheme()).append(":")
                .append(uri.getSchemeSpecificPart());
        return sb.toString();
    }

    @Override
    public String toString() {
        // Prints the fields up to mPlaceholderToken except mIsPreDismissLoading; mCanGoBack,
        // mIsOpenNewWindow and every field declared after it do not appear. Arrays.toString prints
        // null when there is no permission array.
        return "WebConfig{" +
                "mNeedRequestToken=" + mNeedRequestToken +
                ", mEnablePuLLRefresh=" + mEnablePuLLRefresh +
                ", mEnableReloadRefreshToken=" + mEnableReloadRefreshToken +
                ", mUri=" + mUri +
                ", mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mErrorTitle='" + mErrorTitle + '\'' +
                ", mFromDescription='" + mFromDescription + '\'' +
                ", mPermissions=" + Arrays.toString(mPermissions) +
                ", mShareItem=" + mShareItem +
                ", mEnterpriseId='" + mEnterpriseId + '\'' +
                ", mEnterpriseDepartmentId='" + mEnterpriseDepartmentId + '\'' +
                ", mSmapItem=" + mSmapItem +
                ", mMoaItem=" + mMoaItem +
                ", mInBrowserProcess=" + mInBrowserProcess +
                ", mAppId='" + mAppId + '\'' +
                ", mEnableTopBar=" + mEnableTopBar +
                ", mEnableFullMoaMode=" + mEnableFullMoaMode +
                ", mGoToActCenter=" + mGoToActCenter +
                ", mNeedClearCookie=" + mNeedClearCookie +
                ", mFromWelcomeActivity=" + mFromWelcomeActivity +
                ", mPlaceholderToken=" + mPlaceholderToken +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format read by the Parcel constructor: three flags, the Uri,
        // four strings, the permissions, ShareItem, enterprise id, SmapItem, department id,
        // MoaItem, then the remaining flags, ints, strings and the Bundle. Example: with
        // mEnableTopBar true and mEnableFullMoaMode false, the bytes 1 then 0 follow mAppId.
        dest.writeByte(mNeedRequestToken ? (byte) 1 : (byte) 0);
        dest.writeByte(mEnablePuLLRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(mEnableReloadRefreshToken ? (byte) 1 : (byte) 0);
        // The flags are passed through, so nested Parcelables see the same write flags as this
        // object.
        dest.writeParcelable(mUri, flags);
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(mErrorTitle);
        dest.writeString(mFromDescription);
        dest.writeStringArray(mPermissions);
        dest.writeParcelable(mShareItem, flags);
        dest.writeString(mEnterpriseId);
        dest.writeParcelable(mSmapItem, flags);
        dest.writeString(mEnterpriseDepartmentId);
        dest.writeParcelable(mMoaItem, flags);
        dest.writeByte(mInBrowserProcess ? (byte) 1 : (byte) 0);
        dest.writeString(mAppId);
        dest.writeByte(mEnableTopBar ? (byte) 1 : (byte) 0);
        dest.writeByte(mEnableFullMoaMode ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsPreDismissLoading ? (byte) 1 : (byte) 0);
        dest.writeByte(mGoToActCenter ? (byte) 1 : (byte) 0);
        dest.writeByte(mNeedClearCookie ? (byte) 1 : (byte) 0);
        dest.writeByte(mFromWelcomeActivity ? (byte) 1 : (byte) 0);
        dest.writeByte(mPlaceholderToken ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsOpenNewWindow ? (byte) 1 : (byte) 0);
        dest.writeInt(mEnterpriseType);
        dest.writeString(mGroupAddress);
        dest.writeByte(mIsNeed10086Header ? (byte) 1 : (byte) 0);
        dest.writeBundle(mBundle);
        dest.writeInt(mRequestCode);
        dest.writeByte(mFromEmail ? (byte) 1 : (byte) 0);
        dest.writeString(mMailId);
        // This is the last value in the parcel; a field appended after it must also be read after
        // mIsOpenMultiTimeH5 in the Parcel constructor.
        dest.writeByte((byte) (mIsOpenMultiTimeH5 ? 1 : 0));
    }

    /**
     * Share settings, parcelled as two ints and a byte in the same order its Parcel constructor
     * reads them back.
     */
    public static class ShareItem implements Parcelable {

        public static final int STYLE_THREE_POINT = 0; //默认旧的三点
        public static final int STYLE_TEXT = 1; //文字

        /**
         * Default share type; Builder.enableShare sets the same value again.
         */
        public int shareType = 178;
        /**
         * Starts as STYLE_THREE_POINT; nothing in this class checks that it stays one of the two
         * style constants.
         */
        public int uiStyle = STYLE_THREE_POINT;
        @Deprecated
        public boolean onlyHomePageShared;

        public ShareItem() {
        }

        public int getShareType() {
            return shareType;
        }


        protected ShareItem(Parcel in) {
            shareType = in.readInt();
            uiStyle = in.readInt();
            onlyHomePageShared = in.readByte() != 0;
        }

        public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
            @Override
            public ShareItem createFromParcel(Parcel in) {
                return new ShareItem(in);
            }

            @Override
            public ShareItem[] newArray(int size) {
                return new ShareItem[size];
            }
        };

        @Override
        public String toString() {
            return "ShareItem{" +
                    "shareType=" + shareType +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(shareType);
            dest.writeInt(uiStyle);
            dest.writeByte(onlyHomePageShared ? (byte) 1 : (byte) 0);
        }
    }


    /**
     * Carries a domain and a cookie string, parcelled and read back as two strings in that order.
     */
    public static class MoaItem implements Parcelable {
        public String domain;
        public String cookie;

        public MoaItem() {
        }

        protected MoaItem(Parcel in) {
            domain = in.readString();
            cookie = in.readString();
        }

        public static final Creator<MoaItem> CREATOR = new Creator<MoaItem>() {
            @Override
            public MoaItem createFromParcel(Parcel in) {
                return new MoaItem(in);
            }

            @Override
            public MoaItem[] newArray(int size) {
                return new MoaItem[size];
            }
        };

        @Override
        public String toString() {
            return "MoaItem{" +
                    "domain='" + domain + '\'' +
                    ", cookie='" + cookie + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(domain);
            dest.writeString(cookie);
        }
    }

    /**
     * Holds one appId string, parcelled and read back as a single string; it is separate from
     * WebConfig.mAppId.
     */
    public static class SmapItem implements Parcelable {

        public String appId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appId);
        }

        public SmapItem() {
        }

        protected SmapItem(Parcel in) {
            appId = in.readString();
        }

        public static final Creator<SmapItem> CREATOR = new Creator<SmapItem>() {
            @Override
            public SmapItem createFromParcel(Parcel in) {
                return new SmapItem(in);
            }

            @Override
            public SmapItem[] newArray(int size) {
                return new SmapItem[size];
            }
        };

        @Override
        public String toString() {
            return "SmapItem{" +
                    "appId='" + appId + '\'' +
                    '}';
        }
    }


    /**
     * Collects settings through chained setters, each returning this except enterpriseType, and
     * turns them into a WebConfig in build. build reads the fields without resetting them, so a
     * Builder can be reused. Two builds from the same Builder share the same permissions array and
     * the same ShareItem, SmapItem, MoaItem and Bundle references.
     */
    public static class Builder {
        //是否获取token
        private boolean mEnableRequestToken = true;
        private boolean mEnablePuLLRefresh; //是否开启下拉刷新
        /**
         * Package-private, unlike its neighbours, so code in this package can set it directly as
         * well as through enableReloadRefreshToken.
         */
        boolean mEnableReloadRefreshToken;//是否启用页面重新加载时刷新token
        private String mTitle; // 自定义标题
        private String mErrorTitle; // 网页加载出错后的标题
        private String mFromDescription;
        private String[] mPermissions; // 申请的权限
        private ShareItem mShareItem; // 分享配置
        private String mEnterpriseId; // 企业id
        private String mEnterpriseDepartmentId; // 企业部门id
        private SmapItem mSmapItem;
        private MoaItem mMoaItem;
        /**
         * Starts as true, so the built config has mInBrowserProcess true unless
         * enableBrowserProcess(false) is called.
         */
        private boolean mInBrowserProcess = true;
        private String mAppId;
        private boolean mEnableTopBar = true;
        private boolean mEnableFullMoaMode;
        private boolean mIsPreDismissLoading;
        private boolean mGoToActCenter = false;
        private boolean mNeedClearCookie;
        private boolean mFromWelcomeActivity = false;
        private boolean mPlaceholderToken;
        private boolean mIsOpenNewWindow;
        private int mEnterpriseType;
        private String mGroupAddress;
        private boolean mIsNeed10086Header;
        private Bundle mBundle;
        private int mRequestCode = -1;
        private boolean mFromEmail;
        private String mMailId;
        private boolean mIsOpenMultiTimeH5;

        public Builder enableRequestToken(boolean mEnableRequestToken) {
            this.mEnableRequestToken = mEnableRequestToken;
            return this;
        }

        public Builder isOpenNewWindow(boolean isOpenNewWindow) {
            this.mIsOpenNewWindow = isOpenNewWindow;
            return this;
        }

        public Builder enablePuLLRefresh(boolean mEnablePuLLRefresh) {
            this.mEnablePuLLRefresh = mEnablePuLLRefresh;
            return this;
        }


        public Builder title(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder errorTile(String errorTile) {
            this.mErrorTitle = errorTile;
            return this;
        }

        public Builder setFromDescription(String fromDescription) {
            this.mFromDescription = fromDescription;
            return this;
        }

        public Builder enableSmapApp(SmapItem smapItem) {
            this.mSmapItem = smapItem;
            return this;
        }

        public Builder moaItem(MoaItem moaItem) {
            this.mMoaItem = moaItem;
            return this;
        }

        public Builder enableReloadRefreshToken(boolean mEnableReloadRefreshToken) {
            this.mEnableReloadRefreshToken = mEnableReloadRefreshToken;
            return this;
        }

        /**
         * app 是否需要申请权限
         *
         * @param permissions appId 对应的权限
         * @return Builder
         */
        public Builder requestPermission(String[] permissions) {
            this.mPermissions = permissions;
            return this;
        }

        public Builder appId(String appId) {
            this.mAppId = appId;
            return this;
        }

        public Builder shareItem(@NonNull ShareItem shareItem) {
            this.mShareItem = shareItem;
            return this;
        }

        /**
         * Replaces any ShareItem given earlier with a fresh one that has the default share type
         * and the three-point style.
         */
        public Builder enableShare() {
            this.mShareItem = new ShareItem();
            this.mShareItem.shareType = 178;
            return this;
        }

        public Builder enterpriseId(@NonNull String enteripseId) {
            this.mEnterpriseId = enteripseId;
            return this;
        }

        public Builder enableBrowserProcess(boolean inBrowserProcess) {
            mInBrowserProcess = inBrowserProcess;
            return this;
        }

        public Builder enterpriseDepartmentId(@NonNull String enterpriseDepartmentId) {
            this.mEnterpriseDepartmentId = enterpriseDepartmentId;
            return this;
        }

        public Builder enableGoToActCenter(boolean enable) {
            this.mGoToActCenter = enable;
            return this;
        }

        /**
         * 是否从welcomeActivity跳转过来
         *
         * @param enable enable
         * @return Builder
         */
        public Builder enableFromWelcomeActivity(boolean enable) {
            this.mFromWelcomeActivity = enable;
            return this;
        }

        /**
         * One-way switch: placeholderToken, isNeed10086Header, enableFullMoaMode,
         * enablePreDismissLoading and clearCookie can only set their flag to true, never back to
         * false.
         */
        public Builder placeholderToken() {
            this.mPlaceholderToken = true;
            return this;
        }

        /**
         * Delegates with a null Bundle, so a Bundle set earlier through the two-argument form is
         * cleared.
         */
        public Builder forResult(int requestCode) {
            this.forResult(requestCode, null);
            return this;
        }

        public Builder forResult(int requestCode, Bundle bundle) {
            this.mRequestCode = requestCode;
            this.mBundle = bundle;
            return this;
        }

        public Builder isNeed10086Header() {
            this.mIsNeed10086Header = true;
            return this;
        }

        public Builder enableFromEmail(boolean enable) {
            this.mFromEmail = enable;
            return this;
        }

        public Builder setEmailId(String id) {
            this.mMailId = id;
            return this;
        }

        public Builder enableOpenMultiTimeH5(boolean enable) {
            this.mIsOpenMultiTimeH5 = enable;
            return this;
        }

        /**
         * Copies every builder field onto a new WebConfig; mCanGoBack keeps its own initial value.
         * Example: new Builder().title("T").build(url) gives mTitle "T", mNeedRequestToken true,
         * mInBrowserProcess true, mEnableTopBar true, mRequestCode -1 and every other flag false.
         */
        public WebConfig build(String url) {
            // Uri.parse does not validate, so any string yields a Uri; the raw url is kept as
            // given alongside it.
            Uri uri = Uri.parse(url);

            WebConfig config = new WebConfig();
            config.mUrl = url;
            config.mAppId = mAppId;
            config.mNeedRequestToken = mEnableRequestToken;
            config.mEnablePuLLRefresh = mEnablePuLLRefresh;
            config.mEnableReloadRefreshToken = mEnableReloadRefreshToken;
            config.mUri = uri;
            config.mTitle = mTitle;
            config.mErrorTitle = mErrorTitle;
            config.mFromDescription = mFromDescription;
            // The array itself is stored, not a copy, so later changes to the caller's array show
            // up in this config.
            config.mPermissions = mPermissions;
            config.mShareItem = mShareItem;
            config.mEnterpriseId = mEnterpriseId;
            config.mEnterpriseDepartmentId = mEnterpriseDepartmentId;
            config.mSmapItem = mSmapItem;
            config.mMoaItem = mMoaItem;
            config.mInBrowserProcess = mInBrowserProcess;
            config.mEnableFullMoaMode = mEnableFullMoaMode;
            config.mEnableTopBar = mEnableTopBar;
            config.mIsPreDismissLoading = mIsPreDismissLoading;
            config.mGoToActCenter = mGoToActCenter;
            config.mNeedClearCookie = mNeedClearCookie;
            config.mFromWelcomeActivity = mFromWelcomeActivity;
            config.mPlaceholderToken = mPlaceholderToken;
            config.mIsOpenNewWindow = mIsOpenNewWindow;
            config.mEnterpriseType = mEnterpriseType;
            config.mGroupAddress = mGroupAddress;
            config.mIsNeed10086Header = mIsNeed10086Header;
            config.mBundle = mBundle;
            config.mRequestCode = mRequestCode;
            config.mFromEmail = mFromEmail;
            config.mMailId = mMailId;
            config.mIsOpenMultiTimeH5 = mIsOpenMultiTimeH5;
            return config;
        }

        /**
         * This is the only way to turn mEnableTopBar off, since it starts as true.
         */
        public Builder enableTopBar(boolean booleanValue) {
            mEnableTopBar = booleanValue;
            return this;
        }

        public Builder enableFullMoaMode() {
            mEnableFullMoaMode = true;
            return this;
        }

        public Builder enablePreDismissLoading() {
            mIsPreDismissLoading = true;
            return this;
        }

        public Builder clearCookie() {
            mNeedClearCookie = true;
            return this;
        }

        /**
         * Returns void, so it must be called as its own statement rather than inside a setter
         * chain.
         */
        public void enterpriseType(int type) {
            mEnterpriseType = type;
        }
    }

}
