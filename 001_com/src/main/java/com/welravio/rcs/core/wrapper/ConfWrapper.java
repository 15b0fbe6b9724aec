package com.welravio.rcs.core.wrapper;

/**
 * The older client's conference commands of the media engine.
 */
public interface ConfWrapper {

    int rcsImConfMSubsConfLst();

    /**
     * Subscribes to one conference by its URI, where the method above subscribes to the list.
     */
    int rcsImConfMSubsConf(String confUri);

    int rcsImConfMGetConfGrpSize();

    int rcsImConfMGetConfGrpId(int id);

    String rcsImConfMGetConfGrpSessId(int id);

    String rcsImConfMGetConfConvId(int id);

    String rcsImConfMGetConfName(int id);

    boolean rcsImConfGetActive(int id);

    boolean rcsImConfGetLocked(int id);

    int rcsImConfGetMaxUsrCnt(int id);

    int rcsImConfGetUsrCnt(int id);

    String rcsImConfGetSubject(int id);

    int rcsImConfGetPartpLstId(int id);
}
