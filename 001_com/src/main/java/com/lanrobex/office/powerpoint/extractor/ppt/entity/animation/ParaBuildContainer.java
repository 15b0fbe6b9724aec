package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 3.19 ParaBuildContainer Record
 *
 * The ParaBuildContainer record specifies animation build behavior for slide text.
 *
 */
public class ParaBuildContainer extends RecordContainer
  {
  //The record header for the ParaBuildContainer record: 0xF, 0x0, 0x2B08, and rec_len.
  public static final int TYPE = 0x2B08;

  //The record header for the ParaBuildContainer record: 0x_, 0x0, 0x2B08, and rec_len.
  public static final int PARABUILDCONTAINER = 0x0000;

  private BuildAtom m_buildAtom;  // a BuildAtom layout row::: p_build_atom
  private ParaBuildAtom m_paraBuildAtom; // a ParaBuildAtom layout row; p_paraBuild_atom
  private ParaBuildLevel[] m_paraBuildLevels; // One or more ParaBuildLevel containers; prg_build_info

  @Override
  public long getRecordType()
    {
    return TYPE;
    }

  public ParaBuildContainer()
    {
    // setting the version and instance
    setOptions((short) 0x000F);
    setType((short) 0x2B08);

    m_buildAtom = new BuildAtom();
    appendChildRecord(m_buildAtom);

    m_paraBuildAtom = new ParaBuildAtom();
    appendChildRecord(m_paraBuildAtom);

    // An empty array keeps getParaBuildLevels non-null for containers built in code.
    m_paraBuildLevels = new ParaBuildLevel[0];
    }

  public ParaBuildContainer(byte[] source, int start, int len)
    {
    // Get the header.
    readHeader(source, start);
    // Read the record's children.
    m_children = Record.findChildRecords(source, start + 8, len - 8);

    // Children are matched by type, not position, so order only matters for LevelInfoAtom, which
    // must be directly followed by its ExtTimeNodeContainer to form a level.
    ArrayList<ParaBuildLevel> lst = new ArrayList<>();

    for (int i = 0; i != m_children.length; i++)
      {
      if (m_children[i] instanceof BuildAtom)
        m_buildAtom = (BuildAtom) m_children[i];
      else if (m_children[i] instanceof ParaBuildAtom)
        m_paraBuildAtom = (ParaBuildAtom) m_children[i];
      else if ((m_children[i] instanceof LevelInfoAtom) && (m_children[i + 1] instanceof ExtTimeNodeContainer))
        {
        lst.add(new ParaBuildLevel((LevelInfoAtom) m_children[i], (ExtTimeNodeContainer) m_children[i + 1]));
        // Skips the paired ExtTimeNodeContainer so it is not examined again on its own.
        i++;
        }
      }
    // With no LevelInfoAtom pairs the result is an empty array, never null.
    m_paraBuildLevels = lst.toArray(new ParaBuildLevel[lst.size()]);
    }


  public BuildAtom getBuildAtom()
    {
    return m_buildAtom;
    }

  public void setBuildAtom(BuildAtom buildAtom)
    {
    m_buildAtom = buildAtom;
    }

  public ParaBuildAtom getParaBuildAtom()
    {
    return m_paraBuildAtom;
    }

  public void setParaBuildAtom(ParaBuildAtom paraBuildAtom)
    {
    m_paraBuildAtom = paraBuildAtom;
    }

  public ParaBuildLevel[] getParaBuildLevels()
    {
    return m_paraBuildLevels;
    }

  /**
   * Only the field changes; m_children is untouched, so writeOut still emits the old children.
   */
  public void setParaBuildLevels(ParaBuildLevel[] paraBuildLevels)
    {
    m_paraBuildLevels = paraBuildLevels;
    }


  @Override
  public void writeOut(OutputStream out) throws IOException
    {
    // Serializes m_children, not the typed fields, so replacements made through the setters are
    // not written unless the child list is updated too.
    writeOut(getOptions(), getType(), m_children, out);
    }
  }
