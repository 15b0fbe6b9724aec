/*
 * Parses and rebuilds an animation time-node record: the byte constructor reads the 8-byte header,
 * splits the rest into child records, then sorts each child by its class into a typed field or
 * array. Single-valued children land in their own fields, and time conditions are bucketed by
 * their header instance into begin, end or end-sync. Repeating children such as modifiers, slaves
 * and nested time nodes are gathered into arrays. The nested nodes make a tree of this same type.
 * The typed fields are views onto m_children, and m_children alone is what writeOut serializes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Time动画效果节点容器
 */
public class ExtTimeNodeContainer extends RecordContainer{

    /**
     * Constant for ExtTimeNodeContainer
     */
    public static final int EXTTIMENODECONTAINER = 1;
    /**
     * Record type returned by getRecordType and stamped into the header by the no-arg constructor.
     */
    public static final int TYPE = 0xf144;

    @Override
    public long getRecordType() {
        return TYPE;
    }
    /********** Fields ************/
    private TimeNodeAtom m_timeNodeAtom;
    /**
     * Each single-valued child field holds the last child of its class seen while parsing, or null
     * if none appeared. A setter replaces only this reference and leaves m_children, and so the
     * written bytes, unchanged.
     */
    private TimePropertyList m_timePropertyList4TimeNodeContainer;
    private TimeAnimateBehaviorContainer m_timeAnimateBehaviorContainer;
    private TimeColorBehaviorContainer m_timeColorBehaviorContainer;
    private TimeEffectBehaviorContainer m_timeEffectBehaviorContainer;
    private TimeMotionBehaviorContainer m_timeMotionBehaviorContainer;
    private TimeRotationBehaviorContainer m_timeRotationBehaviorContainer;
    private TimeScaleBehaviorContainer m_timeScaleBehaviorContainer;
    private TimeSetBehaviorContainer m_timeSetBehaviorContainer;
    private TimeCommandBehaviorContainer m_timeCommandBehaviorContainer;
    private ClientVisualElementContainer m_clientVisualElementContainer;
    private TimeIterateDataAtom m_timeIterateDataAtom;
    private TimeSequenceDataAtom m_timeSequenceDataAtom;
    /**
     * Begin and end conditions are filled only by the parsing constructor and are empty rather
     * than null after it. The no-arg constructor leaves them null.
     */
    private TimeConditionContainer[] m_beginTimeConditions;
    private TimeConditionContainer[] m_endTimeConditions;
    private TimeModifierAtom[] m_timeModifierAtomSet;
    private SlaveContainer[] m_slaveContainers;
    /**
     * Nested time nodes of the same type, which form the timing tree. This array is empty on a
     * fresh node and, after parsing, in record order.
     */
    private ExtTimeNodeContainer[] m_extTimeNodeChildren;
    /**
     * Only the condition with instance 5 goes here. If several appear, the last one wins.
     */
    private TimeConditionContainer m_timeEndSyncTimeCondition;

