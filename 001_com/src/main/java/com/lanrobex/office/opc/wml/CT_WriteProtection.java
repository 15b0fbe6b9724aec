/*
 * Models a write-protection element with seventeen optional attributes and an ordered list of
 * child elements, and writes it in the WordprocessingML main namespace. Three attributes are
 * BigInteger and the rest are strings. serialize opens the tag and writes, in a fixed order, every
 * attribute whose field is non-null, using each value's toString. It then has each child write
 * itself in insertion order and closes the tag. Any exception is caught and printed to standard
 * error, so a partial element can remain in the output without the caller being told.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_WriteProtection extends OfficeElement{
    
    private static final long serialVersionUID = -1L;


    /**
     * The order of insertion is the order of output, and appendMember does not filter entries
     * through isValidateMember.
     */
    @Nonnull
    private List<OfficeElement> members = new LinkedList<OfficeElement>();
    
    public Iterator<OfficeElement> getMembers() {
        return members.iterator();
    }
    public void appendMember(OfficeElement member) {
        this.members.add(member);
    }
    public boolean isValidateMember(OfficeElement member) {
        // fails on a null member
        member.getClass();
        // Any non-null member gets false here.
        return false;
    }

    /**
     * Each string field is copied into its attribute exactly as stored, and no formatting or
     * validation is applied.
     */
    @Nullable
    public String recommended;
    
    
    @Nullable
    public String algorithmName;
    
    
    /**
     * The hash and salt values are written as given, and this class computes neither of them.
     */
    @Nullable
    public String hashValue;
    
    
    @Nullable
    public String saltValue;
    
    
    /**
     * BigInteger fields are written through toString as plain decimal text; for example, a
     * spinCount of 100000 becomes the attribute value "100000".
     */
    @Nullable
    public BigInteger spinCount;
    
    
    @Nullable
    public String cryptProviderType;
    
    
    @Nullable
    public String cryptAlgorithmClass;
    
    
    @Nullable
    public String cryptAlgorithmType;
    
    
    /**
     * Written in decimal like the other BigInteger fields, with no range check here.
     */
    @Nullable
    public BigInteger cryptAlgorithmSid;
    
    
    @Nullable
    public BigInteger cryptSpinCount;
    
    
    @Nullable
    public String cryptProvider;
    
    
    @Nullable
    public String algIdExt;
    
    
    @Nullable
    public String algIdExtSource;
    
    
    @Nullable
    public String cryptProviderTypeExt;
    
    
    @Nullable
    public String cryptProviderTypeExtSource;
    
    
    @Nullable
    public String hash;
    
    
    @Nullable
    public String salt;
    
    @Override
    public void serialize(OfficeElement instance, XmlSerializer serializer,
    		String xmlName) {
    	try {
		// The cast targets the instance argument, not this, so the fields read come from whatever
		// object the caller passes.
		CT_WriteProtection ct = (CT_WriteProtection)instance;
    	// Each of the seventeen attributes is written only when its field is set; unset fields are
    	// omitted.
    	serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);

    	// Each line checks its field before dereferencing it, so null fields are skipped.
    	if (ct.recommended != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "recommended", ct.recommended.toString());
    	if (ct.algorithmName != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algorithmName", ct.algorithmName.toString());
    	if (ct.hashValue != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hashValue", ct.hashValue.toString());
    	if (ct.saltValue != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "saltValue", ct.saltValue.toString());
    	if (ct.spinCount != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spinCount", ct.spinCount.toString());
    	if (ct.cryptProviderType != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType", ct.cryptProviderType.toString());
    	if (ct.cryptAlgorithmClass != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass", ct.cryptAlgorithmClass.toString());
    	if (ct.cryptAlgorithmType != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType", ct.cryptAlgorithmType.toString());
    	if (ct.cryptAlgorithmSid != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid", ct.cryptAlgorithmSid.toString());
    	if (ct.cryptSpinCount != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount", ct.cryptSpinCount.toString());
    	if (ct.cryptProvider != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider", ct.cryptProvider.toString());
    	if (ct.algIdExt != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt", ct.algIdExt.toString());
    	if (ct.algIdExtSource != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource", ct.algIdExtSource.toString());
    	if (ct.cryptProviderTypeExt != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt", ct.cryptProviderTypeExt.toString());
    	if (ct.cryptProviderTypeExtSource != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource", ct.cryptProviderTypeExtSource.toString());
    	if (ct.hash != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash", ct.hash.toString());
    	if (ct.salt != null) serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt", ct.salt.toString());
    	
    	// Children start only after the last attribute call, because XmlSerializer allows no
    	// attributes once nested content begins.
    	Iterator<OfficeElement>  it = ct.getMembers();
    	while(it.hasNext()){
    		OfficeElement instanceMember = it.next();
    		instanceMember.serialize(instanceMember, serializer, instanceMember.getTagName());
    	}
    	
    	serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", xmlName);
    	} catch (Exception e) {
    		// The class name identifies which element failed, since the exception alone may not
    		// say so.
    		System.err.println("CT_WriteProtection");
		    System.err.println(e);  	
    	}
    }
    
}
