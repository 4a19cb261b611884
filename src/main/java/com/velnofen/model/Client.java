/*
 * Holds one client's contact details, body measurements, dates and price as plain strings, with a
 * getter and setter for each field and no validation. The list screen serializes lists of it with
 * Gson and the actions dialog decodes them back, so the field names act as JSON keys. The implicit
 * no-argument constructor is the one new Client() uses.
 */
package com.velnofen.model;

public class Client {
    private String recordId;
    /**
     * Identifier passed to ClientDatabase.deleteClient to remove this client's row.
     */
    private String clientId;
    /**
     * Lower-cased and matched as a substring by the list's search filter.
     */
    private String name;
    /**
     * The actions dialog uses it for calls and SMS only when it is non-null and non-empty.
     */
    private String phone;
    private String mobile;
    private String address;
    private String city;
    private String zipCode;
    private String email;
    private String notes;
    /**
     * Dates are kept as text, so no format is enforced here.
     */
    private String dateOfBirth;
    /**
     * Measurements are free text with no units or numeric parsing, and an empty or null value is
     * allowed.
     */
    private String chest;
    private String waist;
    private String hip;
    private String shoulder;
    private String sleeve;
    private String inseam;
    private String neck;
    private String length;
    private String thigh;
    private String cuff;
    private String collar;
    /**
     * Also plain text, and this class neither compares nor checks it.
     */
    private String deliveryDate;
    /**
     * Price is stored as a string too, so any arithmetic has to parse it first.
     */
    private String price;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getChest() {
        return chest;
    }

    public void setChest(String chest) {
        this.chest = chest;
    }

    public String getWaist() {
        return waist;
    }

    public void setWaist(String waist) {
        this.waist = waist;
    }

    public String getHip() {
        return hip;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public String getShoulder() {
        return shoulder;
    }

    public void setShoulder(String shoulder) {
        this.shoulder = shoulder;
    }

    public String getSleeve() {
        return sleeve;
    }

    public void setSleeve(String sleeve) {
        this.sleeve = sleeve;
    }

    public String getInseam() {
        return inseam;
    }

    public void setInseam(String inseam) {
        this.inseam = inseam;
    }

    public String getNeck() {
        return neck;
    }

    public void setNeck(String neck) {
        this.neck = neck;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getThigh() {
        return thigh;
    }

    public void setThigh(String thigh) {
        this.thigh = thigh;
    }

    public String getCuff() {
        return cuff;
    }

    public void setCuff(String cuff) {
        this.cuff = cuff;
    }

    public String getCollar() {
        return collar;
    }

    public void setCollar(String collar) {
        this.collar = collar;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