    //////////////////////////////////////////////////////////////////////
    // Getters and Setters
    public TimeNodeAtom getTimeNodeAtom() {
        return m_timeNodeAtom;
    }
    public void setTimeNodeAtom(TimeNodeAtom timeNodeAtom) {
        this.m_timeNodeAtom = timeNodeAtom;
    }
    public TimePropertyList getTimePropertyList4TimeNodeContainer() {
        return m_timePropertyList4TimeNodeContainer;
    }
    public void setTimePropertyList4TimeNodeContainer(TimePropertyList timePropertyList4TimeNodeContainer) {
        this.m_timePropertyList4TimeNodeContainer = timePropertyList4TimeNodeContainer;
    }
    public TimeAnimateBehaviorContainer getTimeAnimateBehaviorContainer() {
        return m_timeAnimateBehaviorContainer;
    }
    public void setTimeAnimateBehaviorContainer(TimeAnimateBehaviorContainer timeAnimateBehaviorContainer) {
        this.m_timeAnimateBehaviorContainer = timeAnimateBehaviorContainer;
    }
    public TimeColorBehaviorContainer getTimeColorBehaviorContainer() {
        return m_timeColorBehaviorContainer;
    }
    public void setTimeColorBehaviorContainer(TimeColorBehaviorContainer timeColorBehaviorContainer) {
        this.m_timeColorBehaviorContainer = timeColorBehaviorContainer;
    }
    public TimeEffectBehaviorContainer getTimeEffectBehaviorContainer() {
        return m_timeEffectBehaviorContainer;
    }
    public void setTimeEffectBehaviorContainer(TimeEffectBehaviorContainer timeEffectBehaviorContainer) {
        this.m_timeEffectBehaviorContainer = timeEffectBehaviorContainer;
    }
    public TimeMotionBehaviorContainer getTimeMotionBehaviorContainer() {
        return m_timeMotionBehaviorContainer;
    }
    public void setTimeMotionBehaviorContainer(TimeMotionBehaviorContainer timeMotionBehaviorContainer) {
        this.m_timeMotionBehaviorContainer = timeMotionBehaviorContainer;
    }
    public TimeRotationBehaviorContainer getTimeRotationBehaviorContainer() {
        return m_timeRotationBehaviorContainer;
    }
    public void setTimeRotationBehaviorContainer(TimeRotationBehaviorContainer timeRotationBehaviorContainer) {
        this.m_timeRotationBehaviorContainer = timeRotationBehaviorContainer;
    }
    public TimeScaleBehaviorContainer getTimeScaleBehaviorContainer() {
        return m_timeScaleBehaviorContainer;
    }
    public void setTimeScaleBehaviorContainer(TimeScaleBehaviorContainer timeScaleBehaviorContainer) {
        this.m_timeScaleBehaviorContainer = timeScaleBehaviorContainer;
    }
    public TimeSetBehaviorContainer getTimeSetBehaviorContainer() {
        return m_timeSetBehaviorContainer;
    }
    public void setTimeSetBehaviorContainer(TimeSetBehaviorContainer timeSetBehaviorContainer) {
        this.m_timeSetBehaviorContainer = timeSetBehaviorContainer;
    }
    public TimeCommandBehaviorContainer getTimeCommandBehaviorContainer() {
        return m_timeCommandBehaviorContainer;
    }
    public void setTimeCommandBehaviorContainer(TimeCommandBehaviorContainer timeCommandBehaviorContainer) {
        this.m_timeCommandBehaviorContainer = timeCommandBehaviorContainer;
    }
    public ClientVisualElementContainer getClientVisualElementContainer() {
        return m_clientVisualElementContainer;
    }
    public void setClientVisualElementContainer(ClientVisualElementContainer clientVisualElementContainer) {
        this.m_clientVisualElementContainer = clientVisualElementContainer;
    }
    public TimeIterateDataAtom getTimeIterateDataAtom() {
        return m_timeIterateDataAtom;
    }
    public void setTimeIterateDataAtom(TimeIterateDataAtom timeIterateDataAtom) {
        this.m_timeIterateDataAtom = timeIterateDataAtom;
    }
    public TimeSequenceDataAtom getTimeSequenceDataAtom() {
        return m_timeSequenceDataAtom;
    }
    public void setTimeSequenceDataAtom(TimeSequenceDataAtom timeSequenceDataAtom) {
        this.m_timeSequenceDataAtom = timeSequenceDataAtom;
    }
    /**
     * Returns the internal array itself, so changes a caller makes to its elements are seen by
     * this node.
     */
    public TimeConditionContainer[] getBeginTimeConditions() {
        return m_beginTimeConditions;
    }
    public void setBeginTimeConditions(TimeConditionContainer[] beginTimeConditions) {
        this.m_beginTimeConditions = beginTimeConditions;
    }
    public TimeConditionContainer[] getEndTimeConditions() {
        return m_endTimeConditions;
    }
    public void setEndTimeConditions(TimeConditionContainer[] endTimeConditions) {
        this.m_endTimeConditions = endTimeConditions;
    }
    public TimeConditionContainer getTimeEndSyncTimeCondition() {
        return m_timeEndSyncTimeCondition;
    }
    public void setTimeEndSyncTimeCondition(TimeConditionContainer timeEndSyncTimeCondition) {
        this.m_timeEndSyncTimeCondition = timeEndSyncTimeCondition;
    }
    public TimeModifierAtom[] getTimeModifierAtomSet() {
        return m_timeModifierAtomSet;
    }
    public void setTimeModifierAtomSet(TimeModifierAtom[] timeModifierAtomSet) {
        this.m_timeModifierAtomSet = timeModifierAtomSet;
    }
    public SlaveContainer[] getSlaveContainers() {
        return m_slaveContainers;
    }
    public void setSlaveContainers(SlaveContainer[] slaveContainers) {
        this.m_slaveContainers = slaveContainers;
    }
    public ExtTimeNodeContainer[] getExtTimeNodeChildren() {
        return m_extTimeNodeChildren;
    }
    public void setExtTimeNodeChildren(ExtTimeNodeContainer[] extTimeNodeChildren) {
        this.m_extTimeNodeChildren = extTimeNodeChildren;
    }
    /********** Constructors ************/
    /**
     * Constructor for a new one
     */
    public ExtTimeNodeContainer() {
        super();
        // Options 0x000F and instance 1 go into the header together with the type.
        setOptions((short) 0x000F);
        setInstance(EXTTIMENODECONTAINER);
        setType((short) TYPE);

        // Only this atom is put in m_children, so a fresh node writes out as its header plus one
        // TimeNodeAtom. The other single fields stay null, and so do the condition, modifier and
        // slave arrays.
        m_timeNodeAtom = new TimeNodeAtom();
        appendChildRecord(m_timeNodeAtom);
        // Starts empty rather than null so callers can loop over a fresh node's children. It is
        // not backed by m_children, so nodes set through the setter are not written out.
        m_extTimeNodeChildren = new ExtTimeNodeContainer[0];
    }
    /**
     * Constructor for an existing record.
     * @param source
     *            the byte array to read from
     * @param start
     *            position in the array to start reading the bytes from
     * @param len
     *            the number of bytes to read
     * @note 输入的长度是包括record头的长度
     */
    public ExtTimeNodeContainer(byte[] source, int start, int len) {
        // The given length includes the 8-byte header, so children are parsed from just past it.
        // For example, start 100 and len 48 read child records from offset 108 over 40 bytes.
        readHeader(source, start);
        this.m_children = Record.findChildRecords(source, start + 8, len - 8);
        // Repeating child kinds are gathered in lists during the scan and turned into arrays once
        // it ends.
        ArrayList<TimeConditionContainer> beginConditionList = new ArrayList<TimeConditionContainer>();
        ArrayList<TimeConditionContainer> endConditionList = new ArrayList<TimeConditionContainer>();
        ArrayList<TimeModifierAtom> modifierList = new ArrayList<TimeModifierAtom>();
        ArrayList<SlaveContainer> slaveList = new ArrayList<SlaveContainer>();
        ArrayList<ExtTimeNodeContainer> extTimeNodeList = new ArrayList<ExtTimeNodeContainer>();
        // The instanceof tests run in order and the first match takes the child. A child matching
        // none of them stays only in m_children, where it is still written out.
        for (int i = 0; i != m_children.length; i++) {
            if (m_children[i] instanceof TimeNodeAtom) {
                m_timeNodeAtom = (TimeNodeAtom) m_children[i];
            } else if (m_children[i] instanceof TimePropertyList) {
                m_timePropertyList4TimeNodeContainer = (TimePropertyList) m_children[i];
            } else if (m_children[i] instanceof TimeAnimateBehaviorContainer) {
                m_timeAnimateBehaviorContainer = (TimeAnimateBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeColorBehaviorContainer) {
                m_timeColorBehaviorContainer = (TimeColorBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeEffectBehaviorContainer) {
                m_timeEffectBehaviorContainer = (TimeEffectBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeMotionBehaviorContainer) {
                m_timeMotionBehaviorContainer = (TimeMotionBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeRotationBehaviorContainer) {
                m_timeRotationBehaviorContainer = (TimeRotationBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeScaleBehaviorContainer) {
                m_timeScaleBehaviorContainer = (TimeScaleBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeSetBehaviorContainer) {
                m_timeSetBehaviorContainer = (TimeSetBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof TimeCommandBehaviorContainer) {
                m_timeCommandBehaviorContainer = (TimeCommandBehaviorContainer) m_children[i];
            } else if (m_children[i] instanceof ClientVisualElementContainer) {
                m_clientVisualElementContainer = (ClientVisualElementContainer) m_children[i];
            } else if (m_children[i] instanceof TimeIterateDataAtom) {
                m_timeIterateDataAtom = (TimeIterateDataAtom) m_children[i];
            } else if (m_children[i] instanceof TimeSequenceDataAtom) {
                m_timeSequenceDataAtom = (TimeSequenceDataAtom) m_children[i];
            } else if (m_children[i] instanceof TimeConditionContainer) {
                TimeConditionContainer tc = (TimeConditionContainer) m_children[i];
                // The condition's own header instance picks its bucket. The fixed values are
                // listed in the comment below.
                short instance = tc.getInstance();
                // instance 5: end sync; 1 (begin) or 3 (next): begin; 2 (end) or 4 (previous): end
                if (5 == instance) {
                    m_timeEndSyncTimeCondition = tc;
                } else if (1 == instance
                        || 3 == instance) {
                    beginConditionList.add(tc);
                } else if (2 == instance
                        || 4 == instance) {
                    // A condition with any other instance fails all three tests, so it sits only
                    // in m_children and no getter exposes it.
                    endConditionList.add(tc);
                }
            } else if (m_children[i] instanceof TimeModifierAtom) {
                modifierList.add((TimeModifierAtom)m_children[i]);
            } else if (m_children[i] instanceof SlaveContainer) {
                slaveList.add((SlaveContainer)m_children[i]);
            } else if (m_children[i] instanceof ExtTimeNodeContainer) {
                extTimeNodeList.add((ExtTimeNodeContainer)m_children[i]);
            }
        }
        // toArray with a pre-sized array yields exactly the collected elements in record order.
        // Each array is empty, never null, when no child of that kind was seen.
        m_beginTimeConditions = beginConditionList.toArray(new TimeConditionContainer[beginConditionList.size()]);
        m_endTimeConditions = endConditionList.toArray(new TimeConditionContainer[endConditionList.size()]);
        m_timeModifierAtomSet = modifierList.toArray(new TimeModifierAtom[modifierList.size()]);
        m_slaveContainers = slaveList.toArray(new SlaveContainer[slaveList.size()]);
        m_extTimeNodeChildren = extTimeNodeList.toArray(new ExtTimeNodeContainer[extTimeNodeList.size()]);
    }
    /**
     * Write out the header, and all the records in the container
     */
    public void writeOut(OutputStream out) throws IOException {
        // Emits the header and then every record of m_children in its stored order. The typed
        // fields are not read here.
        writeOut(getOptions(), getType(), m_children, out);
    }

}
