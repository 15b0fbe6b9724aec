/*
 * Groups Gson-mapped data classes as static nested types, so callers name them
 * EnterpriseResponseModel.X. Each @SerializedName ties a field to a JSON key. The wrappers
 * OaResponseBody, EnterpriseResponseBody, OaEmptyResponseBody and EnterpriseIDItem all carry
 * resultCode and resultMsg and differ only in the type of resultData. EnterpriseResponseBody nests
 * MainItem, which holds lists of BannerItem, AdvertItem, DetailItem and EnterpriseItem, so one
 * parse fills the whole tree. OaTitleItem and EnterpriseItem implement DiffCallBack.DiffContent by
 * pairing a reference-identity check with a field-by-field content check.
 */
package com.galratec.module_enterprise.bean;

import com.galratec.module_enterprise.ui.util.DiffCallBack;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Only a namespace: it has no instance fields, and every type inside is a static nested class that
 * can be built without an outer instance.
 */
public class EnterpriseResponseModel {
    public static final String TAG = "EnterpriseResponseModel";

    /**
     * Wrapper whose resultData and resultExtendData are both lists of OaTitleItem. A key missing
     * from the JSON leaves its list null, not empty, so callers must check before iterating.
     */
    public static class OaResponseBody {

        /**
         * A primitive int, so a response with no resultCode key reads as 0 rather than failing to
         * parse.
         */
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resultData")
        public ArrayList<OaTitleItem> resultData;
        @SerializedName("resultExtendData")
        public ArrayList<OaTitleItem> resultExtendData;

        /**
         * Given a default so the field stays non-null when the key is absent, because Gson runs
         * the implicit no-arg constructor and overwrites only the keys it finds. An explicit JSON
         * null still sets it to null.
         */
        @SerializedName("identify")
        public String identify = "";

    }

    /**
     * One entry of the OaResponseBody lists. Every field is a String, flag-like ones such as
     * isAdmin and isDefault included, so any comparison with the string constants below needs
     * equals, not ==.
     */
    public static class OaTitleItem implements DiffCallBack.DiffContent<OaTitleItem> {
        public static final String FREQUENTLY_APP_ENTERPRISE_ID = "frequently";
        /**
         * DEFAULT_TEAM and NOT_DEFAULT_TEAM are the strings "1" and "0", not numbers. A field
         * holding 1 as a JSON number still arrives as "1", because Gson reads numbers into String
         * fields as text.
         */
        public static final String DEFAULT_TEAM = "1";
        public static final String NOT_DEFAULT_TEAM = "0";
        public static final String FREQUENTLY_AS_WISHES_TYPE = "15";
        public static final String CUSTOM_ENTERPRISE_AS_WISHES_TYPE = "10";
        /**
         * Has the same value as DEFAULT_TEAM ("1"), so a value alone can't tell the two apart;
         * only the field it is compared against does.
         */
        public static final String MY_EXCLUSIVE_AS_WISHES_TYPE = "1";

        @SerializedName("enterpriseId")
        public String enterpriseId;
        @SerializedName("enterpriseName")
        public String enterpriseName;

        @SerializedName("firstDeptId")
        public String firstDeptId;
        @SerializedName("isAdmin")
        public String isAdmin;
        @SerializedName("isCreator")
        public String isCreator;

        @SerializedName("loginName")
        public String loginName;
        @SerializedName("contactId")
        public String contactId;
        @SerializedName("eUserId")
        public String eUserId;

        @SerializedName("authType")
        public String authType;
        @SerializedName("registrationNumber")
        public String registrationNumber;
        @SerializedName("isMoaUser")
        public String isMoaUser;
        @SerializedName("invisibleButtons")
        public String invisibleButtons;
        @SerializedName("version")
        public String version;
        @SerializedName("portalAddress")
        public String portalAddress;
        @SerializedName("enterpriseLogo")
        public String enterpriseLogo;
        @SerializedName("createChannel")
        public String createChannel;
        @SerializedName("specName")
        public String specName;
        @SerializedName("asWishes")
        public String asWishes;
        @SerializedName("isDefault")
        public String isDefault;

