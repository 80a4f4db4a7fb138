/*
 * Describes one customer by name, officeTel, oid and certificate details (address, id, type and
 * type name), all as strings.
 */
package com.ellelix.collaboration.bean;

public class CustomerBean extends MyTag {
    private String certificateAddress;
    private String certificateId;
    /**
     * certificateType and certificateTypeName are stored separately, and nothing here keeps one in
     * line with the other.
     */
    private String certificateType;
    private String certificateTypeName;
    private String name;
    private String officeTel;
    private String oid;

    public String getCertificateAddress() {
        return certificateAddress;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateTypeName() {
        return certificateTypeName;
    }

    public String getName() {
        return name;
    }

    /**
     * Only name, officeTel and oid have setters, so the certificate fields can be read through
     * this class but not changed.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getOfficeTel() {
        return officeTel;
    }

    public void setOfficeTel(String officeTel) {
        this.officeTel = officeTel;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
