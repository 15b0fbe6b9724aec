package com.chinamobile.icloud.im.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A contact card sent as a vCard (2.1 and 3.0) reads back as the same contact; text without a card reads as none. */
@RunWith(RobolectricTestRunner.class)
public class VCardRoundTripTest {

    @Test
    public void aComposedCardReadsBackInBothVersions() {
        Context context = RuntimeEnvironment.getApplication();
        RawContact contact = new RawContact();
        contact.getStructuredName().setDisplayName("张三, Jr.");
        PhoneKind mobile = new PhoneKind();
        mobile.setNumber("13800000000");
        mobile.setType(Phone.TYPE_MOBILE);
        contact.getPhones().add(mobile);
        OrganizationKind org = new OrganizationKind();
        org.setCompany("中国移动");
        org.setTitle("工程师");
        contact.getOrganizations().add(org);

        for (String type : new String[]{"v21_japanese_utf8", "v30_japanese_utf8"}) {
            String card = new VCardComposer(context, VCardConfig.getVCardTypeFromString(type), true)
                    .createOneEntryInternalContact(contact, null);
            RawContact read = ReadVCardAndAddContacts.createdVcardStringToContact(context, card);
            assertEquals(type, "张三, Jr.", read.getStructuredName().getDisplayName());
            assertEquals(type, "13800000000", read.getPhones().get(0).getNumber());
            assertEquals(type, Phone.TYPE_MOBILE, read.getPhones().get(0).getType());
            assertEquals(type, "中国移动", read.getOrganizations().get(0).getCompany());
            assertEquals(type, "工程师", read.getOrganizations().get(0).getTitle());
        }
        assertNull(ReadVCardAndAddContacts.createdVcardStringToContact(context, "not a card"));
    }

    @Test
    public void aNoteOfTwoLinesReadsBackWholeInBothVersions() {
        Context context = RuntimeEnvironment.getApplication();
        RawContact contact = new RawContact();
        contact.getStructuredName().setDisplayName("张三");
        NoteKind note = new NoteKind();
        note.setNote("周一到岗\n带上工牌");
        contact.getNotes().add(note);

        for (String type : new String[]{"v21_japanese_utf8", "v30_japanese_utf8"}) {
            String card = new VCardComposer(context, VCardConfig.getVCardTypeFromString(type), true)
                    .createOneEntryInternalContact(contact, null);
            RawContact read = ReadVCardAndAddContacts.createdVcardStringToContact(context, card);
            assertEquals(type, "周一到岗\n带上工牌", read.getNotes().get(0).getNote());
        }
    }
}
