package com.example.native_friend_apk_service.provider;

import android.net.Uri;

/** The friends database's tables and views, under the friends provider's authority (PrinofenAssistantProvider). */
public final class DatabaseContract {
    /**
     * Must match the authority the provider declares; every URI below is built on it, so changing
     * it moves them all.
     */
    public static final String AUTHORITY = "com.welravio.rcs.assistant.provider";

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /** The user's friend groups (as ContactGroup). */
    public static final class GroupTable {
        /**
         * Same path as ContactGroup, so both classes address one table and either can be used.
         */
        public static final Uri CONTENT_URI = uri("contact_groups");
    }

    /** The user's friends with their group (group_id, group_name, user_id, mobile_no…). */
    public static final class ContactView {
        public static final Uri CONTENT_URI = uri("contact_views");
    }

    public static final class AppPreferences {
        public static final Uri CONTENT_URI = uri("app_preferences");
    }

    public static final class UserInfo {
        public static final Uri CONTENT_URI = uri("user_infos");
    }

    /** The versions of the user's profile, groups and friends lists (by mobile). */
    public static final class ContactListVersionTable {
        /**
         * The path is user_data_versions, not a name taken from the class, so look it up by this
         * string.
         */
        public static final Uri CONTENT_URI = uri("user_data_versions");
    }

    public static final class UserPreference {
        public static final Uri CONTENT_URI = uri("user_preferences");
    }

    public static final class NavigationGroup {
        public static final Uri CONTENT_URI = uri("navigation_groups");
    }

    public static final class NavigationItem {
        public static final Uri CONTENT_URI = uri("navigation_items");
    }

    public static final class ContactGroup {
        /**
         * Same path as GroupTable; a change to one path must be made to both.
         */
        public static final Uri CONTENT_URI = uri("contact_groups");
    }

    /** The user's friends, one row a friend. */
    public static final class Contact2 {
        /**
         * Rows here hold friends alone; the group of each friend comes from ContactView or the
         * relation table.
         */
        public static final Uri CONTENT_URI = uri("contacts");
    }

    public static final class ContactGroupRelation {
        public static final Uri CONTENT_URI = uri("contact_group_relations");
    }

    public static final class DiscussionGroup {
        public static final Uri CONTENT_URI = uri("discussion_groups");
    }

    public static final class DiscussionGroupMember {
        public static final Uri CONTENT_URI = uri("discussion_group_members");
    }

    public static final class ParticipantGroup {
        public static final Uri CONTENT_URI = uri("participant_groups");
    }

    public static final class ParticipantGroupMember {
        public static final Uri CONTENT_URI = uri("participant_group_members");
    }

    public static final class ConversationMessage {
        public static final Uri CONTENT_URI = uri("conversation_messages");
    }

    public static final class RichTextMessage {
        public static final Uri CONTENT_URI = uri("rich_text_messages");
    }

    public static final class Conversation2 {
        public static final Uri CONTENT_URI = uri("conversations");
    }

    public static final class ContactGroupView {
        public static final Uri CONTENT_URI = uri("contact_group_views");
    }

    public static final class ConversationMessageView {
        public static final Uri CONTENT_URI = uri("conversation_message_views");
    }
}
