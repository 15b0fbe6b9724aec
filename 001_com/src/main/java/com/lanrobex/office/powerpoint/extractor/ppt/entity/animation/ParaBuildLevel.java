package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

/**
 * The Class ParaBuildLevel.
 */
public class ParaBuildLevel
  {
  /**
   * The Level info for PPT to save the text level and animation level mapping
   * info.
   */
  private LevelInfoAtom m_levelInfoAtom;

  /**
   * The Ext time node container for PPT to save the animation setting info.
   */
  private ExtTimeNodeContainer m_extTimeNodeContainer;

  /**
   * Instantiates a new para build level.
   *
   *
   * @param levelinfoatom        the levelinfoatom
   * @param exttimenodecontainer        the exttimenodecontainer
   */
public ParaBuildLevel(LevelInfoAtom levelinfoatom, ExtTimeNodeContainer exttimenodecontainer)
    {
    // Both parts are stored as given; null is not rejected.
    m_levelInfoAtom = levelinfoatom;
    m_extTimeNodeContainer = exttimenodecontainer;
    }

  /**
   * Gets the level info atom.
   *
   * @return the level info atom
   */
  public LevelInfoAtom getLevelInfoAtom()
    {
    return m_levelInfoAtom;
    }

  /**
   * Sets the level info atom.
   *
   * @param m_levelInfoAtom
   *        the new level info atom
   */
  public void setLevelInfoAtom(LevelInfoAtom m_levelInfoAtom)
    {
    // Replacing the atom here does not touch any parent container's child list.
    this.m_levelInfoAtom = m_levelInfoAtom;
    }

  /**
   * Gets the ext time node container.
   *
   * @return the ext time node container
   */
  public ExtTimeNodeContainer getExtTimeNodeContainer()
    {
    return m_extTimeNodeContainer;
    }

  /**
   * Sets the ext time node container.
   *
   * @param m_extTimeNodeContainer
   *        the new ext time node container
   */
  public void setExtTimeNodeContainer(ExtTimeNodeContainer m_extTimeNodeContainer)
    {
    this.m_extTimeNodeContainer = m_extTimeNodeContainer;
    }
  }
