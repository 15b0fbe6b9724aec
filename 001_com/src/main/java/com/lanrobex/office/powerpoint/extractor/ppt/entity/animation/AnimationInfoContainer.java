/*
 * Groups an animation info atom and an optional sound container among the record's children.
 * Parsing splits the body into child records and then keeps a typed reference to each of the two
 * kinds. The sound setter keeps the child list and the field pointing at the same object, and
 * writeOut emits the child list.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer;

import java.io.IOException;
import java.io.OutputStream;

public class AnimationInfoContainer
  extends RecordContainer
{
  public static final int TYPE = 4116;
  public static final int ANIMATIONINFOCONTAINER = 0;
  private SoundContainer m_animationSound;
  private AnimationInfoAtom m_animationInfo;

  @Override
  public long getRecordType()
  {
    return 4116L;
  }

  
  public AnimationInfoContainer()
  {
    setOptions((short)15);
    setType((short)4116);

    // Appended so the new atom is written out as a child, not just held in the field.
    m_animationInfo = new AnimationInfoAtom();
    appendChildRecord(m_animationInfo);
  }

  /**
   * len covers the whole record including its 8-byte header, so the children are parsed from the
   * len - 8 bytes after it.
   */
  public AnimationInfoContainer(byte[] source, int start, int len)
  {
	readHeader(source, start);
    m_children = Record.findChildRecords(source, start + 8, len - 8 );
	findInterestingChildren();
  }

  /**
   * If several children share a type, each later one overwrites the field, so the last match wins.
   * A type that never appears leaves its field null.
   */
  public void findInterestingChildren() 
  {
	if ( m_children.length > 0)
	{
  	  for (int i=0; i!=m_children.length; i++) 
  	  {
		  if (m_children[i] instanceof AnimationInfoAtom)
			  m_animationInfo = (AnimationInfoAtom)m_children[i];
		  else if (m_children[i] instanceof SoundContainer)
			  m_animationSound = (SoundContainer)m_children[i];
  	  }
	}	 
  }
  
  public AnimationInfoAtom getAnimationInfo()
  {
  	return m_animationInfo;
  }
  
  public void setAnimationInfo(AnimationInfoAtom animationInfo)
  {
  	m_animationInfo = animationInfo;
  }
  
  public SoundContainer getAnimationSound()
  {
  	return m_animationSound;
  }
  
  /**
   * Finds the current sound among the children by identity and replaces it in place, keeping its
   * position; if it is not there, the new one is appended. Passing null only clears the field and
   * leaves the children untouched.
   */
  public void setAnimationSound(SoundContainer animationSound)
  {
  	if (animationSound != null)
  	{
  	  int i = 0;
  	  while (i != m_children.length && m_children[i] != m_animationSound)
  	    i++;
  	  if (i == m_children.length)
  	    appendChildRecord(animationSound);
  	  else
  	    m_children[i] = animationSound;
  	}
  	m_animationSound = animationSound;
  }
  
  @Override
  public void writeOut(OutputStream out)
    throws IOException
  {
	  writeOut(this.getOptions(),this.getType(),m_children,out);
  }
}
