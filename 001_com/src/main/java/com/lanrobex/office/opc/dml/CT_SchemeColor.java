/*
 * Models a scheme colour element: a required val attribute plus an ordered list of colour
 * transform children. appendMember stores each child in the list and links it to one named field,
 * chosen first by runtime type and then by tag name. serialize writes the tag with val and then
 * each child in insertion order, so the typed fields are only shortcuts for reading and output
 * comes from the list alone. serialize prints any failure and rethrows it as an unchecked
 * exception.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *
 * Scheme Color
 *
 */
@NotThreadSafe
public class CT_SchemeColor extends OfficeElement
{

	private static final long serialVersionUID = -1L;

	public CT_PositiveFixedPercentage tint;

	public CT_PositiveFixedPercentage shade;

	public CT_PositiveFixedPercentage alpha;

	public CT_ComplementTransform comp;

	public CT_InverseTransform inv;

	public CT_GrayscaleTransform gray;

	public CT_FixedPercentage alphaOff;

	public CT_PositivePercentage alphaMod;

	public CT_PositiveFixedAngle hue;

	public CT_PositivePercentage hueMod;

	public CT_Angle hueOff;

	public CT_Percentage sat;

	public CT_Percentage satOff;

	public CT_Percentage satMod;

	public CT_Percentage lum;

	public CT_Percentage lumOff;

	public CT_Percentage lumMod;

	public CT_Percentage red;

	public CT_Percentage redOff;

	public CT_Percentage redMod;

	public CT_Percentage green;

	public CT_Percentage greenOff;

	public CT_Percentage greenMod;

	public CT_Percentage blue;

	public CT_Percentage blueOff;

	public CT_Percentage blueMod;

	public CT_GammaTransform gamma;

	public CT_InverseGammaTransform invGamma;

	/**
	 * Has no default and is written by serialize without a null check, so it must be set before
	 * that call.
	 */
	@Nonnull
	public String val;

