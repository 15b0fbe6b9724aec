package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 3.7 TimeAnimateBehaviorContainer Record
 *
 * The TimeAnimateBehaviorContainer record specifies an Animate behavior for the associated shape.
 *
 */
public class TimeAnimateBehaviorContainer extends RecordContainer
  {
  //The record header for the TimeAnimateBehaviorContainer record:
  //  0xF, 0x0, 0xF12B, and rec_len.
  public static final int TYPE = 0xF12B;

  //The record header for the TimeAnimateBehaviorContainer record:
  //  0x_, 0x0, 0xF12B, and rec_len.
  public static final int TIMEANIMATEBEHAVIORCONTAINER = 0x0000;

  /** The Constant VARBY. Referes to "by" in animate behavior.*/
  public static final int VARBY = 1;

  /** The Constant VARFROM. Refers to "from" in animate behavior.*/
  public static final int VARFROM = 2;

  /** The Constant VARTO. Refers to "to" in animate behavior. */
  public static final int VARTO = 3;

  /** The m_time animate behavior com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorAtom;p_anim_criteria_atom*/
  private TimeAnimateBehaviorAtom m_timeAnimateBehaviorAtom;

  /** The m_animate value list, A TimeAnimationValueListContainer;p_animate_val_list*/
  private TimeAnimationValueListContainer m_animateValueList;

  /** The m_var by.  The Animation behavior's "by" value;p_animate_by_var */
  private TimeVariant m_varBy;

  /** The m_var from. The Animation behavior's "from" value;p_animate_from_var*/
  private TimeVariant m_varFrom;

  /** The m_var to. The Animation behavior's "to" value; p_animate_to_var*/
  private TimeVariant m_varTo;

  /** The m_time behavior container.  TimeBehaviorContainer; prg_behavior_info;  */
  private TimeBehaviorContainer m_timeBehaviorContainer;

  @Override
  public long getRecordType()
    {
    return TYPE;
    }

  /**
   * The Constructor.
   * Set the type of the record
   *
   */
  public TimeAnimateBehaviorContainer()
    {
    // setting the version and instance
    setOptions((short) 0x000F);
    setType((short) TYPE);

    //create a new TimeAnimateBehaviorAtom, the record p_anim_criteria_atom,
    setTimeAnimateBehaviorAtom(new TimeAnimateBehaviorAtom());
    //this is required
    appendChildRecord(getTimeAnimateBehaviorAtom());

    setTimeBehaviorContainer(new TimeBehaviorContainer());
    //this is required
    appendChildRecord(getTimeBehaviorContainer());

    }

  /**
   * Instantiates a new time animate behavior container.
   *
   * @param source the raw bytes.
   * @param start The start offset into the array of bytes.
   * @param len The number of bytes to use, not including header information.
   */
  public TimeAnimateBehaviorContainer(byte[] source, int start, int len)
    {
    // Get the header.
    readHeader(source, start);
    // Read the record's children.
    m_children = Record.findChildRecords(source, start + 8, len - 8);

    // Children are matched by type, and a later duplicate replaces the earlier field value.
    for (int i = 0; i != m_children.length; i++)
      {
      if (m_children[i] instanceof TimeAnimateBehaviorAtom)
        setTimeAnimateBehaviorAtom((TimeAnimateBehaviorAtom) m_children[i]);
      else if (m_children[i] instanceof TimeAnimationValueListContainer)
        setAnimateValueList((TimeAnimationValueListContainer) m_children[i]);
      else if (m_children[i] instanceof TimeVariant)
        {
        TimeVariant tv = (TimeVariant) m_children[i];
        short instance = tv.getInstance();
        // TimeVariant children are routed by record instance: 1 is by, 2 is from, 3 is to; any
        // other instance is left only in m_children.
        switch (instance)
          {
          case VARBY:
            setVarBy(tv);
            break;
          case VARFROM:
            setVarFrom(tv);
            break;
          case VARTO:
            setVarTo(tv);
            break;
          }
        }
      else if (m_children[i] instanceof TimeBehaviorContainer)
        setTimeBehaviorContainer((TimeBehaviorContainer) m_children[i]);
      }

    }


  public TimeAnimateBehaviorAtom getTimeAnimateBehaviorAtom()
    {
    return m_timeAnimateBehaviorAtom;
    }

  /**
   * Setters change only the field, not m_children, so writeOut does not see them.
   */
  public void setTimeAnimateBehaviorAtom(TimeAnimateBehaviorAtom m_timeAnimateBehaviorAtom)
    {
    this.m_timeAnimateBehaviorAtom = m_timeAnimateBehaviorAtom;
    }

  public TimeAnimationValueListContainer getAnimateValueList()
    {
    return m_animateValueList;
    }

  public void setAnimateValueList(TimeAnimationValueListContainer m_animateValueList)
    {
    this.m_animateValueList = m_animateValueList;
    }

  public TimeVariant getVarBy()
    {
    return m_varBy;
    }

  public void setVarBy(TimeVariant m_varBy)
    {
    this.m_varBy = m_varBy;
    }

  public TimeVariant getVarFrom()
    {
    return m_varFrom;
    }

  public void setVarFrom(TimeVariant m_varFrom)
    {
    this.m_varFrom = m_varFrom;
    }

  public TimeVariant getVarTo()
    {
    return m_varTo;
    }

  public void setVarTo(TimeVariant m_varTo)
    {
    this.m_varTo = m_varTo;
    }

  public TimeBehaviorContainer getTimeBehaviorContainer()
    {
    return m_timeBehaviorContainer;
    }

  public void setTimeBehaviorContainer(TimeBehaviorContainer m_timeBehaviorContainer)
    {
    this.m_timeBehaviorContainer = m_timeBehaviorContainer;
    }


  @Override
  public void writeOut(OutputStream out) throws IOException
    {
    // Output comes from m_children, so the typed fields and the written bytes can differ once a
    // setter is used.
    writeOut(getOptions(), getType(), m_children, out);
    }
  }
