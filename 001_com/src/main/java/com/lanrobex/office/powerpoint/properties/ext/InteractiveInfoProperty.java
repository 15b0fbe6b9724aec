/*
 * Holds the interactive behavior of an object: what triggers it, which action runs, which slide
 * jump or link kind applies, numeric references to a sound and an ex-hyperlink entry, and a begin
 * and end text position. All fields are plain values set and read through matching setters and
 * getters. equals compares most of them field by field.
 */
package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.Property;

/**
 * 超链接属性
 *
 */
public class InteractiveInfoProperty implements Property {

    public enum InteractiveType {
        MouseClick, MouseOver
    }

    public enum InteractiveAction {
        NoAction,
        MacroAction,
        RunProgramAction,
        JumpAction,
        HyperlinkAction,
        OLEAction,
        MediaAction,
        CustomShowAction,
    }

    /**
     * NoJump is an explicit constant, separate from leaving the jump field null. NoAction plays
     * the same role for actions.
     */
    public enum InteractiveJump {
        NoJump,
        NextSlide,
        PreviousSlide,
        FirstSlide,
        LastSlide,
        LastSlideViewed,
        EndShow,
    }

    /**
     * Nil is a constant of its own, distinct from an unset, null hyperlink type.
     */
    public enum LinkTo {
        NextSlide,
        PreviousSlide,
        FirstSlide,
        LastSlide,
        CustomShow,
        SlideNumber,
        Url,
        OtherPresentation,
        OtherFile,
        Nil
    }

    /**
     * The enum fields stay null until set, and equals compares them with ==, so two unset fields
     * count as equal.
     */
    private InteractiveType m_interactiveType;
    private int m_beginTextPos;
    private int m_endTextPos;
    private int m_soundIdRef;
    private int m_exHyperlinkIdRef;
    private InteractiveAction m_action;
    private InteractiveJump m_jump;
    private LinkTo m_hyperlinkType;

    @Override
    public boolean equals(Property another) {
        if (another instanceof InteractiveInfoProperty) {
            final InteractiveInfoProperty op2 = (InteractiveInfoProperty) another;
            // The begin and end text positions take no part in equality, so objects that differ
            // only in those two values are equal. Enum constants are compared by identity, which
            // is exact for enums.
            return getInteractiveType() == op2.getInteractiveType()
                    && getSoundIdRef() == op2.getSoundIdRef()
                    && getExHyperlinkIdRef() == op2.getExHyperlinkIdRef()
                    && getAction() == op2.getAction()
                    && getJump() == op2.getJump()
                    && getHyperlinkType() == op2.getHyperlinkType()
                    ;
        }
        return false;
    }

    public InteractiveType getInteractiveType() {
        return m_interactiveType;
    }

    public void setInteractiveType(InteractiveType m_interactiveType) {
        this.m_interactiveType = m_interactiveType;
    }

    public int getBeginTextPos() {
        return m_beginTextPos;
    }

    public void setBeginTextPos(int m_beginTextPos) {
        this.m_beginTextPos = m_beginTextPos;
    }

    public int getEndTextPos() {
        return m_endTextPos;
    }

    public void setEndTextPos(int m_endTextPos) {
        this.m_endTextPos = m_endTextPos;
    }

    public int getSoundIdRef() {
        return m_soundIdRef;
    }

    public void setSoundIdRef(int m_soundIdRef) {
        this.m_soundIdRef = m_soundIdRef;
    }

    public int getExHyperlinkIdRef() {
        return m_exHyperlinkIdRef;
    }

    public void setExHyperlinkIdRef(int m_exHyperlinkIdRef) {
        this.m_exHyperlinkIdRef = m_exHyperlinkIdRef;
    }

    public InteractiveAction getAction() {
        return m_action;
    }

    public void setAction(InteractiveAction m_action) {
        this.m_action = m_action;
    }

    public InteractiveJump getJump() {
        return m_jump;
    }

    public void setJump(InteractiveJump m_jump) {
        this.m_jump = m_jump;
    }

    public LinkTo getHyperlinkType() {
        return m_hyperlinkType;
    }

    public void setHyperlinkType(LinkTo m_hyperlinkType) {
        this.m_hyperlinkType = m_hyperlinkType;
    }
}
