/*
 * Represents an animation record that groups a shape's time node, its begin and end conditions,
 * its modifiers and its behavior records. The byte constructor parses all child records into
 * m_children and then, in one pass, copies each recognised child into a typed field or collects it
 * into one of three arrays. The no-argument constructor adds only a TimeNodeAtom child.
 * Serialization writes m_children alone, so the typed fields and arrays act as read views over the
 * children that parsing produced.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 3.10 SlaveContainer Record
 *
 * The SlaveContainer record specifies the animation information for a shape with associated behaviors.
 *
 */
public class SlaveContainer extends RecordContainer
  {
  //The record header for the SlaveContainer record: 0xF, 0x1, 0xF145, and rec_len.
  public static final int TYPE = 0xF145;

  //The record header for the SlaveContainer record: 0x_, 0x1, 0xF145, and rec_len.
  public static final int SLAVECONTAINER = 0x0001;

  /**
   * Only children of these types are kept in typed fields; a child of any other type stays
   * reachable only through m_children.
   */
  private TimeNodeAtom m_timeNodeAtom;    // animation information
  /**
   * After the byte constructor this is an empty array when no condition has instance 1; after the
   * no-argument constructor it stays null until set.
   */
  private TimeConditionContainer[] m_beginTimeConditions;    // begin conditions
  private TimeConditionContainer[] m_endTimeConditions;    // end conditions
  private TimeModifierAtom[] m_timeModifierAtomSet; //the TimeModifierAtom set
  private TimePropertyList m_timePropertyList4TimeNodeContainer;    // animation time behavior properties
  private TimeColorBehaviorContainer m_timeColorBehaviorContainer; // A TimeColorBehaviorContainer; p_color_behavior
  private TimeSetBehaviorContainer m_timeSetBehaviorContainer; // A TimeSetBehaviorContainer; p_set_behavior
  private TimeCommandBehaviorContainer m_timeCommandBehaviorContaine; //A TimeCommandBehaviorContainer; p_cmd_behavior
  private ClientVisualElementContainer m_clientVisualElementContainer;    // shape reference

  /**
   * Returns the fixed type constant, independent of the header value read in the byte constructor.
   */
  @Override
  public long getRecordType()
    {
    return TYPE;
    }

  /**
   * Builds a minimal record whose only child is a new TimeNodeAtom; every other typed field and
   * all three arrays remain null.
   */
  public SlaveContainer()
    {
    // setting the version and instance
    setOptions((short) 0x000F);
    setInstance(SLAVECONTAINER);
    setType((short) 0xF145);

    m_timeNodeAtom = new TimeNodeAtom();
    appendChildRecord(m_timeNodeAtom);
    }

  /**
   * The first 8 bytes at start are the record header, so children are parsed from start + 8 over
   * len - 8 bytes; for start 100 and len 58, children are read from offset 108 for 50 bytes.
   */
  public SlaveContainer(byte[] source, int start, int len)
    {
    // Get the header.
    readHeader(source, start);
    // Read the record's children.
    m_children = Record.findChildRecords(source, start + 8, len - 8);

    // Conditions are split by record instance: 1 goes to the begin list, 2 to the end list.
    ArrayList<TimeConditionContainer> beginConditionList = new ArrayList<>();

    ArrayList<TimeConditionContainer> endConditionList = new ArrayList<>();

    // Modifiers keep the order in which they appear among the children.
    ArrayList<TimeModifierAtom> modifierList = new ArrayList<>();

    // Each child matches at most one branch of the chain below. If a single-valued type appears
    // more than once, the later child overwrites the earlier one in its field.
    for (int i = 0; i != m_children.length; i++)
      {
      if (m_children[i] instanceof TimeNodeAtom)
        m_timeNodeAtom = (TimeNodeAtom) m_children[i];
      else if (m_children[i] instanceof TimePropertyList)
        m_timePropertyList4TimeNodeContainer = (TimePropertyList) m_children[i];
      else if (m_children[i] instanceof TimeColorBehaviorContainer)
        m_timeColorBehaviorContainer = (TimeColorBehaviorContainer) m_children[i];
      else if (m_children[i] instanceof TimeSetBehaviorContainer)
        m_timeSetBehaviorContainer = (TimeSetBehaviorContainer) m_children[i];
      else if (m_children[i] instanceof TimeCommandBehaviorContainer)
        m_timeCommandBehaviorContaine = (TimeCommandBehaviorContainer) m_children[i];
      else if (m_children[i] instanceof ClientVisualElementContainer)
        m_clientVisualElementContainer = (ClientVisualElementContainer) m_children[i];
      else if (m_children[i] instanceof TimeConditionContainer)

        {
        TimeConditionContainer tc = (TimeConditionContainer) m_children[i];
        // The instance comes from the condition's own record header, not from this container's
        // header.
        short instance = tc.getInstance();
        // A TimeConditionContainer whose instance is neither 1 nor 2 stays in m_children but is in
        // neither array.
        switch (instance)
          {
          case 1:
            beginConditionList.add(tc);
            break;
          case 2:
            endConditionList.add(tc);
            break;
          }
        }
      else if (m_children[i] instanceof TimeModifierAtom)
        modifierList.add((TimeModifierAtom) m_children[i]);
      }

    // Lists become arrays only after the loop, so each array is non-null and in file order, and is
    // empty rather than null when nothing matched.
    m_beginTimeConditions = beginConditionList.toArray(new TimeConditionContainer[beginConditionList.size()]);
    m_endTimeConditions = endConditionList.toArray(new TimeConditionContainer[endConditionList.size()]);
    m_timeModifierAtomSet = modifierList.toArray(new TimeModifierAtom[modifierList.size()]);
    }


  public TimeNodeAtom getTimeNodeAtom()
    {
    return m_timeNodeAtom;
    }

  public void setTimeNodeAtom(TimeNodeAtom timeNodeAtom)
    {
    m_timeNodeAtom = timeNodeAtom;
    }

  public TimePropertyList getTimePropertyList4TimeNodeContainer()
    {
    return m_timePropertyList4TimeNodeContainer;
    }

  public void setTimePropertyList4TimeNodeContainer(TimePropertyList timePropertyList4TimeNodeContainer)
    {
    m_timePropertyList4TimeNodeContainer = timePropertyList4TimeNodeContainer;
    }

  public TimeColorBehaviorContainer getTimeColorBehaviorContainer()
    {
    return m_timeColorBehaviorContainer;
    }

  public void setTimeColorBehaviorContainer(TimeColorBehaviorContainer timeColorBehaviorContainer)
    {
    m_timeColorBehaviorContainer = timeColorBehaviorContainer;
    }

  public TimeSetBehaviorContainer getTimeSetBehaviorContainer()
    {
    return m_timeSetBehaviorContainer;
    }

  public void setTimeSetBehaviorContainer(TimeSetBehaviorContainer timeSetBehaviorContainer)
    {
    m_timeSetBehaviorContainer = timeSetBehaviorContainer;
    }

  public TimeCommandBehaviorContainer getTimeCommandBehaviorContaine()
    {
    return m_timeCommandBehaviorContaine;
    }

  public void setTimeCommandBehaviorContaine(TimeCommandBehaviorContainer timeCommandBehaviorContaine)
    {
    m_timeCommandBehaviorContaine = timeCommandBehaviorContaine;
    }

  public ClientVisualElementContainer getClientVisualElementContainer()
    {
    return m_clientVisualElementContainer;
    }

  public void setClientVisualElementContainer(ClientVisualElementContainer clientVisualElementContainer)
    {
    m_clientVisualElementContainer = clientVisualElementContainer;
    }

  public TimeConditionContainer[] getBeginTimeConditions()
    {
    return m_beginTimeConditions;
    }

  public void setBeginTimeConditions(TimeConditionContainer[] beginTimeConditions)
    {
    m_beginTimeConditions = beginTimeConditions;
    }

  /**
   * Returns the conditions whose instance was 2 during parsing, or whatever array was last set.
   */
  public TimeConditionContainer[] getEndTimeCondition()
    {
    return m_endTimeConditions;
    }

  /**
   * Replaces only this field; m_children, and therefore the written bytes, are not changed.
   */
  public void setEndTimeCondition(TimeConditionContainer[] endTimeConditions)
    {
    m_endTimeConditions = endTimeConditions;
    }

  public TimeModifierAtom[] getTimeModifierAtomSet()
    {
    return m_timeModifierAtomSet;
    }

  public void setTimeModifierAtomSet(TimeModifierAtom[] timeModifierAtomSet)
    {
    m_timeModifierAtomSet = timeModifierAtomSet;
    }

  /**
   * Writes the current options, the type and the child list; none of the typed fields or arrays
   * are read here, so a change made only through a setter does not reach the output.
   */
  @Override
  public void writeOut(OutputStream out) throws IOException
    {
    writeOut(getOptions(), getType(), m_children, out);
    }
  }
