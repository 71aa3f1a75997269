/*
 * Holds one contact record as ten text fields, each starting as an empty string, on top of the
 * formatting register and sub-library link inherited from Element. Getters return the stored
 * string; each setter compares the new value with the current one using equals and only then
 * replaces it, returning whether anything changed. ContactLibrary reaches these fields by row and
 * column number for its table.
 */
package com.cymetec.lib.libraries;

/**
<p>This class is used to store the contact data.</p> 
*/
public class Contact extends Element {
	
	/**
	 * Every field starts as an empty string rather than null, so the getter called inside each
	 * setter has a value to call equals on before anything has been set.
	 */
	private String organisation = new String();
	private String contact = new String();
	private String address_1 = new String();
	private String address_2 = new String();
	private String postal_code = new String();
	private String city = new String();
	private String state_province = new String();
	private String telephone_number = new String();
	private String fax_number = new String();
	private String e_mail_address= new String();
	
	public String getOrganisation() {
		return organisation;
	}
	public String getContact() {
		return contact;
	}
	public String getAddress_1() {
		return address_1;
	}
	public String getAddress_2() {
		return address_2;
	}
	public String getPostal_code() {
		return postal_code;
	}
	public String getCity() {
		return city;
	}
	public String getState_province() {
		return state_province;
	}	
	public String getTelephone_number() {
		return telephone_number;
	}	
	public String getFax_number() {
		return fax_number;
	}	
	public String getE_mail_address() {
		return e_mail_address;
	}	
	
	/**
	 * The boolean result reports a real change: with organisation already "A",
	 * setOrganisation("A") returns false and leaves the field alone, while setOrganisation("B")
	 * stores the new text and returns true.
	 */
	public boolean setOrganisation(String organisation) {
		if (getOrganisation().equals(organisation)) return false;
		this.organisation = organisation;
		return true;
	}
	public boolean setContact(String contact) {
		if (getContact().equals(contact)) return false;
		this.contact = contact;
		return true;
	}
	public boolean setAddress_1(String address_1) {
		if (getAddress_1().equals(address_1)) return false;
		this.address_1 = address_1;
		return true;
	}
	public boolean setAddress_2(String address_2) {
		if (getAddress_2().equals(address_2)) return false;
		this.address_2 = address_2;
		return true;
	}
	public boolean setPostal_code(String postal_code) {
		if (getPostal_code().equals(postal_code)) return false;
		this.postal_code = postal_code;
		return true;
	}
	
	public boolean setCity(String city) {
		if (getCity().equals(city)) return false;
		this.city = city;
		return true;
	}	
	public boolean setState_province(String state_province) {
		if (getState_province().equals(state_province)) return false;
		this.state_province = state_province;
		return true;
	}
	public boolean setTelephone_number(String telephone_number) {
		if (getTelephone_number().equals(telephone_number)) return false;
		this.telephone_number = telephone_number;
		return true;
	}
	public boolean setFax_number(String fax_number) {
		if (getFax_number().equals(fax_number)) return false;
		this.fax_number = fax_number;
		return true;
	}	
	public boolean setE_mail_address(String e_mail_address) {
		if (getE_mail_address().equals(e_mail_address)) return false;
		this.e_mail_address = e_mail_address;
		return true;
	}	
	

}
