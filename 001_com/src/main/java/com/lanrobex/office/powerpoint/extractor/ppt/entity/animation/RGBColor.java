package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * Represents an RGB color value.
 *
 */
public class RGBColor
  {

  /** The m_model. (Unused. This field SHOULD be set to 0.)*/
  //Unused. This field SHOULD be set to 0.
  private int m_model;

  /** The m_red.Red color component value. */
  //Red color component value.
  private int m_red;

  /** The m_green.  Green color component value*/
  //Green color component value.
  private int m_green;

  /** The m_blue. Blue color component value. */
  //Blue color component value.
  private int m_blue;


  /**
   * Instantiates a new rGB color.
   *
   * @param _model the _model
   * @param _red the _red
   * @param _green the _green
   * @param _blue the _blue
   */
  public RGBColor(int _model, int _red, int _green, int _blue)
    {
    m_model = _model;
    m_red = _red;
    m_green = _green;
    m_blue = _blue;
    }

  /**
   * Instantiates a new rGB color.
   *
   * @param colorData the color data
   */
  public RGBColor(byte[] colorData)
    {
    //	Unused. This field SHOULD be set to 0.
    m_model = LittleEndian.getInt(colorData, 0);

    //Red color component value.
    m_red = LittleEndian.getInt(colorData, 4);

    // Components are read as full 32-bit ints, so values outside 0 to 255 are kept as they are.
    m_green = LittleEndian.getInt(colorData, 8);

    m_blue = LittleEndian.getInt(colorData, 12);
    }

  /**
   * Gets the model.
   *
   * @return the m_model
   */
  public int getModel()
    {
    return m_model;
    }


  /**
   * Sets the model.
   *
   * @param _model the m_model to set
   */
  public void setModel(int _model)
    {
    m_model = _model;
    }


  /**
   * Gets the red.
   *
   * @return the m_red
   */
  public int getRed()
    {
    return m_red;
    }

  /**
   * Sets the red.
   *
   * @param _red the m_red to set
   */
  public void setRed(int _red)
    {
    m_red = _red;
    }


  /**
   * Gets the green.
   *
   * @return the m_green
   */
  public int getGreen()
    {
    return m_green;
    }

  /**
   * Sets the green.
   *
   * @param _green the m_green to set
   */
  public void setGreen(int _green)
    {
    m_green = _green;
    }


  /**
   * Gets the blue.
   *
   * @return the m_blue
   */
  public int getBlue()
    {
    return m_blue;
    }

  /**
   * Sets the blue.
   *
   * @param _blue the m_blue to set
   */
  public void setBlue(int _blue)
    {
    m_blue = _blue;
    }
  }