        /**
         * Counts as the same item only for the very same object reference. Two separately parsed
         * copies with equal enterpriseId are therefore different items here, however alike their
         * fields are.
         */
        @Override
        public boolean areItemsTheSame(OaTitleItem newItem) {
            return newItem == this;
        }

        // isDefault is not part of the content comparison
        @Override
        public boolean areContentsTheSame(OaTitleItem newItem) {
            // Returns early for the same reference. The getClass test means a subclass instance
            // never matches, even with equal fields.
            if (this == newItem) return true;
            if (newItem == null || getClass() != newItem.getClass()) return false;
            OaTitleItem that = newItem;
            // Checks eighteen fields with Objects.equals, so two nulls match and null against a
            // value does not. The && chain stops at the first field that differs.
            return Objects.equals(enterpriseId, that.enterpriseId) &&
                    Objects.equals(enterpriseName, that.enterpriseName) &&
                    Objects.equals(firstDeptId, that.firstDeptId) &&
                    Objects.equals(isAdmin, that.isAdmin) &&
                    Objects.equals(isCreator, that.isCreator) &&
                    Objects.equals(loginName, that.loginName) &&
                    Objects.equals(contactId, that.contactId) &&
                    Objects.equals(eUserId, that.eUserId) &&
                    Objects.equals(authType, that.authType) &&
                    Objects.equals(registrationNumber, that.registrationNumber) &&
                    Objects.equals(isMoaUser, that.isMoaUser) &&
                    Objects.equals(invisibleButtons, that.invisibleButtons) &&
                    Objects.equals(version, that.version) &&
                    Objects.equals(portalAddress, that.portalAddress) &&
                    Objects.equals(enterpriseLogo, that.enterpriseLogo) &&
                    Objects.equals(createChannel, that.createChannel) &&
                    Objects.equals(specName, that.specName) &&
                    Objects.equals(asWishes, that.asWishes);
        }

        /**
         * Prints all nineteen fields, isDefault included. Two items can therefore print
         * differently yet still pass areContentsTheSame when only isDefault differs.
         */
        @Override
        public String toString() {
            return "OaTitleItem{" +
                    "enterpriseId='" + enterpriseId + '\'' +
                    ", enterpriseName='" + enterpriseName + '\'' +
                    ", firstDeptId='" + firstDeptId + '\'' +
                    ", isAdmin='" + isAdmin + '\'' +
                    ", isCreator='" + isCreator + '\'' +
                    ", loginName='" + loginName + '\'' +
                    ", contactId='" + contactId + '\'' +
                    ", eUserId='" + eUserId + '\'' +
                    ", authType='" + authType + '\'' +
                    ", registrationNumber='" + registrationNumber + '\'' +
                    ", isMoaUser='" + isMoaUser + '\'' +
                    ", invisibleButtons='" + invisibleButtons + '\'' +
                    ", version='" + version + '\'' +
                    ", portalAddress='" + portalAddress + '\'' +
                    ", enterpriseLogo='" + enterpriseLogo + '\'' +
                    ", createChannel='" + createChannel + '\'' +
                    ", specName='" + specName + '\'' +
                    ", asWishes='" + asWishes + '\'' +
                    ", isDefault='" + isDefault + '\'' +
                    '}';
        }
    }

    /**
     * Wrapper whose resultData is a single MainItem object rather than a list. It is null when the
     * key is absent.
     */
    public static class EnterpriseResponseBody {
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resultData")
        public MainItem resultData;

    }

