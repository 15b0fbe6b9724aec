package com.welravio.rcs.core.sim.model;

import com.ixvono.core.cmccauth.bean.AuthSimInfo;

/**
 * The older client's view of the phone's SIM cards: the running program's {@link AuthSimInfo}
 * (count, operators, IMSIs, numbers, slot ids) with the older client's own questions on it.
 */
public class SimInfo extends AuthSimInfo {

    public SimInfo() {
    }

    /**
     * Copies every field of the given info. A null info throws NullPointerException.
     */
    public SimInfo(AuthSimInfo info) {
        setSimCount(info.getSimCount());
        setSdkVersion(info.getSdkVersion());
        setDefaultDataSimId(info.getDefaultDataSimId());
        setSimId1(info.getSimId1());
        setSimId2(info.getSimId2());
        setOperator1(info.getOperator1());
        setOperator2(info.getOperator2());
        setImsi1(info.getImsi1());
        setImsi2(info.getImsi2());
        setNum1(info.getNum1());
        setNum2(info.getNum2());
        setSubId1(info.getSubId1());
        setSubId2(info.getSubId2());
        setCrrentLoginSimId(info.getCrrentLoginSimId());
        setCrrentLoginSimImsi(info.getCrrentLoginSimImsi());
    }

    /** Whether the phone's cards were read: at least one card. */
    public boolean isValid() {
        return getSimCount() > 0;
    }

    /** The first card's operator ("CMCC", "CUCC", "CTCC"). */
    public String getOperator() {
        return getOperator1();
    }

    /** The second card's operator. */
    public String getSecondaryOperator() {
        return getOperator2();
    }

    /** The card slot (1 or 2) the user logged in with, 0 before a login. */
    public int getLoginSimId() {
        // Stored ids are 0-based: stored 0 gives slot 1, and stored 1 gives slot 2.
        return getCrrentLoginSimId() + 1;
    }

    public void setLoginSimId(int slot) {
        // This is the inverse of getLoginSimId: slot 2 is stored as 1.
        setCrrentLoginSimId(slot - 1);
    }

    /** The card slot (1 or 2) the user logged in with, -1 before a login. */
    public int getSimId() {
        // The check comes before the conversion, so an unchosen card reads -1 rather than the
        // unchosen id plus one.
        return getCrrentLoginSimId() == DEFAULT_UNLOGIN_SIM_ID ? -1 : getLoginSimId();
    }

    public void setSimId(int slot) {
        setLoginSimId(slot);
    }

    /** A login was made with one of these cards (the login stored its IMSI). */
    public boolean isAuthorized() {
        // A null IMSI and an empty IMSI both count as no login.
        return getCrrentLoginSimImsi() != null && !getCrrentLoginSimImsi().isEmpty();
    }

    /** The first card's operator. */
    public String getFirstSimCarrier() {
        return getOperator1();
    }

    /** The second card's operator. */
    public String getSecondSimCarrier() {
        return getOperator2();
    }

    /** No card of the operator whose login this client uses. */
    public boolean isOtherOperator() {
        return isOtherSipLogin();
    }

    /** Whether the phone holds a card of the operator whose login this client uses. */
    public boolean isSupported() {
        return getSimCount() > 0 && !isOtherSipLogin();
    }

    /** Whether this is the same SIM card(s) as the other: the IMSIs match slot by slot. */
    public boolean isSameSim(SimInfo info) {
        // Gives the same result as isSameAs: both return isSimChange(info) unchanged.
        return isSimChange(info);
    }

    /** One SIM card, of the operator whose login (SIP account) this client uses. */
    public boolean isSingleSimOwnSip() {
        return getSimCount() == 1 && !isOtherSipLogin();
    }

    /** No SIM card of that operator: the login goes by another account. */
    public boolean hasOtherSipLogin() {
        return isOtherSipLogin();
    }

    /**
     * The cards by operator: SIM_TWO_CMCC, SIM_ONE_CMCC_ONE_OTHER, SIM_TWO_OTHER, SIM_ONE_CMCC, SIM_ONE_OTHER, or 0
     * without a card.
     */
    public int getSimType() {
        // Counts the CMCC cards (0, 1 or 2). equals is called on the constant, so a null operator
        // counts as not CMCC.
        int cmcc = (CMCC.equals(getOperator1()) ? 1 : 0) + (CMCC.equals(getOperator2()) ? 1 : 0);
        // Only the first two slots are looked at. For example, a count of 2 with one CMCC card
        // gives SIM_ONE_CMCC_ONE_OTHER.
        if (getSimCount() >= 2) {
            return cmcc == 2 ? SIM_TWO_CMCC : cmcc == 1 ? SIM_ONE_CMCC_ONE_OTHER : SIM_TWO_OTHER;
        }
        if (getSimCount() == 1) {
            // The single card may sit in either slot, so a CMCC card in slot 2 still gives
            // SIM_ONE_CMCC.
            return cmcc > 0 ? SIM_ONE_CMCC : SIM_ONE_OTHER;
        }
        // A count of 0 or below gives 0.
        return 0;
    }

    /** Two cards in the phone. */
    public boolean isDoubleSim() {
        // Means exactly two cards; getSimType treats any count of 2 or more as two.
        return getSimCount() == 2;
    }

    public boolean hasSim1Cmcc() {
        return isSim1IsCmcc();
    }

    public boolean hasSim2Cmcc() {
        return isSim2IsCmcc();
    }

    public int getSim1Id() {
        return getSimId1();
    }

    public int getSim2Id() {
        return getSimId2();
    }

    public String getSim1Imsi() {
        return getImsi1();
    }

    public String getSim2Imsi() {
        return getImsi2();
    }

    public String getSim1Operator() {
        return getOperator1();
    }

    public String getSim2Operator() {
        return getOperator2();
    }

    /** The id of the card the user chose to log in with; -1 when none is chosen. */
    public int getDefaultSimId() {
        // Returns the stored id unchanged (0-based), unlike getLoginSimId and getSimId, which add
        // one.
        return getCrrentLoginSimId();
    }

    public void setDefaultSimId(int simId) {
        setCrrentLoginSimId(simId);
    }

    /** A card was chosen to log in with. */
    public boolean isSimSelected() {
        return getCrrentLoginSimId() != DEFAULT_UNLOGIN_SIM_ID;
    }

    /** The same cards as the other (their IMSIs match slot by slot). */
    public boolean isSameAs(SimInfo info) {
        return isSimChange(info);
    }
}
