/*
 * A process-wide registry that gives Java-side integer ids to native doodle action handles created
 * by MtcD2. createAction and parseAction each make a native action, store it under a new id and
 * return that id. The other methods look the handle up by that id and pass it to the matching
 * MtcD2 call, so an id must come from one of those two methods before it is used.
 */
package com.galratec.module_call.ui.doodle;

import android.util.SparseArray;

import com.zenrimex.cmcc.app.lemon.MtcD2;
import com.zenrimex.cmcc.app.lemon.SWIGTYPE_p_MTC_ACT;

public class DoodleEngine {

    /**
     * deleteAction releases the native action but leaves its id here, so a deleted id must not be
     * reused.
     */
    private SparseArray<SWIGTYPE_p_MTC_ACT> mActIdList = new SparseArray<>();

    private DoodleEngine() {
    }

    public static DoodleEngine getInstance() {
        return DoodleEngineHolder.INSTANCE;
    }

    /**
     * Pre-incremented before use, so the first id issued is 1 and 0 is never handed out.
     */
    private int mId = 0;

    public long createAction(){
        // Ids always grow, so SparseArray.append can add the entry at the end without searching.
        mActIdList.append(++mId, MtcD2.Mtc_D2CreateAction());
        return mId;
    }

    public int addActionPosition(long act, float x, float y){
        // The long id is narrowed to int. An id that was never issued gets null from
        // SparseArray.get, and that null is passed on to the native call.
        return MtcD2.Mtc_D2AddActionPosition(mActIdList.get((int) act), x, y);
    }

    public int setActionParms(long act, String szParms) {
        return MtcD2.Mtc_D2SetActionParms(mActIdList.get((int) act), szParms);
    }

    public String printAction(long act) {
        return MtcD2.Mtc_D2PrintAction(mActIdList.get((int) act));
    }

    public void deleteAction(long act) {
        MtcD2.Mtc_D2DeleteAction(mActIdList.get((int) act));
    }

    public long parseAction(String szParms){
        mActIdList.append(++mId, MtcD2.Mtc_D2ParseAction(szParms));
        return mId;
    }

    public String getActionParms(long act) {
        return MtcD2.Mtc_D2GetActionParms(mActIdList.get((int) act));
    }

    public String getActionPath(long act) {
        return MtcD2.Mtc_D2GetActionPath(mActIdList.get((int) act));
    }

    /**
     * The nested holder class creates the single instance lazily, the first time getInstance is
     * called.
     */
    private static final class DoodleEngineHolder {
        private static final DoodleEngine INSTANCE = new DoodleEngine();
    }

}
