/*
 * Holds the child elements of an element in the WordprocessingML main namespace and writes them
 * back as XML in append order. Each kind of child maps to a single public field, which
 * appendMember sets from the child's Java type and, for CT_HpsMeasure, from its tag name.
 * serialize reads only the ordered members list, never the fields.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RubyPr extends OfficeElement {
   
   private static final long serialVersionUID = -1L;
   public CT_RubyAlign rubyAlign;
   public CT_HpsMeasure hps;
   public CT_HpsMeasure hpsRaise;
   public CT_HpsMeasure hpsBaseText;
   public CT_Lang lid;
   public CT_OnOff dirty;
   /**
    * Every appended child in append order. This list, not the single-valued fields, decides what
    * serialize writes.
    */
   @Nonnull 
   private List<OfficeElement> members = new LinkedList<OfficeElement>();
   
   public Iterator<OfficeElement> getMembers(){
   return members.iterator();
   }
   /**
    * Each new child of a kind replaces that field's previous value, but members keeps all of them.
    * Appending two children tagged hps leaves hps pointing at the second, while serialize writes
    * both.
    */
   public void appendMember(OfficeElement member) {
   members.add(member);
   
      if(CT_RubyAlign.class.isInstance(member))
      {
         this.rubyAlign = (CT_RubyAlign)member;
      }

      else if(CT_HpsMeasure.class.isInstance(member))
      {
    	  // hps, hpsRaise and hpsBaseText share one type, so the tag name picks the field. Any
    	  // other tag leaves the element only in members.
    	  CT_HpsMeasure cast = (CT_HpsMeasure)member;
       if(cast.getTagName().equals("hps"))
       {this.hps = cast;
          }
       else if(cast.getTagName().equals("hpsRaise"))
       {this.hpsRaise = cast;
          }
       else if(cast.getTagName().equals("hpsBaseText"))
       {this.hpsBaseText = cast;
          }
      }

      else if(CT_Lang.class.isInstance(member))
      {
         this.lid = (CT_Lang)member;
      }

      else if(CT_OnOff.class.isInstance(member))
      {
         this.dirty = (CT_OnOff)member;
      }

   }
   
   public boolean isValidateMember(OfficeElement member) {
      return
       (CT_RubyAlign.class.isInstance(member)
|| CT_HpsMeasure.class.isInstance(member)
|| CT_HpsMeasure.class.isInstance(member)
|| CT_HpsMeasure.class.isInstance(member)
|| CT_Lang.class.isInstance(member)
|| CT_OnOff.class.isInstance(member)
);
      
   }
   
   /**
    * Writes the start tag, each member in order under its own tag name, then the end tag.
    * Exceptions, including a failed cast of context, are printed to standard error and not
    * rethrown.
    */
   public void serialize(OfficeElement context, XmlSerializer serializer, String localName) {
      try{
         CT_RubyPr ruby = (CT_RubyPr) context;
         serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName);
         
         Iterator<OfficeElement> it = ruby.getMembers();
         while (it.hasNext()) {
            OfficeElement elm = it.next();
            elm.serialize(elm, serializer, elm.getTagName());
         }
         serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName);  
      }
      catch (Exception e)
      {
         System.err.println("CT_RubyPr");
         System.err.println(e);
      }
   }

}
