/*
 * Maps a contact's creation-channel code to a work-branch type, and a type to a string resource
 * used as a label or selection title. The type travels between screens in the from_work_branch
 * extra, read back by the two getFromWorkBranchType overloads. The three label methods share one
 * switch shape but differ: the enterprise label changes between the first two, and the selection
 * variant has its own defaults and a company label for type 5.
 */
package com.cmcc.cmrcs.android.ui.utils.osutils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.cmic.module_base.R;

public class EnterpriseContactNameCompatHelper {

    public static final String CHANNEL_TYPE_E            = "060";
    public static final String CHANNEL_TYPE_V            = "030";
    public static final String CHANNEL_TYPE_PARTY        = "020";
    public static final String CHANNEL_TYPE_FAMILY       = "010";
    public static final String CHANNEL_TYPE_YUN          = "110";
    public static final String CHANNEL_TYPE_SCHOOL       = "050";
    public static final String CHANNEL_TYPE_L            = "120";
    public static final String CHANNEL_TYPE_ANDFECTION   = "040";
    public static final String CHANNEL_TYPE_LOCAL        = "-1222";
    public static final String CHANNEL_TYPE_DEFAULT      = "999";


    /**
     * Extra key whose int value is one of the TYPE_ constants below; a missing key reads as
     * TYPE_NOT_FROM_WORK_BRANCH.
     */
    public static final String BUNDLE_KEY_FROM_WORK_BRANCH    = "from_work_branch";

    public static final int    TYPE_NOT_FROM_WORK_BRANCH      = 0;
    public static final int    TYPE_FROM_WORK_BRANCH_PARTY    = 1;
    public static final int    TYPE_FROM_WORK_BRANCH_ENTERPRISE = 2;
    public static final int    TYPE_FROM_WORK_BRANCH_FAMILY      = 3;
    public static final int    TYPE_FROM_WORK_BRANCH_SCHOOL  = 4;
    public static final int    TYPE_FROM_WORK_BRANCH_ANDFECTION  = 5;
    public static final int    TYPE_FROM_ALL_ENTERPRISE  = 6;

    private EnterpriseContactNameCompatHelper() {

    }

    /**
     * Null, empty, "999" and unknown codes all give TYPE_FROM_WORK_BRANCH_ANDFECTION (5).
     * CHANNEL_TYPE_ANDFECTION ("040") maps to the enterprise type instead, e.g. "030" and "040"
     * both give 2, and "-1222" gives 6.
     */
    public static int getTypeByCreateChannelInWorkPlatform(String createChannel) {
        int type = TYPE_FROM_WORK_BRANCH_ANDFECTION;
        if (TextUtils.isEmpty(createChannel)) {
            return type;
        }
        switch (createChannel) {
            case CHANNEL_TYPE_PARTY:
                type = TYPE_FROM_WORK_BRANCH_PARTY;
                break;
            case CHANNEL_TYPE_E:
            case CHANNEL_TYPE_V:
            case CHANNEL_TYPE_YUN:
            case CHANNEL_TYPE_L:
            case CHANNEL_TYPE_ANDFECTION:
                type = TYPE_FROM_WORK_BRANCH_ENTERPRISE;
                break;
            case CHANNEL_TYPE_FAMILY:
                type = TYPE_FROM_WORK_BRANCH_FAMILY;
                break;
            case CHANNEL_TYPE_SCHOOL:
                type = TYPE_FROM_WORK_BRANCH_SCHOOL;
                break;
            case CHANNEL_TYPE_LOCAL:
                type = TYPE_FROM_ALL_ENTERPRISE;
                break;
            case CHANNEL_TYPE_DEFAULT:
                type = TYPE_FROM_WORK_BRANCH_ANDFECTION;
                break;
            default:
        }
        return type;
    }
    @StringRes
    public static int getStringResByWorkBranchType(int type) {
        int stringRes = R.string.team;
        switch (type) {
            case TYPE_NOT_FROM_WORK_BRANCH:
                stringRes = R.string.team;
                break;
            case TYPE_FROM_WORK_BRANCH_PARTY:
                stringRes = R.string.s_enterprise_party_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ENTERPRISE:
                stringRes = R.string.contact_all_list;
                break;
            case TYPE_FROM_WORK_BRANCH_FAMILY:
                stringRes = R.string.s_family_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_SCHOOL:
                stringRes = R.string.s_school_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ANDFECTION:
                stringRes = R.string.team;
                break;
            case TYPE_FROM_ALL_ENTERPRISE:
                stringRes = R.string.all_team;
                break;
            default:
        }
        return stringRes;
    }

    @StringRes
    public static int getNewStringResByWorkBranchType(int type) {
        int stringRes = R.string.team;
        switch (type) {
            case TYPE_NOT_FROM_WORK_BRANCH:
                stringRes = R.string.team;
                break;
            case TYPE_FROM_WORK_BRANCH_PARTY:
                stringRes = R.string.s_enterprise_party_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ENTERPRISE:
                stringRes = R.string.employer_or_enterprise;
                break;
            case TYPE_FROM_WORK_BRANCH_FAMILY:
                stringRes = R.string.s_family_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_SCHOOL:
                stringRes = R.string.s_school_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ANDFECTION:
                stringRes = R.string.team;
                break;
            case TYPE_FROM_ALL_ENTERPRISE:
                stringRes = R.string.all_team;
                break;
            default:
        }
        return stringRes;
    }


    @StringRes
    public static int getSelectedStringResByWorkBranchType(int type) {
        int stringRes = R.string.select_enterprise_contact;
        switch (type) {
            case TYPE_NOT_FROM_WORK_BRANCH:
                stringRes = R.string.select_enterprise_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_PARTY:
                stringRes = R.string.s_enterprise_party_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ENTERPRISE:
                stringRes = R.string.employer_or_enterprise;
                break;
            case TYPE_FROM_WORK_BRANCH_FAMILY:
                stringRes = R.string.s_family_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_SCHOOL:
                stringRes = R.string.s_school_contact;
                break;
            case TYPE_FROM_WORK_BRANCH_ANDFECTION:
                stringRes = R.string.company_address;
                break;
            default:
        }
        return stringRes;
    }

    public static int getFromWorkBranchType(Intent intent) {
        // A null intent, no extras or a missing key all give TYPE_NOT_FROM_WORK_BRANCH (0).
        return intent != null && intent.getExtras() != null ? intent.getExtras().getInt(BUNDLE_KEY_FROM_WORK_BRANCH, TYPE_NOT_FROM_WORK_BRANCH) : TYPE_NOT_FROM_WORK_BRANCH;
    }

    public static int getFromWorkBranchType(Bundle extras) {
        // Same default of 0 for a null Bundle or missing key, for callers holding extras directly.
        return extras != null ? extras.getInt(BUNDLE_KEY_FROM_WORK_BRANCH, TYPE_NOT_FROM_WORK_BRANCH) : TYPE_NOT_FROM_WORK_BRANCH;
    }

}
