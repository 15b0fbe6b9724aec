package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * 3.17 RGBColorBy Structure
 *
 * Represents an RGB color offset value. Used in the collection of TimeColorBehaviorProperties
 * props in TimeColorBehaviorContainer to specify an offset
 *
 */
public class RGBColorBy
  {
  //Unused. This field SHOULD be set to 0
  private int m_model;

  //Red color component offset value.
  private int m_red;

  //Green color component offset value.
  private int m_green;

  //Blue color component offset value.
  private int m_blue;


  public RGBColorBy(int _model, int _red, int _green, int _blue)
    {
    m_model = _model;
    m_red = _red;
    m_green = _green;
    m_blue = _blue;
    }

  /**
   * Same 16-byte layout as RGBColor, but the components are offsets, so negative values are
   * meaningful.
   */
  public RGBColorBy(byte[] colorData)
    {
    m_model = LittleEndian.getInt(colorData, 0);

    m_red = LittleEndian.getInt(colorData, 4);

    m_green = LittleEndian.getInt(colorData, 8);

    m_blue = LittleEndian.getInt(colorData, 12);
    }

  /**
   * @return the Unused. This field SHOULD be set to 0
   */
  public int getModel()
    {
    return m_model;
    }

  /**
   * @param mModel the Unused. This field SHOULD be set to 0 to set
   */
  public void setModel(int mModel)
    {
    m_model = mModel;
    }

  /**
   * @return the Red color component offset value.
   */
  public int getRed()
    {
    return m_red;
    }

  /**
   * @param mRed the Red color component offset value. to set
   */
  public void setRed(int mRed)
    {
    m_red = mRed;
    }

  /**
   * @return the m_green
   */
  public int getGreen()
    {
    return m_green;
    }

  /**
   * @param mGreen the m_green to set
   */
  public void setGreen(int mGreen)
    {
    m_green = mGreen;
    }

  /**
   * @return the Blue color component offset value.
   */
  public int getBlue()
    {
    return m_blue;
    }

  /**
   * @param mBlue the Blue color component offset value. to set
   */
  public void setBlue(int mBlue)
    {
    m_blue = mBlue;
    }
  }
