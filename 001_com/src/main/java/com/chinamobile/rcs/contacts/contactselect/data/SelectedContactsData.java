/*
 * A process-wide singleton holding the contacts chosen in the picker, in two insertion-ordered
 * maps: one keyed by raw id and one keyed by minimum-match number. Adding or removing a contact
 * updates both maps. Enterprise members are first copied into a BaseContact. Callers read the live
 * maps directly, or read a list built from one of them.
 */
package com.chinamobile.rcs.contacts.contactselect.data;

import android.util.Log;

import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存处理类 (注意唯一),保存联系人选择框中已经选择的联系人数据
 */
public class SelectedContactsData {

    private String TAG = "SelectedContactsData";
    /**
     * Holds only contacts whose raw id is greater than zero.
     */
    private Map<Long, BaseContact> mSelectionArray = new LinkedHashMap<Long, BaseContact>();
    private Map<String, BaseContact> choosedContacts = new LinkedHashMap<String, BaseContact>();
    /**
     * volatile, so that under double-checked locking other threads see a fully constructed
     * instance.
     */
    private static volatile SelectedContactsData data;

    private SelectedContactsData() {

    }

    public static SelectedContactsData getInstance() {
        if (data == null) {
            synchronized (SelectedContactsData.class) {
                if (data == null) {
                    data = new SelectedContactsData();
                }
            }
        }
        return data;
    }
    
    public void addSelectedContact(BaseContact contact) {
        // A contact with raw id 0 or less is recorded only in choosedContacts, so
        // getSelectContacts(false) leaves it out.
        if (contact.getRawId()>0) {
            mSelectionArray.put(contact.getRawId(), contact);
        }
        String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
        // Two contacts whose numbers reduce to the same key share one entry: the last one added
        // wins and keeps the key's first position.
        choosedContacts.put(minMatchNumber, contact);
        Log.e(TAG, "add number :" + contact.getNumber()+" mSelectionArray size :"+mSelectionArray.size()+",choosedContacts size:"+choosedContacts.size());
    }
    
    /** An enterprise member chosen (the running program's contact form of it). */
    public void addSelectedContact(com.ixvono.business.contact.model.BaseContact member) {
        addSelectedContact(toContact(member));
    }

    public void removeSelectedContact(com.ixvono.business.contact.model.BaseContact member) {
        removeSelectedContact(toContact(member));
    }

    /**
     * Copies six fields: name, number, contact id, user id, position and raw id. Any other field
     * keeps BaseContact's default.
     */
    private static BaseContact toContact(com.ixvono.business.contact.model.BaseContact member) {
        BaseContact contact = new BaseContact();
        contact.setName(member.getName());
        contact.setNumber(member.getNumber());
        contact.setContactId(member.getContactId());
        contact.seteUserId(member.geteUserId());
        contact.setPosition(member.getPosition());
        contact.setRawId(member.getRawId());
        return contact;
    }

    public void removeSelectedContact(BaseContact contact) {
    	mSelectionArray.remove(contact.getRawId());
        String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(contact.getNumber());
        // Removes whichever contact currently holds this number key, even if it was added as a
        // different contact with the same minimum-match number.
        choosedContacts.remove(minMatchNumber);
        Log.e(TAG, " remove number :" + contact.getNumber()+" mSelectionArray size :"+mSelectionArray.size()+",choosedContacts size:"+choosedContacts.size());
    }
    
    public void clearSelectedContacts() {
    	mSelectionArray.clear();
    	choosedContacts.clear();
    }
    
	/**
	 * Returns the live map, so changes made by callers alter the singleton's state.
	 */
	public Map<Long, BaseContact> getmSelectionArray() {
		return mSelectionArray;
	}

	public Map<String, BaseContact> getChoosedContacts() {
		return choosedContacts;
	}
	
	/**
	 * The flag only chooses which map to read: true reads the number-keyed map, false reads the
	 * raw-id map, each in insertion order. No count limit is applied here.
	 */
	public List<BaseContact> getSelectContacts(boolean isTop10) {
		List<BaseContact> list = new ArrayList<BaseContact>();
		if (isTop10) {
			for (Iterator<String> iterator = choosedContacts.keySet().iterator(); iterator.hasNext();) {
				list.add(choosedContacts.get(iterator.next()));
			}
		} else {
			for (Iterator<Long> iterator = mSelectionArray.keySet().iterator(); iterator.hasNext();) {
				list.add(mSelectionArray.get(iterator.next()));
			}
		}
		
		return list;
	}

}
