/*
 * Turns group-member database rows into GroupMember objects with a pinyin string and an index
 * letter, orders members by that letter, and maps each letter to the position where its run of
 * members starts. The usual path is cursorToGroupMember, then sorting with
 * GroupInfoPinyinComparator, then getindexData, which relies on the sort having put equal letters
 * next to each other. clearDupMember works directly on the stored GroupMember table.
 */
package com.cmcc.cmrcs.android.data.group;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import net.sourceforge.pinyin4j.lite.PinyinHelper;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class GroupMemberUtil {
    private static final String TAG = GroupMemberUtil.class.getSimpleName();

    /**
     * Reads from the first row to the last, and stops early if the cursor is closed during the
     * loop. A null, closed or empty cursor gives an empty list. groupId is used only for the
     * nickname lookup, and groupType is stored on every member as its box type.
     */
    public static List<GroupMember> cursorToGroupMember(Context context, Cursor cursor, String groupId, int groupType) {

        List<GroupMember> groupMembers = new ArrayList<>();

        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            LogF.e(TAG, "cursor is empty ..");
            return groupMembers;
        }

        GroupMember groupMember;

        do {
            groupMember = new GroupMember();

            groupMember.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            String phone = cursor.getString(cursor.getColumnIndex("address"));

            // The address is stored in the form PhoneUtils.getMinMatchNumber returns, and the
            // nickname lookup below uses that same form.
            groupMember.setAddress(PhoneUtils.getMinMatchNumber(phone));
            groupMember.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));

            String name = cursor.getString(cursor.getColumnIndex("person"));

            // An empty person column falls back to the member's nickname for this number in this
            // group.
            if(TextUtils.isEmpty(name))
                name = NickNameUtils.getNickName(context, PhoneUtils.getMinMatchNumber(phone), groupId);

            groupMember.setPerson(name);

            // A letter is set only when the name is non-empty and gives a non-empty pinyin string.
            // A phonebook label that is one uppercase letter A to Z is kept as it is, and any
            // other label, such as a digit or symbol, becomes "#".
            if (name.length() > 0) {
                String pinyin = PinyinHelper.getInstance().getFirstPinyins(name);
                if (!"".equals(pinyin)) {
                    groupMember.setPinyin(pinyin);
                    String labelIndex = PureContactAccessor.getPhonebookLabel(name, true);
                    if (labelIndex.matches("[A-Z]")) {
                        groupMember.setLetter(labelIndex);
                    } else {
                        groupMember.setLetter("#");
                    }
                }
            }

            groupMember.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
            groupMember.setBoxType(groupType);

            // If reading the level column throws, the member keeps level 1.
            int level = 1;
            try {
                level = cursor.getInt(cursor.getColumnIndex("level"));
            }catch (Exception e){
                e.printStackTrace();
            }
            groupMember.setMemberLevel(level);

            groupMembers.add(groupMember);
            LogF.i(TAG, "changeCursorToData phone = " + groupMember.getAddress() + " name = " + groupMember.getPerson());

        } while (!cursor.isClosed() && cursor.moveToNext());

        return groupMembers;
    }

    /**
     * Records the index of the first member in each run of equal letters. For example, letters A,
     * A, B, #, # give {A=0, B=2, #=3}. Each letter is compared only with the previous new letter,
     * so the list must already be sorted by letter; with A, B, A the later A overwrites its
     * position and the result is {A=2, B=1}.
     */
    public static LinkedHashMap<String, Integer> getindexData(List<GroupMember> memberNode) {
        // 索引info 记录每一组首拼音第一个所在位置、、第一个数据，字母A,第2组字母B，依次类推
        LinkedHashMap<String, Integer> indexInfo = new LinkedHashMap<>();
        // 存放字母
        List<String> list = new ArrayList<>();

        if (memberNode == null || memberNode.size() == 0) {
            return indexInfo;
        }
        list.add(memberNode.get(0).getLetter());
        // index 索引，第一位置0，依次类推
        indexInfo.put(memberNode.get(0).getLetter(), 0);
        for (int i = 1; i < memberNode.size(); i++) {
            if (!list.get(list.size() - 1).equals(
                    memberNode.get(i).getLetter())) {
                // 第一遍此字母，添加
                list.add(memberNode.get(i).getLetter());
                indexInfo.put(memberNode.get(i).getLetter(), i);

            }
        }
        return indexInfo;
    }


    public static class GroupInfoPinyinComparator implements Comparator<GroupMember> {

        @Override
        public int compare(GroupMember o1, GroupMember o2) {

            // "@" sorts before everything and "#" sorts after everything; other letters compare as
            // strings. Equal letters, including two "@" or two "#" entries, compare as 0.
            if (o1.getLetter().equals(o2.getLetter())) {
                return 0;
            } else if (o1.getLetter().equals("@")
                    || o2.getLetter().equals("#")) {
                return -1;
            } else if (o1.getLetter().equals("#")
                    || o2.getLetter().equals("@")) {
                return 1;
            } else {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        }

    }

    /**
     * Keeps only the row with the highest _id for each address and group_id pair and deletes the
     * rest. The raw database is cast to SQLCipher's SQLiteDatabase, so dbtmp must wrap one. Any
     * error is logged and not rethrown.
     */
    public static void clearDupMember(Database dbtmp) {
        try {
            ((SQLiteDatabase)dbtmp.getRawDatabase()).execSQL("delete from GroupMember where GroupMember._id not in (select MAX(GroupMember._id) from GroupMember group by GroupMember.address, GroupMember.group_id) ");
        }catch (Exception e){
            LogF.e(TAG, "clearDupMember:" + e.getMessage());
        }
    }
}