	/**
	 * Insertion order is output order, and the list takes duplicates and any element type without
	 * checks.
	 */
	@Nonnull
	private List<OfficeElement> members=new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * The first type test that passes decides the branch, so a member that passes more than one
	 * test lands in the earliest branch. Several types serve more than one field and are told
	 * apart by getTagName. For example, a CT_Percentage tagged lumMod fails sat, satOff, satMod,
	 * lum and lumOff before landing in lumMod. A known type with an unlisted tag name sets no
	 * field but is still kept and written.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		// tint, shade and alpha share this type; any other tag name sets no field.
		if (CT_PositiveFixedPercentage.class.isInstance(member))
		{
			CT_PositiveFixedPercentage item=(CT_PositiveFixedPercentage)member;
			if (item.getTagName().equals("tint"))
			{
				this.tint=item;
			}
			else
			{
				if (item.getTagName().equals("shade"))
				{
					this.shade=item;
				}
				else
				{
					if (item.getTagName().equals("alpha"))
					{
						this.alpha=item;
					}
				}
			}
		}
		else if (CT_ComplementTransform.class.isInstance(member))
		{
			this.comp=(CT_ComplementTransform)member;
		}
		else if (CT_InverseTransform.class.isInstance(member))
		{
			this.inv=(CT_InverseTransform)member;
		}
		else if (CT_GrayscaleTransform.class.isInstance(member))
		{
			this.gray=(CT_GrayscaleTransform)member;
		}
		else if (CT_FixedPercentage.class.isInstance(member))
		{
			// Every CT_FixedPercentage goes to alphaOff, whatever its tag name.
			this.alphaOff=(CT_FixedPercentage)member;
		}
		else if (CT_PositivePercentage.class.isInstance(member))
		{
			// Only alphaMod and hueMod are matched for this type.
			CT_PositivePercentage item=(CT_PositivePercentage)member;
			if (item.getTagName().equals("alphaMod"))
			{
				this.alphaMod=item;
			}
			else
			{
				if (item.getTagName().equals("hueMod"))
				{
					this.hueMod=item;
				}
			}
		}
		else if (CT_PositiveFixedAngle.class.isInstance(member))
		{
			// Every CT_PositiveFixedAngle is taken as hue and every CT_Angle as hueOff, with no
			// tag check.
			this.hue=(CT_PositiveFixedAngle)member;
		}
		else if (CT_Angle.class.isInstance(member))
		{
			this.hueOff=(CT_Angle)member;
		}
		else if (CT_Percentage.class.isInstance(member))
		{
			// Fifteen tag names share this type, from sat to blueMod. They are compared one after
			// another, and the nested else chain ends without effect when none matches.
			CT_Percentage item=(CT_Percentage)member;
			if (item.getTagName().equals("sat"))
			{
				this.sat=item;
			}
			else
			{
				if (item.getTagName().equals("satOff"))
				{
					this.satOff=item;
				}
				else
				{
					if (item.getTagName().equals("satMod"))
					{
						this.satMod=item;
					}
					else
					{
						if (item.getTagName().equals("lum"))
						{
							this.lum=item;
						}
						else
						{
							if (item.getTagName().equals("lumOff"))
							{
								this.lumOff=item;
							}
							else
							{
								if (item.getTagName().equals("lumMod"))
								{
									this.lumMod=item;
								}
								else
								{
									if (item.getTagName().equals("red"))
									{
										this.red=item;
									}
									else
									{
										if (item.getTagName().equals("redOff"))
										{
											this.redOff=item;
										}
										else
										{
											if (item.getTagName().equals("redMod"))
											{
												this.redMod=item;
											}
											else
											{
												if (item.getTagName().equals("green"))
												{
													this.green=item;
												}
												else
												{
													if (item.getTagName().equals("greenOff"))
													{
														this.greenOff=item;
													}
													else
													{
														if (item.getTagName().equals("greenMod"))
														{
															this.greenMod=item;
														}
														else
														{
															if (item.getTagName().equals("blue"))
															{
																this.blue=item;
															}
															else
															{
																if (item.getTagName().equals("blueOff"))
																{
																	this.blueOff=item;
																}
																else
																{
																	if (item.getTagName().equals("blueMod"))
																	{
																		this.blueMod=item;
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		else if (CT_GammaTransform.class.isInstance(member))
		{
			this.gamma=(CT_GammaTransform)member;
		}
		else if (CT_InverseGammaTransform.class.isInstance(member))
		{
			this.invGamma=(CT_InverseGammaTransform)member;
		}
	}

	/**
	 * Returns true when the member is an instance of any listed transform type; tag names are not
	 * checked here. appendMember does not call this test, so callers must use it first to reject
	 * other types.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_PositiveFixedPercentage.class.isInstance(member)||
				CT_PositiveFixedPercentage.class.isInstance(member)||
				CT_ComplementTransform.class.isInstance(member)||
				CT_InverseTransform.class.isInstance(member)||
				CT_GrayscaleTransform.class.isInstance(member)||
				CT_PositiveFixedPercentage.class.isInstance(member)||
				CT_FixedPercentage.class.isInstance(member)||
				CT_PositivePercentage.class.isInstance(member)||
				CT_PositiveFixedAngle.class.isInstance(member)||
				CT_Angle.class.isInstance(member)||
				CT_PositivePercentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_Percentage.class.isInstance(member)||
				CT_GammaTransform.class.isInstance(member)||
				CT_InverseGammaTransform.class.isInstance(member)
		;
	}

	@Override
	public void serialize(OfficeElement element,XmlSerializer serializer,String tagname) 
	{
		try 
		{
			// The passed element, not this instance, supplies val and the members, so the receiver
			// is passed as its own argument, as the loop below does for each child.
			CT_SchemeColor elem=(CT_SchemeColor)element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);
			// A null val throws here; the catch prints it and rethrows it wrapped in a
			// RuntimeException.
			serializer.attribute("", "val",elem.val.toString());
			Iterator<OfficeElement> iterator=elem.getMembers();
			while (iterator.hasNext())
			{
				OfficeElement item=iterator.next();
				item.serialize(item, serializer, item.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagname);
		} catch (Exception e) 
		{
			System.err.println("CT_SchemeColor");
			System.err.println(e);
			throw new RuntimeException(e);
		}

	}
}
