/*
 * Builds the ordered list of adapter sections that a contact selector screen shows, with one
 * public method per source: recent conversations, group members, local contacts or label groups.
 * Each public method starts a new list and adds a click-view section when the click bean list is
 * non-null and non-empty. It then adds the source's own section, but only when that data is also
 * non-null and non-empty. The private helpers each create one adapter, give it its data and, where
 * the adapter takes one, the IContactSelect callback, then wrap it in AdapterData. The returned
 * list is never null but may be empty.
 */
package com.galratec.module_contact.util;

import android.content.Context;

import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.galratec.module_contact.adapter.ContactClickViewAdapter;
import com.galratec.module_contact.adapter.GroupMemberListAdapter;
import com.galratec.module_contact.adapter.LabelGroupContactListAdapter;
import com.galratec.module_contact.adapter.MsgForwardContactsAdapter;
import com.galratec.module_contact.adapter.SelectorLocalContactListAdapter;
import com.galratec.module_contact.bean.AdapterData;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.interfaces.IContactSelect;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectorAdapterUtil
{
	/**
	 * Wraps the label groups in a LabelGroupContactListAdapter; unlike the conversation, member
	 * and contact helpers, no IContactSelect callback is attached here.
	 */
	private static AdapterData getLabelAdapterData(Context context,GroupList groupList){
		LabelGroupContactListAdapter adapter1 = new LabelGroupContactListAdapter(context);
		adapter1.setData(groupList);
		AdapterData adapterData=new AdapterData(adapter1,false,false);
		return adapterData;
	}

	/**
	 * The click beans go straight into the adapter's constructor, and every public method places
	 * this section first in its list.
	 */
	private static AdapterData getClickViewAdapterData(Context context,List<ContactClickBean> clickBeanList){
		ContactClickViewAdapter adapter = new ContactClickViewAdapter(context,clickBeanList,"");
		AdapterData adapterData=new AdapterData(adapter,false,false);
		return adapterData;
	}

	/**
	 * Local contacts reach the adapter through setDatas after the callback is attached, rather
	 * than through a constructor as in the other helpers.
	 */
	private static AdapterData getContactAdapterData(Context context,List<PureContact> pureContacts,IContactSelect iContactSelect){
		SelectorLocalContactListAdapter listAdapter = new SelectorLocalContactListAdapter();
		listAdapter.setmIContactSelect(iContactSelect);
		listAdapter.setDatas(pureContacts);
		AdapterData adapterData=new AdapterData(listAdapter,false,false);
		return adapterData;
	}

	/**
	 * The source value is passed through unchanged to GroupMemberListAdapter.
	 */
	private static AdapterData getGroupMenberAdapterData(Context context,List<GroupMember> groupMembers,IContactSelect iContactSelect,int source){
		GroupMemberListAdapter adapter1 = new GroupMemberListAdapter(context, groupMembers,"",source);
		adapter1.setmIContactSelect(iContactSelect);
		AdapterData adapterData=new AdapterData(adapter1,false,false);
		return adapterData;
	}

	private static AdapterData getRecentChatAdapterData(Context context,List<Conversation> conversations,IContactSelect iContactSelect){
		MsgForwardContactsAdapter adapter1 = new MsgForwardContactsAdapter(context, conversations);
		adapter1.setmIContactSelect(iContactSelect);
		// This is the only section built with true as the second AdapterData flag; every other
		// helper passes false for both flags.
		AdapterData adapterData=new AdapterData(adapter1,true,false);
		return adapterData;
	}

	/**
	 * Example: an empty click bean list and three conversations give a one-element list holding
	 * only the recent-chat section, while both inputs null give an empty list.
	 */
	public static List<AdapterData> getRecentChatAdatperDatas(Context context,List<ContactClickBean> clickBeanList,List<Conversation> conversations,IContactSelect iContactSelect){
		List<AdapterData> adapterDatas = new ArrayList<>();
		if(clickBeanList!=null&&clickBeanList.size()>0)
		{
			adapterDatas.add(getClickViewAdapterData(context,clickBeanList));
		}
		if(conversations!=null&&conversations.size()>0)
		{
			adapterDatas.add(getRecentChatAdapterData(context,conversations,iContactSelect));
		}
		return adapterDatas;
	}

	/**
	 * Uses the same two-step order as the recent-chat method, with the group members and the
	 * source value forming the second section.
	 */
	public static List<AdapterData> getGroupMemberAdatperDatas(Context context,List<ContactClickBean> clickBeanList, List<GroupMember> groupMembers, IContactSelect iContactSelect,int source){
		List<AdapterData> adapterDatas = new ArrayList<>();
		if(clickBeanList!=null&&clickBeanList.size()>0)
		{
			adapterDatas.add(getClickViewAdapterData(context,clickBeanList));
		}
		if(groupMembers!=null&&groupMembers.size()>0)
		{
			adapterDatas.add(getGroupMenberAdapterData(context,groupMembers,iContactSelect,source));
		}
		return adapterDatas;
	}

	public static List<AdapterData> getLocalContactAdatperDatas(Context context,List<ContactClickBean> clickBeanList, List<PureContact> pureContacts, IContactSelect iContactSelect){
		List<AdapterData> adapterDatas = new ArrayList<>();
		if(clickBeanList!=null&&clickBeanList.size()>0)
		{
			adapterDatas.add(getClickViewAdapterData(context,clickBeanList));
		}
		if(pureContacts!=null&&pureContacts.size()>0)
		{
			adapterDatas.add(getContactAdapterData(context,pureContacts,iContactSelect));
		}
		return adapterDatas;
	}

	/**
	 * GroupList is checked through its own size(), so a null or empty group list adds nothing
	 * after the click-view section.
	 */
	public static List<AdapterData> getLabelAdatperDatas(Context context,List<ContactClickBean> clickBeanList, GroupList groupList){
		List<AdapterData> adapterDatas = new ArrayList<>();
		if(clickBeanList!=null&&clickBeanList.size()>0)
		{
			adapterDatas.add(getClickViewAdapterData(context,clickBeanList));
		}
		if(groupList!=null&&groupList.size()>0)
		{
			adapterDatas.add(getLabelAdapterData(context,groupList));
		}
		return adapterDatas;
	}
}
