/*
 * Collects the workbook's shared string table into a list that getData reads by position. The SAX
 * start and end callbacks drive a small state machine through sst, si, t, r and r/t elements,
 * using the TAG_ constants as states. Text from a plain t, or from the t of every rich-text run
 * inside one si, is joined in indexValueBuilder and stored as one entry when the si closes.
 * Elements the machine does not expect are skipped along with their children by counting depth in
 * ignoreStack.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class XlsxStringsParser extends XlsxBaseHandler {
   private static final int TAG_DOCUMENT = 0;
   private static final int TAG_SST = 1;
   private static final int TAG_SST_SI = 2;
   private static final int TAG_SST_SI_T = 3;
   private static final int TAG_SST_SI_R = 4;
   private static final int TAG_SST_SI_R_T = 5;
   private String zipEntryName;
   private ArrayList<String> strings;
   private int currentTag;
   private int ignoreStack;
   private StringBuilder indexValueBuilder;

   public XlsxStringsParser(String zipEntryName) {
      this.zipEntryName = zipEntryName;
      this.strings = new ArrayList<String>();
      this.currentTag = 0;
      this.ignoreStack = 0;
      this.indexValueBuilder = new StringBuilder();
   }

   @Override
   protected boolean openZipEntry() {
      return this.m_zip != null && this.zipEntryName != null?this.m_zip.openStream(this.zipEntryName):false;
   }

   private void addValue(String value) {
      if(this.strings == null) {
         this.strings = new ArrayList<String>();
      }

      this.strings.add(value);
   }

   @Override
   protected void resetValue() {
      this.m_value = null;
   }

   /**
    * Indexes follow the order of si elements. An index outside the list, whether negative or too
    * large, gives an empty string rather than an error.
    */
   public String getData(int index) {
      String data;
      if(this.strings != null && index < this.strings.size() && index >= 0) {
         data = this.strings.get(index);
      } else {
         data = "";
      }

      return data;
   }

   @Override
   protected boolean HandleElementStart(String nameSpace,
         String localName, Attributes attributes) {
      boolean retVal = true;
      // Inside a skipped element, every nested start only deepens the count, so the whole subtree
      // is passed over whatever its tags are.
      if(this.ignoreStack > 0) {
         ++this.ignoreStack;
      } else {
         switch(this.currentTag) {
         case 0:
            // A root other than sst, or any element that starts inside a t, makes the handler
            // return false.
            if("sst".equals(localName)) {
               this.currentTag = 1;
            } else {
               retVal = false;
            }
            break;
         case 1:
            if("si".equals(localName)) {
               this.currentTag = 2;
               // The builder is cleared for each si so that runs from different strings never mix.
               this.indexValueBuilder.setLength(0);
            } else {
               ++this.ignoreStack;
            }
            break;
         case 2:
            if("t".equals(localName)) {
               this.currentTag = 3;
               // m_addValue is switched on only inside t elements, and the gathered text is read
               // from m_value at the matching end tag.
               this.m_addValue = true;
            } else if("r".equals(localName)) {
               this.currentTag = 4;
            } else {
               ++this.ignoreStack;
            }
            break;
         case 3:
         default:
            retVal = false;
            break;
         case 4:
            if("t".equals(localName)) {
               this.currentTag = 5;
               this.m_addValue = true;
            } else {
               ++this.ignoreStack;
            }
         }
      }

      return retVal;
   }

   @Override
   protected boolean HandleElementEnd(String nameSpace,
         String localName) {
      // Each end tag inside a skipped subtree undoes one level, and the end tag of the skipped
      // element itself brings the count back to zero.
      if(this.ignoreStack > 0) {
         --this.ignoreStack;
         return true;
      }

      switch(this.currentTag) {
      case 1:
         if("sst".equals(localName)) {
            this.currentTag = 0;
            return true;
         }
         break;
      case 2:
         if("si".equals(localName)) {
            // Each si yields exactly one entry, even an empty one, so list positions stay aligned
            // with si order. Example: <si><r><t>Ab</t></r><r><t>c</t></r></si> is stored as Abc.
            this.addValue(this.indexValueBuilder.toString());
            this.currentTag = 1;
            return true;
         }
         break;
      case 3:
         if("t".equals(localName)) {
            // A t with no text adds nothing, and m_value is cleared afterwards so the next t
            // starts empty.
            this.indexValueBuilder.append(this.m_value == null?"":this.m_value);
            this.m_addValue = false;
            this.resetValue();
            this.currentTag = 2;
            return true;
         }
         break;
      case 4:
         if("r".equals(localName)) {
            this.currentTag = 2;
            return true;
         }
         break;
      case 5:
         if("t".equals(localName)) {
            this.indexValueBuilder.append(this.m_value == null?"":this.m_value);
            this.m_addValue = false;
            this.resetValue();
            this.currentTag = 4;
            return true;
         }
      }

      // An end tag that does not match the current state returns false.
      return false;
   }
}
