/*
 * Pairs a contact identifier with a flag string that starts as "off", and defines equality and
 * hashing by the contact identifier alone, so two objects for the same contact count as equal
 * whatever their flags are; for example, a HashSet keeps only the first one added.
 */
package com.ixvono.business.model;

public class Message1V1Dnd {
		public String contact_id = "";
		public String flag = "off";
		 
		public Message1V1Dnd() {
		}
		public String getContact_id() {
			return contact_id;
		} 
		public void setContact_id(String contact_id) {
			this.contact_id = contact_id;
		}
		public String getFlag() {
			return flag;
		}
		public void setFlag(String flag) {
			this.flag = flag;
		} 
		/**
		 * hashCode and equals both call methods on contact_id, so it must not be null; a null
		 * value throws NullPointerException.
		 */
		@Override
		public int hashCode() {
			return contact_id.hashCode();
		}
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			// For any argument that is not a Message1V1Dnd, including null, the else branch falls
			// back to identity comparison, which returns false.
			if (o instanceof Message1V1Dnd) {
				 Message1V1Dnd u = (Message1V1Dnd) o;
				result = contact_id.equals(u.getContact_id());
			} else {
				result = super.equals(o);
			}
			return result;
		}
		
		@Override
		public String toString() {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("Message1V1Dnd [");
			sBuffer.append("contact_id=");
			sBuffer.append(contact_id);
			sBuffer.append(", flag=");
			sBuffer.append(flag);
			sBuffer.append("]");
			return sBuffer.toString();
		}
}
