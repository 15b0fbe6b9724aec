package com.welravio.rcs.business.provider;

import android.database.DatabaseUtils;
import android.net.Uri;

/**
 * The message store as the older client names it: the running program's store
 * ({@link com.ixvono.business.provider.Conversations}, whose tables it inherits) and the phone's own SMS
 * store under the older names. Each older name is the running store's table that holds the same rows
 * (its messages of every box type are in one table, Message; the chats in Conversation).
 */
public class Conversations extends com.ixvono.business.provider.Conversations {

    /** The rows whose address is this one. */
    public static String addressSelection(String address) {
        return "address=" + DatabaseUtils.sqlEscapeString(String.valueOf(address));
    }

    public static String getAddressSelection(String address) {
        return addressSelection(address);
    }

    public static String selectionByAddress(String address) {
        return addressSelection(address);
    }

    /** The older client's name of {@link #buildWhereAddress}. */
    public static String buildAddressSelection(String address) {
        return buildWhereAddress(address);
    }

    /** The phone's own SMS store. */
    public static final class Sms {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
        public static final Uri THREADS_URI = SMS.CONTENT_URI_CONVERSATION;
        public static final Uri PAROLE_URI = Message.CONTENT_URI;
        /** The address of an SMS thread by its id. */
        public static final Uri THREAD_ADDRESS_URI = SystemSms.CANONICAL_ADDRESSES_URI;
    }

    /** The phone's SMS and MMS threads and their addresses. */
    public static final class SystemSms {
        public static final Uri CONTENT_URI = Uri.parse("content://mms-sms/conversations");
        public static final Uri THREADS_URI = SMS.CONTENT_URI_CONVERSATION;
        public static final Uri CANONICAL_ADDRESSES_URI = Uri.parse("content://mms-sms/canonical-addresses");
    }

    public static final class SmsMessages {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    /** The phone's SMS rows that the older search merges with the store's messages (box type 1025). */
    public static final class RichMessageTable {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    /** The SMS thread of each address. */
    /** The enriched-call number library (the companies' numbers, card kinds and pages). */
    public static final class ShopTable {
        public static final Uri CONTENT_URI = EnrichCall.CONTENT_URI;
    }

    /** The SMS by thread (the global search groups them by thread_id): the phone's SMS store. */
    public static final class ThreadMessages {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    public static final class GroupSms {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    public static final class ThreadIds {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    public static final class Messages {
        public static final Uri CONTENT_URI = Message.CONTENT_URI;
    }

    public static final class NormalMessages {
        public static final Uri CONTENT_URI = Message.CONTENT_URI;
    }

    /** The RCS messages (one-to-one chats): the running store's Message table. */
    public static final class RcsMessage {
        public static final Uri CONTENT_URI = Message.CONTENT_URI;
    }

    /** The messages held back from blocked numbers and strangers. */
    /** The older client's call log of multi-party calls: the running store's {@code MultiCallLog}. */
    public static final class CallLogUris {
        public static final Uri CONTENT_URI = MultiCallLog.CONTENT_URI;
        public static final Uri uri = MultiCallLog.CONTENT_URI;
    }

    public static final class MessageTable {
        public static final Uri CONTENT_URI = BlackListMessage.CONTENT_URI;
    }

    public static final class ParoleMessages {
        public static final Uri CONTENT_URI = Message.CONTENT_URI;
    }

    public static final class ConversationMessageTable {
        public static final Uri CONTENT_URI = Message.CONTENT_URI;
    }

    public static final class GroupChats {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    public static final class GroupMessages {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    /** The group chats' messages. */
    public static final class GroupMessage {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    /** The group chats by address. */
    public static final class GroupList {
        public static final Uri CONTENT_URI = GroupInfo.CONTENT_URI;
    }

    public static final class GroupMessageTable {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    public static final class GroupMessageTables {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    public static final class Groups {
        public static final Uri CONTENT_URI = GroupInfo.CONTENT_URI;
    }

    /** The group chats with their group id ("identify") by address. */
    public static final class GroupConversation {
        public static final Uri CONTENT_URI = GroupInfo.CONTENT_URI;
    }

    public static final class GroupMembers {
        public static final Uri CONTENT_URI = GroupMember.CONTENT_URI;
    }

    /** The phone's own SMS store, whose locked messages the favourites list shows. */
    public static final class SmsFav {
        public static final Uri CONTENT_URI = SMS.CONTENT_URI;
    }

    public static final class Favorites {
        public static final Uri CONTENT_URI = Favorite.CONTENT_URI;
    }

    /** The group chats' members (address, person, group_id). */
    public static final class Participant {
        public static final Uri CONTENT_URI = GroupMember.CONTENT_URI;
    }

    public static final class GroupNotifySms {
        public static final Uri CONTENT_URI = GroupNotify.CONTENT_URI;
    }

    public static final class TempMessages {
        public static final Uri CONTENT_URI = TempMessage.CONTENT_URI;
    }

    /** The chats: one row an address and box type. */
    public static final class ConvTable {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
    }

    public static final class Conv {
        public static final Uri CONTENT_URI = com.ixvono.business.provider.Conversations.Conv.CONTENT_URI;
        /** A chat whose messages are all gone. */
        public static final android.content.ContentValues UPDATE_EMPTY = Conversation.emptyValues;
    }

    public static final class ConversationTable {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
    }

