/*
 * Holds the child elements of an element in the WordprocessingML main namespace and writes them
 * back out as XML. appendMember records every child in one ordered private list. It also files
 * each child into a public per-kind list, chosen by the child's Java type and, where several kinds
 * share a type, by its tag name. serialize reads only the ordered list, so a child must be added
 * through appendMember to be written. isValidateMember lets a caller check a child's type before
 * appending it.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_RubyContent extends OfficeElement {
   
   private static final long serialVersionUID = -1L;
   /**
    * Keeps every appended child in append order, including children that match no per-kind list.
    * It is the only list serialize reads, and it changes only through appendMember.
    */
   @Nonnull 
   private List<OfficeElement> members = new LinkedList<OfficeElement>();
   /**
    * Per-kind views filled by appendMember alongside members. They are public and can be edited
    * directly, but such edits do not reach members and so are never serialized.
    */
   public List<CT_R> r = new ArrayList<CT_R>();
   public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
   public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
   public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
   public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
   public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
   public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
   public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
   public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
   public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
   public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
   public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
   public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
   public List<CT_Markup> customXmlInsRangeEnd =  new ArrayList<CT_Markup>();
   public List<CT_TrackChange> customXmlDelRangeStart =  new ArrayList<CT_TrackChange>();
   public List<CT_Markup> customXmlDelRangeEnd =  new ArrayList<CT_Markup>();
   public List<CT_TrackChange> customXmlMoveFromRangeStart =  new ArrayList<CT_TrackChange>();
   public List<CT_Markup> customXmlMoveFromRangeEnd =  new ArrayList<CT_Markup>();
   public List<CT_TrackChange> customXmlMoveToRangeStart =  new ArrayList<CT_TrackChange>();
   public List<CT_Markup> customXmlMoveToRangeEnd =  new ArrayList<CT_Markup>();
   public List<CT_RunTrackChange> ins =  new ArrayList<CT_RunTrackChange>();
   public List<CT_RunTrackChange> del =  new ArrayList<CT_RunTrackChange>();
   public List<CT_RunTrackChange> moveFrom =  new ArrayList<CT_RunTrackChange>();
   public List<CT_RunTrackChange> moveTo =  new ArrayList<CT_RunTrackChange>();
   public List<CT_OMathPara> oMathPara =  new ArrayList<CT_OMathPara>();
   public List<CT_OMath> oMath =  new ArrayList<CT_OMath>();
   
   /**
    * Returns a live iterator over members, so appending while iterating can make the LinkedList
    * iterator throw ConcurrentModificationException.
    */
   public Iterator<OfficeElement> getMembers(){
      return members.iterator();
   }
   /**
    * Adds member to members unconditionally, then to at most one per-kind list. The type tests run
    * top to bottom and the first match wins. An object that is an instance of several tested types
    * is filed only under the earliest one.
    */
   public void appendMember(OfficeElement member) {
      members.add(member);
      
      if(CT_R.class.isInstance(member))
      {
         this.r.add((CT_R)member);
      }

      else if(CT_ProofErr.class.isInstance(member))
      {
         this.proofErr.add((CT_ProofErr)member);
      }

      else if(CT_PermStart.class.isInstance(member))
      {
         this.permStart.add((CT_PermStart)member);
      }

      else if(CT_Perm.class.isInstance(member))
      {
         this.permEnd.add((CT_Perm)member);
      }

      else if(CT_Bookmark.class.isInstance(member))
      {
         this.bookmarkStart.add((CT_Bookmark)member);
      }

      else if(CT_MarkupRange.class.isInstance(member))
      {
    	  // CT_MarkupRange serves five different tags, so the tag name picks the list. For
    	  // example, one tagged commentRangeEnd fails the first four comparisons and goes to
    	  // commentRangeEnd. A tag not listed here leaves the element only in members.
    	  CT_MarkupRange cast = (CT_MarkupRange)member;
       if(cast.getTagName().equals("bookmarkEnd"))
       {this.bookmarkEnd.add(cast);
          }
       else if(cast.getTagName().equals("moveFromRangeEnd"))
       {this.moveFromRangeEnd.add(cast);
          }
       else if(cast.getTagName().equals("moveToRangeEnd"))
       {this.moveToRangeEnd.add(cast);
          }
       else if(cast.getTagName().equals("commentRangeStart"))
       {this.commentRangeStart.add(cast);
          }
       else if(cast.getTagName().equals("commentRangeEnd"))
       {this.commentRangeEnd.add(cast);
          }
      }

      else if(CT_MoveBookmark.class.isInstance(member))
      {
    	  // Only the two move range start tags are filed here; any other tag name leaves the
    	  // element only in members.
    	  CT_MoveBookmark cast = (CT_MoveBookmark)member;
	     if(cast.getTagName().equals("moveFromRangeStart"))
	     {this.moveFromRangeStart.add(cast);
	        }
	     else if(cast.getTagName().equals("moveToRangeStart"))
	     {this.moveToRangeStart.add(cast);
	        }
      }

      else if(CT_TrackChange.class.isInstance(member))
      {
    	  // The four custom XML range start tags share CT_TrackChange and are told apart by tag
    	  // name alone.
    	  CT_TrackChange cast = (CT_TrackChange)member;
	     if(cast.getTagName().equals("customXmlInsRangeStart"))
	     {this.customXmlInsRangeStart.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlDelRangeStart"))
	     {this.customXmlDelRangeStart.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlMoveFromRangeStart"))
	     {this.customXmlMoveFromRangeStart.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlMoveToRangeStart"))
	     {this.customXmlMoveToRangeStart.add(cast);
	        }
      }

      else if(CT_Markup.class.isInstance(member))
      {
    	  // The matching custom XML range end tags share CT_Markup and are split the same way as
    	  // the start tags above.
    	  CT_Markup cast = (CT_Markup)member;
	     if(cast.getTagName().equals("customXmlInsRangeEnd"))
	     {this.customXmlInsRangeEnd.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlDelRangeEnd"))
	     {this.customXmlDelRangeEnd.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlMoveFromRangeEnd"))
	     {this.customXmlMoveFromRangeEnd.add(cast);
	        }
	     else if(cast.getTagName().equals("customXmlMoveToRangeEnd"))
	     {this.customXmlMoveToRangeEnd.add(cast);
	        }
      }

      else if(CT_RunTrackChange.class.isInstance(member))
      {
    	  // ins, del, moveFrom and moveTo share CT_RunTrackChange. An element tagged moveTo fails
    	  // the first three comparisons and lands in moveTo.
    	  CT_RunTrackChange cast = (CT_RunTrackChange)member;
	     if(cast.getTagName().equals("ins"))
	     {this.ins.add(cast);
	        }
	     else if(cast.getTagName().equals("del"))
	     {this.del.add(cast);
	        }
	     else if(cast.getTagName().equals("moveFrom"))
	     {this.moveFrom.add(cast);
	        }
	     else if(cast.getTagName().equals("moveTo"))
	     {this.moveTo.add(cast);
	        }
      }

      else if(CT_OMathPara.class.isInstance(member))
      {
         this.oMathPara.add((CT_OMathPara)member);
      }

      else if(CT_OMath.class.isInstance(member))
      {
         this.oMath.add((CT_OMath)member);
      }

   }
   
   /**
    * True when member is an instance of any type appendMember files. Only the Java type is
    * checked, not the tag name, so a CT_MarkupRange with an unlisted tag still passes. A null
    * member gives false, because isInstance(null) is false.
    */
   public boolean isValidateMember(OfficeElement member) {
      return
       (CT_R.class.isInstance(member)
|| CT_ProofErr.class.isInstance(member)
|| CT_PermStart.class.isInstance(member)
|| CT_Perm.class.isInstance(member)
|| CT_Bookmark.class.isInstance(member)
|| CT_MarkupRange.class.isInstance(member)
|| CT_MoveBookmark.class.isInstance(member)
|| CT_MarkupRange.class.isInstance(member)
|| CT_MoveBookmark.class.isInstance(member)
|| CT_MarkupRange.class.isInstance(member)
|| CT_MarkupRange.class.isInstance(member)
|| CT_MarkupRange.class.isInstance(member)
|| CT_TrackChange.class.isInstance(member)
|| CT_Markup.class.isInstance(member)
|| CT_TrackChange.class.isInstance(member)
|| CT_Markup.class.isInstance(member)
|| CT_TrackChange.class.isInstance(member)
|| CT_Markup.class.isInstance(member)
|| CT_TrackChange.class.isInstance(member)
|| CT_Markup.class.isInstance(member)
|| CT_RunTrackChange.class.isInstance(member)
|| CT_RunTrackChange.class.isInstance(member)
|| CT_RunTrackChange.class.isInstance(member)
|| CT_RunTrackChange.class.isInstance(member)
|| CT_OMathPara.class.isInstance(member)
|| CT_OMath.class.isInstance(member)
);
      
   }
   
   /**
    * Writes a start tag named localName in the main namespace, then each child in append order,
    * then the end tag. The children come from context, cast to CT_RubyContent, rather than from
    * this.
    */
   public void serialize(OfficeElement context, XmlSerializer serializer, String localName) {
      try{
         CT_RubyContent ruby = (CT_RubyContent) context;
         serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName);
         
         Iterator<OfficeElement> it = ruby.getMembers();
         while (it.hasNext()) {
            OfficeElement elm = it.next();
            // Each child writes itself under the name it reports through getTagName, so a child's
            // element name is fixed by the child and not chosen here.
            elm.serialize(elm, serializer, elm.getTagName());
         }
         serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", localName);  
      }
      catch (Exception e)
      {
         // Any exception is printed to standard error and swallowed, including a
         // ClassCastException when context is not a CT_RubyContent. The caller gets no signal, and
         // any tags already written stay in the serializer's output.
         System.err.println("CT_RubyContent");
         System.err.println(e);
      }
   }

}
