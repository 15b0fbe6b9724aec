/*
 * Loads a cursor in the background through the parent loader, then turns each row into a
 * GroupMassModel in a list kept by an attached helper. loadInBackground gets the cursor from the
 * superclass, checks for cancellation and passes the cursor to the helper's changeCursorToData.
 * The helper checks the same loader's cancel flag on each row. Callers read the result through
 * getDataHelper().getMainDataList(), so setDataHelper must be called before loading for any
 * conversion to happen. A lock on the class lets only one conversion run at a time.
 */
package com.galratec.module_message.ui.model.impls;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.os.OperationCanceledException;

import com.chinamobile.app.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.utils.MulitCursorLoader;
import com.galratec.module_message.ui.model.GroupMassModel;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;

public class GroupSmsCursorLoader extends MulitCursorLoader {
    public GroupSmsCursorLoader(Context context) {
        super(context);
    }
    public GroupSmsCursorLoader(Context context, boolean isDateDesc) {
        super(context,isDateDesc);
    }

    public GroupSmsCursorLoader(Context context, boolean isDateDesc, boolean isMoniter) {
        super(context, isDateDesc, isMoniter);
    }

    /**
     * Returns the same cursor it converted, still open, so callers get both the cursor and the
     * helper's list. If the load was cancelled before conversion, the cursor is closed and
     * OperationCanceledException is thrown. Conversion errors are only logged, and the cursor is
     * still returned.
     */
    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        // The lock is on the class object, not the instance, so loaders of this type never convert
        // rows at the same time, even when there are several instances.
        synchronized (GroupSmsCursorLoader.class){
            if(isLoadInBackgroundCanceled()) {
                LogF.d("tigger-for-performance", "-----抛出异常1-----"+this+ TimeManager.currentTimeMillis());
                if (cursor != null) {
                    cursor.close();
                }
                throw new OperationCanceledException();
            }
            try {
                mDataHelper.changeCursorToData(cursor);
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", "DataHelper.changeCursorToData :" + e.getMessage());
            }
            return cursor;
        }
    }


    /**
     * Receives each loaded cursor. It is set from outside through setDataHelper, and no
     * constructor here creates it.
     */
    CursorToDataHelper mDataHelper;

    /**
     * Keeps a reference back to its loader so the row loop can check that loader's cancel flag.
     */
    public static class CursorToDataHelper{
        private Context mContext;
        private GroupSmsCursorLoader cl;
        public CursorToDataHelper(Context c, GroupSmsCursorLoader cl) {
            mContext = c;
            this.cl = cl;
        }
        /**
         * Main datas
         */
        private ArrayList<GroupMassModel> mMainDataList;

        /**
         * Returns the list built by the latest changeCursorToData call. It is null before the
         * first call and empty if the cursor had no rows.
         */
        public ArrayList<GroupMassModel> getMainDataList() {
            return mMainDataList;
        }

        /**
         * Converts every row of the cursor into the main data list
         */
        private void changeCursorToData(Cursor cursor) {
            // A new list is assigned before the emptiness check, so a null, closed or empty cursor
            // leaves an empty list instead of the previous result.
            mMainDataList = new ArrayList<GroupMassModel>();
            if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
                LogF.e("MulitCursorLoader", "mCursor is empty ..");
                return;
            }
            do {
                // Checked on every row so a long cursor can stop partway. The list then holds only
                // the rows converted so far, and the cursor is not closed here.
                if(cl.isLoadInBackgroundCanceled()) {
                    LogF.d("tigger-for-performance", "-----抛出异常2-----"+cl+ TimeManager.currentTimeMillis());
                    throw new OperationCanceledException();
                }
                GroupMassModel value = getValueFromCursor(cursor);
                if (value != null) {
                    mMainDataList.add(value);
                }
            } while (cursor.moveToNext());

        }

        /**
         * Each parsed field is read inside its own try, so an exception from reading or parsing is
         * logged and that field keeps its default while the other fields still fill in. For
         * example, a date of "abc" makes Long.valueOf throw, so setDate is skipped.
         */
        private GroupMassModel getValueFromCursor(Cursor cursor) {
            GroupMassModel groupMassModel = new GroupMassModel();
            // The column index is built again for every row from the same cursor.
            BeanUtils.ColumnIndex mColumnIndex = new BeanUtils.ColumnIndex(cursor);
            try {
                String value = mColumnIndex.getValue(cursor, "_id");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setId(Long.valueOf(value));
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }
            try {
                String value = mColumnIndex.getValue(cursor, "address");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setAddress(value);
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }
            try {
                String value = mColumnIndex.getValue(cursor, "send_address");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setSendAddress(value);
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }
            // body has no try and no empty check, so an empty value is stored as it is, and an
            // exception here leaves the row loop.
            groupMassModel.setBody(mColumnIndex.getValue(cursor, "body"));
            try {
                String value = mColumnIndex.getValue(cursor, "date");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setDate(Long.valueOf(value));
                    }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }

            try {
                String value = mColumnIndex.getValue(cursor, "status");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setStatus(Integer.valueOf(value));
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }
            try {
                String value = mColumnIndex.getValue(cursor, "type");
                if (!StringUtil.isEmpty(value)) {
                    // SMS type 1 (received) maps to one box type, everything else to the other
                    if (Integer.parseInt(value) == 1) {
                        groupMassModel.setBoxType(262144);
                    } else {
                        groupMassModel.setBoxType(8);
                    }
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }
            try {
                String value = mColumnIndex.getValue(cursor, "person");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setPerson(value);
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }

            // This runs after person, so when both columns have values, sendeeName replaces
            // person.
            try {
                String value = mColumnIndex.getValue(cursor, "sendeeName");
                if (!StringUtil.isEmpty(value)) {
                    groupMassModel.setPerson(value);
                }
            } catch (Exception e) {
                LogF.e("MulitCursorLoader", e.getMessage());
            }

            return groupMassModel;
        }

    }

    public CursorToDataHelper getDataHelper() {
        return mDataHelper;
    }

    /**
     * This must be called before loadInBackground runs, or no converted list is produced.
     */
    public void setDataHelper(CursorToDataHelper cursorToDataHelper) {
        mDataHelper = cursorToDataHelper;
    }
}