    public static final class ConversationList {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
        public static final android.content.ContentValues EMPTY_CONTENT = Conversation.emptyValues;
    }

    public static final class ConvCacheTable {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
    }

    /** A chat's pinned and muted times (top_date, slient_date) by its address. */
    public static final class CommonThreads {
        public static final Uri CONTENT_URI = ConvFlag.CONTENT_URI;
    }

    public static final class ChatRoom {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
    }

    public static final class Sessions {
        public static final Uri CONTENT_URI = Conversation.CONTENT_URI;
    }

    /** A chat's pinned, silent and reminder dates. */
    public static final class AutoScroll {
        public static final Uri CONTENT_URI = ConvFlag.CONTENT_URI;
    }

    public static final class PlatformMessages {
        public static final Uri CONTENT_URI = Platform.CONTENT_URI;
    }

    public static final class PublicAccountMessages {
        public static final Uri CONTENT_URI = Platform.CONTENT_URI;
    }

    public static final class PublicAccountMessageTable {
        public static final Uri CONTENT_URI = Platform.CONTENT_URI;
    }

    public static final class PlatformTable {
        public static final Uri CONTENT_URI = Platform.CONTENT_URI;
    }

    public static final class PlatformConversations {
        public static final Uri CONTENT_URI = PlatFormConversation.CONTENT_URI;
    }

    public static final class PlatformMenus {
        public static final Uri CONTENT_URI = PlatformMenu.CONTENT_URI;
    }

    /** The public accounts the user follows. */
    public static final class PlatformSubscriptions {
        public static final Uri CONTENT_URI = PlatformInfo.CONTENT_URI;
    }

    public static final class PublicAccounts {
        public static final Uri CONTENT_URI = PlatformInfo.CONTENT_URI;
    }

    /** The public accounts of the older list screen: the followed ones of the running store. */
    public static final class PublicAccount {
        public static final Uri CONTENT_URI = PlatformInfo.CONTENT_URI;
    }

    public static final class PlatformAccounts {
        public static final Uri CONTENT_URI = PlatformInfo.CONTENT_URI;
    }

    public static final class PlatformCards {
        public static final Uri CONTENT_URI = PlatformDetailInfo.CONTENT_URI;
    }

    public static final class MailOAMessages {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class OneLevelMailOAMessages {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    /** The mail and OA notices (OA ones are box type 16384). */
    public static final class Mail {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class MailMessages {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class OaMail {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class OaMailMessages {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class Mails {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class MailTable {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    public static final class MailOAConversations {
        public static final Uri CONTENT_URI = MailOAConversation.CONTENT_URI;
    }

    /**
     * The mail-assistant list as the older client reads it: one row a sender, with its unread, mail and attachment
     * counts (the running store's MailAssistantConversation; its notices stand in MailAssistantMessages).
     */
    public static final class MailAssistant {
        public static final Uri CONTENT_URI = MailAssistantConversation.CONTENT_URI;
    }

    /** The 139 mailbox's notices. */
    public static final class ExchangeMails {
        public static final Uri CONTENT_URI = com.ixvono.business.provider.Conversations.MailAssistant.CONTENT_URI;
    }

    public static final class MailAssistantMessages {
        public static final Uri CONTENT_URI = com.ixvono.business.provider.Conversations.MailAssistant.CONTENT_URI;
    }

    /** The mail assistant's notices as the older search reads them (box type 4096). */
    public static final class RecordGroupMessageTable {
        public static final Uri CONTENT_URI = com.ixvono.business.provider.Conversations.MailAssistant.CONTENT_URI;
    }

    public static final class MailAssistantConversations {
        public static final Uri CONTENT_URI = MailAssistantConversation.CONTENT_URI;
    }

    /** The group chats' messages, which the older client read as one inbox (box type 8). */
    public static final class ExtInbox {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    public static final class SysMessages {
        public static final Uri CONTENT_URI = SysMsg.CONTENT_URI;
    }

    public static final class SystemMessages {
        public static final Uri CONTENT_URI = SysMsg.CONTENT_URI;
    }

    public static final class SystemMessage {
        public static final Uri CONTENT_URI = SysMsg.CONTENT_URI;
    }

    /** The group chats' messages. */
    public static final class GroupChat {
        public static final Uri CONTENT_URI = Group.CONTENT_URI;
    }

    /** The second-level mail and OA notices. */
    public static final class MailOAMessage {
        public static final Uri CONTENT_URI = MailOA.CONTENT_URI;
    }

    /** The read state of the phone's SMS and MMS (thread_id, read). */
    public static final class SmsMmsStatus {
        public static final Uri CONTENT_URI = SmsMmsReadStatus.CONTENT_URI;
    }

    /** The phone's own SMS and MMS store. */
    public static final class SmsMms {
        public static final Uri SMS_URI = SMS.CONTENT_URI;
        public static final Uri MMS_URI = SMS.CONTENT_URI_MMS;
        public static final Uri MMS_PART_URI = Uri.parse("content://mms/part");
        public static final Uri THREAD_URI = Uri.parse("content://mms-sms/conversations");
    }

    /** The enterprise address book's employees. */
    public static final class Employees {
        public static final Uri CONTENT_URI = Employee.CONTENT_URI;
    }

    /** The marks the user gave strange numbers (address, mark_content). */
    public static final class CallMarks {
        public static final Uri CONTENT_URI = CallMark.CONTENT_URI;
    }
}
