package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Behavior of Form Field.
 * 
 * 
 */
@NotThreadSafe
public class CT_FFData extends OfficeElement{

	/**
	 * 
	 * The Name of the Form Field.
	 * 
	 * 
	 */
	public List<CT_FFName> name = new ArrayList<CT_FFName>();

	/**
	 * 
	 * Form Field Label.
	 * 
	 * 
	 */
	public List<CT_DecimalNumber> label = new ArrayList<CT_DecimalNumber>();

	/**
	 * 
	 * Specifies the Order in which the Current Field is Selected.
	 * 
	 * 
	 */
	public List<CT_UnsignedDecimalNumber> tabIndex = new ArrayList<CT_UnsignedDecimalNumber>();

	/**
	 * 
	 * Indicates if the Current Field can be Modified by the User.
	 * 
	 * 
	 */
	public List<CT_OnOff> enabled = new ArrayList<CT_OnOff>();

	/**
	 * 
	 * Calculate Field Immediately After Exiting Current Field.
	 * 
	 * 
	 */
	public List<CT_OnOff> calcOnExit = new ArrayList<CT_OnOff>();

	/**
	 * 
	 * Macro to be Associated with Field on Entry.
	 * 
	 * 
	 */
	public List<CT_MacroName> entryMacro = new ArrayList<CT_MacroName>();

	/**
	 * 
	 * Macro to be Associated with Field on Exit.
	 * 
	 * 
	 */
	public List<CT_MacroName> exitMacro = new ArrayList<CT_MacroName>();

	/**
	 * 
	 * Specifies if Current Form Field has Associated Help Text.
	 * 
	 * 
	 */
	public List<CT_FFHelpText> helpText = new ArrayList<CT_FFHelpText>();

	/**
	 * 
	 * Display this Message in the Status Bar or a Message Box.
	 * 
	 * 
	 */
	public List<CT_FFStatusText> statusText = new ArrayList<CT_FFStatusText>();

	/**
	 * 
	 * Check Box for Form Field.
	 * 
	 * 
	 */
	public List<CT_FFCheckBox> checkBox = new ArrayList<CT_FFCheckBox>();

	/**
	 * 
	 * Drop-Down List for Form Field.
	 * 
	 * 
	 */
	public List<CT_FFDDList> ddList = new ArrayList<CT_FFDDList>();

	/**
	 * 
	 * Text Box for Form Field.
	 * 
	 * 
	 */
	public List<CT_FFTextInput> textInput = new ArrayList<CT_FFTextInput>();

	/**
	 * Every child is stored here as well as in one of the typed lists. serialize reads only this
	 * list, so the original interleaving is preserved.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Children are matched by type in a fixed order, and the first match wins. For example, a
	 * CT_DecimalNumber always lands in label, whatever its tag name.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_FFName.class.isInstance(member))
		{
			name.add((CT_FFName)member);
		}
		else
		{
			// tabIndex uses a different type, CT_UnsignedDecimalNumber, so only the type separates
			// it from label.
			if(CT_DecimalNumber.class.isInstance(member))
			{
				label.add((CT_DecimalNumber)member);
			}
			else
			{
				if(CT_UnsignedDecimalNumber.class.isInstance(member))
				{
					tabIndex.add((CT_UnsignedDecimalNumber)member);
				}
				else
				{
					// enabled and calcOnExit share CT_OnOff and are told apart by tag name. A
					// CT_OnOff with any other tag is kept only in members.
					if(CT_OnOff.class.isInstance(member))
					{
						CT_OnOff obj = (CT_OnOff) member;
						if(obj.getTagName().equals("enabled"))
						{
							enabled.add(obj);
						}
						else
						{
							if(obj.getTagName().equals("calcOnExit"))
							{
								calcOnExit.add(obj);
							}
						}						
					}
					else
					{
						// entryMacro and exitMacro share CT_MacroName and are split by tag name in
						// the same way.
						if(CT_MacroName.class.isInstance(member))
						{
							CT_MacroName obj = (CT_MacroName) member;
							if(obj.getTagName().equals("entryMacro"))
							{
								entryMacro.add(obj);
							}
							else
							{
								if(obj.getTagName().equals("exitMacro"))
									exitMacro.add(obj);
							}	
						}
						else
						{
							if(CT_FFHelpText.class.isInstance(member))
							{
								helpText.add((CT_FFHelpText) member);
							}
							else
							{
								if(CT_FFStatusText.class.isInstance(member))
								{
									statusText.add((CT_FFStatusText) member);
								}
								else
								{
									if(CT_FFCheckBox.class.isInstance(member))
									{
										checkBox.add((CT_FFCheckBox) member);
									}
									else
									{
										if(CT_FFDDList.class.isInstance(member))
										{
											ddList.add((CT_FFDDList) member);
										}
										else
										{
											// A member that matches none of these types is kept
											// only in members.
											if(CT_FFTextInput.class.isInstance(member))
											{
												textInput.add((CT_FFTextInput) member);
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

	/**
	 * isInstance is given the member itself. Repeated checks for
	 * CT_OnOff and CT_MacroName test the same thing.
	 */
	public boolean isValidateMember(OfficeElement member) {
		if (CT_FFName.class.isInstance(member))
			return true;
		if (CT_DecimalNumber.class.isInstance(member))
			return true;
		if (CT_UnsignedDecimalNumber.class.isInstance(member))
			return true;
		if (CT_OnOff.class.isInstance(member))
			return true;
		if (CT_OnOff.class.isInstance(member))
			return true;
		if (CT_MacroName.class.isInstance(member))
			return true;
		if (CT_MacroName.class.isInstance(member))
			return true;
		if (CT_FFHelpText.class.isInstance(member))
			return true;
		if (CT_FFStatusText.class.isInstance(member))
			return true;
		if (CT_FFCheckBox.class.isInstance(member))
			return true;
		if (CT_FFDDList.class.isInstance(member))
			return true;
		if (CT_FFTextInput.class.isInstance(member))
			return true;
		return false;

	}

	public void serialize(OfficeElement e, XmlSerializer serializer,
			String tagName) {
		try {
			CT_FFData me = (CT_FFData) e;

			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);

			// Each child writes itself under its own tag name, in append order.
			for (Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext();) {
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		} catch (Exception ex) {
			System.err.println("CT_FFData");	
			System.err.println(ex);
		}
	}

	private static final long serialVersionUID = -1L;

}