    /**
     * Payload holding enterprise details together with several config lists. Each list is left
     * null when its key is missing, and an empty JSON array yields an empty ArrayList.
     */
    public static class MainItem {
        /**
         * Gson builds the declared HashMap from a JSON object whose values must be strings. A
         * nested object as a value would fail the parse.
         */
        @SerializedName("moaCookie")
        public HashMap<String, String> moaCookie;
        @SerializedName("enterpriseId")
        public String enterpriseId;
        @SerializedName("enterpriseName")
        public String enterpriseName;
        @SerializedName("mobilePhone")
        public String mobilePhone;

        @SerializedName("version")
        public String version;
        @SerializedName("isNewVersion")
        public String isNewVersion;
        @SerializedName("isCustomCompany")
        public String isCustomCompany;
        @SerializedName("fullMoaUrl")
        public String fullMoaUrl;

        @SerializedName("customAdvertises")
        public ArrayList<AdvertItem> customAdvertises;

        /**
         * workConfigs holds DetailItem entries directly, while enterpriseConfigs groups DetailItem
         * lists under named EnterpriseItem modules.
         */
        @SerializedName("bannerConfigs")
        public ArrayList<BannerItem> bannerConfigs;
        @SerializedName("workConfigs")
        public ArrayList<DetailItem> workConfigs;

        @SerializedName("enterpriseConfigs")
        public ArrayList<EnterpriseItem> enterpriseConfigs;

    }

    /**
     * Image and link pair. The getters and setters read and write the same public fields, so
     * either path sees the other's changes.
     */
    public static class BannerItem {

        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("linkUrl")
        public String linkUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * A named group of DetailItem entries with a count taken from the JSON. The count is not
     * derived from appConfigs here, so the two can disagree.
     */
    public static class EnterpriseItem implements DiffCallBack.DiffContent<EnterpriseItem> {

        @SerializedName("moduleName")
        public String moduleName;
        @SerializedName("count")
        public int count;
        @SerializedName("appConfigs")
        public ArrayList<DetailItem> appConfigs;

        /**
         * Like OaTitleItem, this counts as the same item only for the very same reference.
         */
        @Override
        public boolean areItemsTheSame(EnterpriseItem newItem) {
            return newItem == this;
        }

        @Override
        public boolean areContentsTheSame(EnterpriseItem newItem) {
            if (this == newItem) return true;
            if (newItem == null || getClass() != newItem.getClass()) return false;
            EnterpriseItem that = newItem;
            // appConfigs is compared with Objects.equals, which for ArrayList checks size and then
            // each element in order through DetailItem.equals. For example, [A, B] against [B, A]
            // is different content, and equal lists with different count values also differ.
            return count == that.count &&
                    Objects.equals(moduleName, that.moduleName) &&
                    Objects.equals(appConfigs, that.appConfigs);
        }

    }

    /**
     * One app or module entry. Every field is a String, numeric-looking ones such as position and
     * markType included.
     */
    public static class DetailItem {

        /**
         * When parsing, Gson also accepts moduleCode for this field (and moduleUrl for appJumpUrl
         * below). If both keys appear, the later one in the JSON wins. When writing, the value
         * names appId and appJumpUrl are always used.
         */
        @SerializedName(value = "appId", alternate = "moduleCode")
        public String appId;
        @SerializedName("appName")
        public String appName;
        @SerializedName("appIconUrl")
        public String appIconUrl;
        @SerializedName(value = "appJumpUrl", alternate = "moduleUrl")
        public String appJumpUrl;
        @SerializedName("appLocalUrl")
        public String appLocalUrl;
        @SerializedName("authType")
        public String authType;
        @SerializedName("appType")
        public String appType;

        @SerializedName("moduleName")
        public String moduleName;
        /**
         * The key is spelled andriodSchemeUrl, and the JSON must use that exact spelling or the
         * field stays null.
         */
        @SerializedName("andriodSchemeUrl")
        public String andriodSchemeUrl;
        @SerializedName("androidDownloadUrl")
        public String androidDownloadUrl;
        @SerializedName("iOSSchemeUrl")
        public String iOSSchemeUrl;
        @SerializedName("iOSDownloadUrl")
        public String iOSDownloadUrl;
        @SerializedName("appTurnType")
        public String appTurnType;
        @SerializedName("appShowContent")
        public String appShowContent;
        @SerializedName("isAllowEnter")
        public String isAllowEnter;
        @SerializedName("infoTips")

