/*
 * Describes a border by style number, size and an optional color, with two shared instances:
 * NONE_BORDER for style 0 and NIL_BORDER for style 255, both with DEFAULT_SIZE and no color.
 * create maps those style values to the shared instances and builds a new object for any other
 * style.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class BorderProperty extends Property {
    public static class BorderStyle {
    }
  
  private static final long serialVersionUID = 464651082183755440L;
  
  public static final BorderProperty NIL_BORDER=new BorderProperty(255);
  public static final BorderProperty NONE_BORDER=new BorderProperty(0);
  public static final int DEFAULT_SIZE = 4;
  
  protected int _borderStyle;
  protected int _size;
  protected ColorProperty _color;
  
  private BorderProperty(int borderStyle)
  {
	  _borderStyle=borderStyle;
	  _size=DEFAULT_SIZE;
	  
  }
  /**
   * A style outside 0 to 26 is stored as style 0 with DEFAULT_SIZE and no color, and the given
   * size and color are ignored; for example, style 30 prints as Border(0, 4, ).
   */
  protected BorderProperty(int borderStyle, int size, ColorProperty color) 
  {
	  _borderStyle=0;
	  _size = DEFAULT_SIZE;
	  
	  if(borderStyle>=0 && borderStyle<=26)
	  {
		  _borderStyle=borderStyle;
		  _size = size;
		  _color = color;
	  }
  }
  
public static BorderProperty create(int borderStyle, int size, ColorProperty color)
{
  if(borderStyle==0) return NONE_BORDER;
  
  // Any negative style, for example -3, maps to NIL_BORDER.
  if(borderStyle<0 || borderStyle==255) return NIL_BORDER;
  
  return new BorderProperty(borderStyle,size,color);
}
  
  public boolean isNilBorder()
  {
	  // Compares values rather than identity, so any border with style 255 and DEFAULT_SIZE counts
	  // as nil, not only the shared instance.
	  return (255==_borderStyle&&DEFAULT_SIZE==_size);
  }
  
  public boolean isNoneBorder()
  {
	  return (_borderStyle==0&&DEFAULT_SIZE==_size);
  }

  @Override
  public boolean equals(Property obj)
  {
	  if (!(obj instanceof BorderProperty))
      {
        return false;
      }
	  
	  ColorProperty otherColor = ((BorderProperty)obj)._color;
	  return (_borderStyle==((BorderProperty)obj)._borderStyle && _size==((BorderProperty)obj)._size 
			  && (_color == null ? otherColor == null : _color.equals(otherColor)));
	  
  }
  
  public int getBorderStyle()
  {
	  return _borderStyle;
  }
  
  public ColorProperty getColor()
  {
	  return _color;
  }
  
  public int getSize()
  {
	  return _size;
  }
  
  @Override
  public String toString() 
  {
	  String text;
	  if(_color!=null)
		   text = "Border("+_borderStyle+", "+_size+", "+_color.toString()+")";
	  else
		   text = "Border("+_borderStyle+", "+_size+", )";
		  
	 return text; 
  }
}
