/*
 * Holds the last invoice data as read from JSON: a title, an invbody string and a nested Address
 * object with contact and region fields. Address is a static nested class, so it can be created
 * and filled without an enclosing LastInvoiceInfo. All accessors pass values through unchanged,
 * and each class's toString prints every field it holds.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

public class LastInvoiceInfo {
    @JsonKey
    private String             invoicetitle;
    @JsonKey
    private String             invbody;
    /**
     * Typed as the nested Address class, not a string; it is null until set, and toString then
     * prints "null" for it.
     */
    @JsonKey
    private LastInvoiceInfo.Address address;

    @Override
    public String toString() {
        // Embeds address.toString(), so the address fields appear nested inside this text.
        return "LastInvoiceInfo{" + "invoicetitle='" + invoicetitle + '\''

                + ", invbody='" + invbody + '\'' + ", address=" + address + '}';
    }

    public String getInvbody() {
        return invbody;
    }

    public void setInvbody(String invbody) {
        this.invbody = invbody;
    }

    /**
     * Returns the Address object; the inner class's own getAddress returns a plain string, so the
     * two calls differ in type.
     */
    public LastInvoiceInfo.Address getAddress() {
        return address;
    }

    public void setAddress(LastInvoiceInfo.Address address) {
        this.address = address;
    }

    public String getInvoicetitle() {
        return invoicetitle;
    }

    public void setInvoicetitle(String invoicetitle) {
        this.invoicetitle = invoicetitle;
    }

    public static class Address {

        @JsonKey
        private String addid;
        @JsonKey
        private String accno;
        @JsonKey
        private String addcontname;
        /**
         * mobileno and zipcode are strings, so leading zeros and formatting are kept as received.
         */
        @JsonKey
        private String mobileno;
        @JsonKey
        private String zipcode;
        /**
         * regioncode and regionname are stored separately; nothing here keeps them consistent.
         */
        @JsonKey
        private String regioncode;
        @JsonKey
        private String regionname;
        /**
         * Has the same name as the outer class's address field but is a separate plain string, not
         * an Address object.
         */
        @JsonKey
        private String address;

        @Override
        public String toString() {
            return "Address{" + "addid='" + addid + '\'' + ", accno='" + accno
                    + '\'' + ", addcontname='" + addcontname + '\''
                    + ", mobileno='" + mobileno + '\'' + ", zipcode='" + zipcode
                    + '\'' + ", regioncode='" + regioncode + '\''
                    + ", regionname='" + regionname + '\'' + ", address='"
                    + address + '\'' + '}';
        }

        public String getAddid() {
            return addid;
        }

        public void setAddid(String addid) {
            this.addid = addid;
        }

        public String getAccno() {
            return accno;
        }

        public void setAccno(String accno) {
            this.accno = accno;
        }

        public String getAddcontname() {
            return addcontname;
        }

        public void setAddcontname(String addcontname) {
            this.addcontname = addcontname;
        }

        public String getMobileno() {
            return mobileno;
        }

        public void setMobileno(String mobileno) {
            this.mobileno = mobileno;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getRegioncode() {
            return regioncode;
        }

        public void setRegioncode(String regioncode) {
            this.regioncode = regioncode;
        }

        public String getRegionname() {
            return regionname;
        }

        public void setRegionname(String regionname) {
            this.regionname = regionname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

}
