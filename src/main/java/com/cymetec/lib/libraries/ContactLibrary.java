/*
 * Presents a list of Contact entries as a ten-column table: column numbers 0 to 9 map, in field
 * order, to organisation, contact, the two address lines, postal code, city, state or province,
 * telephone, fax and e-mail. getObject and setObject dispatch on that column number to per-field
 * helpers, which fetch the row with get(index) and delegate to the matching Contact getter or
 * setter.
 */
package com.cymetec.lib.libraries;

public class ContactLibrary extends Library<Contact> {
	public ContactLibrary() {
		super(Contact.class);
		// Ten matches the column cases 0 to 9 handled in getObject and setObject.
		COLUMNS=10;
	}
	
	public Contact createObject() {return new Contact();}
	public Contact[] createObjectArray(int length) {return new Contact[length];}

	
	public Object getObject(int row, int type) {
		// A row at or beyond size() yields an empty string instead of reaching get; a column
		// number outside 0 to 9 yields null.
		if (row>=size()) return "";
		switch(type) {
		case 0: return getOrganisation(row);
		case 1: return getContact(row);
		case 2: return getAddress_1(row);
		case 3: return getAddress_2(row);
		case 4: return getPostal_code(row);
		case 5: return getCity(row);
		case 6: return getState_province(row);
		case 7: return getTelephone_number(row);
		case 8: return getFax_number(row);
		case 9: return getE_mail_address(row);
		default:return null;
		}
	}
	
	public boolean setObject(int row, int type, Object object) {
		// Rows at or beyond size() and unknown column numbers both return false, which reads as
		// "no change". Each value is turned into text with toString, so a null object throws
		// NullPointerException, and an Integer 42 is stored as "42".
		if (row>=size()) return false;
		switch(type) {
		case 0:return setOrganisation(row,object.toString());
		case 1:return setContact(row,object.toString());
		case 2:return setAddress_1(row,object.toString());
		case 3:return setAddress_2(row,object.toString());
		case 4:return setPostal_code(row,object.toString());
		case 5:return setCity(row,object.toString());
		case 6:return setState_province(row,object.toString());
		case 7:return setTelephone_number(row,object.toString());
		case 8:return setFax_number(row,object.toString());
		case 9:return setE_mail_address(row,object.toString());
		}
		return false;
	}
	
	public String getOrganisation(int index) {return get(index).getOrganisation();}
	public String getContact(int index) {return get(index).getContact();}
	public String getAddress_1(int index) {return get(index).getAddress_1();}
	public String getAddress_2(int index) {return get(index).getAddress_2();}
	public String getPostal_code(int index) {return get(index).getPostal_code();}
	public String getCity(int index) {return get(index).getCity();}
	public String getState_province(int index) {return get(index).getState_province();}
	public String getTelephone_number(int index) {return get(index).getTelephone_number();}
	public String getFax_number(int index) {return get(index).getFax_number();}
	public String getE_mail_address(int index) {return get(index).getE_mail_address();}

	
	/**
	 * Each setter forwards the Contact setter's result, which is true only when the stored text
	 * actually changed.
	 */
	public boolean setOrganisation(int index, String organisation) {return get(index).setOrganisation(organisation);}
	public boolean setContact(int index, String contact) {return get(index).setContact(contact);}
	public boolean setAddress_1(int index, String address_1) {return get(index).setAddress_1(address_1);}
	public boolean setAddress_2(int index, String address_2) {return get(index).setAddress_2(address_2);}
	public boolean setPostal_code(int index, String postal_code) {return get(index).setPostal_code(postal_code);}
	public boolean setCity(int index, String city) {return get(index).setCity(city);}
	public boolean setState_province(int index, String state_province) {return get(index).setState_province(state_province);}
	public boolean setTelephone_number(int index, String telephone_number) {return get(index).setTelephone_number(telephone_number);}
	public boolean setFax_number(int index, String fax_number) {return get(index).setFax_number(fax_number);}
	public boolean setE_mail_address(int index, String e_mail_address) {return get(index).setE_mail_address(e_mail_address);}
}