        public String infoTips;
        @SerializedName("position")
        public String position;
        @SerializedName("markType")
        public String markType;
        @SerializedName("markInfo")
        public String markInfo;

        /**
         * These constants come in value pairs that overlap: TYPE_SMAP_APP and
         * TYPE_POSITION_SETTING are both "1", and the other two are both "2". Each one only has
         * meaning next to the field it is tested against.
         */
        public static final String TYPE_SMAP_APP = "1";
        public static final String TYPE_TOKEN_APP = "2";
        public static final String TYPE_POSITION_SETTING = "1";
        public static final String TYPE_POSITION_APP = "2";


        /**
         * Compares fifteen fields and leaves out appLocalUrl, position, markType and markInfo, so
         * entries that differ only in those count as equal. EnterpriseItem.areContentsTheSame
         * depends on this through list equality.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DetailItem that = (DetailItem) o;
            return Objects.equals(appId, that.appId) &&
                    Objects.equals(appName, that.appName) &&
                    Objects.equals(appIconUrl, that.appIconUrl) &&
                    Objects.equals(appJumpUrl, that.appJumpUrl) &&
                    Objects.equals(authType, that.authType) &&
                    Objects.equals(appType, that.appType) &&
                    Objects.equals(moduleName, that.moduleName) &&
                    Objects.equals(andriodSchemeUrl, that.andriodSchemeUrl) &&
                    Objects.equals(androidDownloadUrl, that.androidDownloadUrl) &&
                    Objects.equals(iOSSchemeUrl, that.iOSSchemeUrl) &&
                    Objects.equals(iOSDownloadUrl, that.iOSDownloadUrl) &&
                    Objects.equals(appTurnType, that.appTurnType) &&
                    Objects.equals(appShowContent, that.appShowContent) &&
                    Objects.equals(isAllowEnter, that.isAllowEnter) &&
                    Objects.equals(infoTips, that.infoTips);
        }

        /**
         * Objects.hash accepts null fields, and each null adds 0 to the combined hash.
         */
        @Override
        public int hashCode() {
            return Objects.hash(appId, appName, appIconUrl, appJumpUrl, authType, appType,
                    moduleName, andriodSchemeUrl, androidDownloadUrl, iOSSchemeUrl, iOSDownloadUrl,
                    appTurnType, appShowContent, markInfo, markType);
        }

        /**
         * Prints every field except position.
         */
        @Override
        public String toString() {
            return "DetailItem{" +
                    "appId='" + appId + '\'' +
                    ", appName='" + appName + '\'' +
                    ", appIconUrl='" + appIconUrl + '\'' +
                    ", appJumpUrl='" + appJumpUrl + '\'' +
                    ", appLocalUrl='" + appLocalUrl + '\'' +
                    ", authType='" + authType + '\'' +
                    ", appType='" + appType + '\'' +
                    ", moduleName='" + moduleName + '\'' +
                    ", andriodSchemeUrl='" + andriodSchemeUrl + '\'' +
                    ", androidDownloadUrl='" + androidDownloadUrl + '\'' +
                    ", iOSSchemeUrl='" + iOSSchemeUrl + '\'' +
                    ", iOSDownloadUrl='" + iOSDownloadUrl + '\'' +
                    ", appTurnType='" + appTurnType + '\'' +
                    ", appShowContent='" + appShowContent + '\'' +
                    ", isAllowEnter='" + isAllowEnter + '\'' +
                    ", infoTips='" + infoTips + '\'' +
                    ", markType='" + markType + '\'' +
                    ", markInfo='" + markInfo + '\'' +
                    '}';
        }
    }

    /**
     * Advertisement block that can carry its own app list and banner. Its int fields (type,
     * position, closed, appConfigsNum) read as 0 when their keys are absent.
     */
    public static class AdvertItem {

        @SerializedName("appConfigs")
        public ArrayList<DetailItem> appConfigs;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public int type;
        @SerializedName("position")
        public int position;
        /**
         * The JSON key is spelled titile, matching the field as it stands, so a key spelled title
         * would not fill it.
         */
        @SerializedName("titile")
        public String titile;
        @SerializedName("label")
        public String label;
        @SerializedName("closed")
        public int closed;
        /**
         * A separate number from the JSON. Nothing here keeps it in step with appConfigs.size().
         */
        @SerializedName("appConfigsNum")
        public int appConfigsNum;
        @SerializedName("bannerConfig")
        public BannerItem bannerConfig;

    }


    /**
     * Wrapper whose resultData carries only a registerGuideURL string.
     */
    public static class OaEmptyResponseBody {

        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMsg")
        public String resultMsg;
        @SerializedName("resultData")
        public EmptyItem resultData;


        /**
         * A static nested class, so Gson can build it without an enclosing OaEmptyResponseBody
         * instance.
         */
        public static class EmptyItem {
            @SerializedName("registerGuideURL")
            public String registerGuideURL;
        }
    }

    /**
     * App ids held as ints, while DetailItem.appId is a String. Comparing the two needs a
     * conversion such as String.valueOf(APP_ID_SUPER_MEETING), which gives "58".
     */
    public static final int APP_ID_ENTERPRISE_LIST = 6;
    public static final int APP_ID_MULTI_VIDEO_CALL = 1053;
    public static final int APP_ID_SUPER_MEETING = 58;
    public static final int APP_ID_MASS_MESSENGER = 88;
    public static final int APP_ID_ONLINE_SERVICE = 2849;

    /**
     * Unlike the other wrappers, resultData here is a plain string, and the field order puts it
     * first.
     */
    public static class EnterpriseIDItem {

        @SerializedName("resultData")
        public String resultData;
        @SerializedName("resultCode")
        public int resultCode;
        @SerializedName("resultMsg")
        public String resultMsg;


    }

    /**
     * Message payload whose OAMsgType key keeps the field's own capitalisation.
     */
    public static class EnterpriseOACommitMsg {
        @SerializedName("OAMsgType")
        public int OAMsgType;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("url")
        public String url;
        /**
         * The short keys s2p and s2g map to descriptive boolean fields, and both read as false
         * when absent.
         */
        @SerializedName("s2p")
        public boolean isShareToPerson;
        @SerializedName("s2g")
        public boolean isShareToGroup;
        /**
         * Declared as List, so Gson fills it with an ArrayList, or leaves it null when the key is
         * missing.
         */
        @SerializedName("personList")
        public List<EnterpriseOACommitSelectedPerson> personList;

    }

    /**
     * One selected person inside EnterpriseOACommitMsg.personList. All twelve fields are Strings
     * that Gson fills independently, and any of them may be null.
     */
    public static class EnterpriseOACommitSelectedPerson {
        @SerializedName("id")
        public String id;
        @SerializedName("eUserId")
        public String eUserId;
        @SerializedName("enterpriseId")
        public String enterpriseId;
        @SerializedName("company")
        public String company;
        @SerializedName("position")
        public String position;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone")
        public String phone;
        @SerializedName("address")
        public String address;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("headImg")
        public String headImg;
        @SerializedName("headColor")
        public String headColor;

    }

    /**
     * Card payload whose phone key holds a JSON array of strings. Its backId and backFunc keys
     * share their names with the JsCallbackItem fields.
     */
    public static class CardMsgToSession {
        @SerializedName("title")
        public String title;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;
        @SerializedName("phone")
        public List<String> phone;
        @SerializedName("groupId")
        public String groupId;
        @SerializedName("backId")
        public String backId;
        @SerializedName("backFunc")
        public String backFunc;

    }
}
