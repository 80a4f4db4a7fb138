/*
 * Describes one contact with name, oid, sex, relation, address, email, linkTel and certificate
 * fields as strings, plus an AddInfoBean. That AddInfoBean wraps a ContactVO holding a second
 * linkTel and a certificate type split into name and oid. The top-level certificateType string and
 * addInfo.valueObject.certificateType are therefore separate values. Reaching the nested one takes
 * getAddInfo().getValueObject().getCertificateType(), and any step can return null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class ContactBean extends MyTag {
    private AddInfoBean addInfo;
    private String address;
    private String certificate;
    private String certificateType;
    private String email;
    private String linkTel;
    private String name;
    private String oid;
    private String relation;
    private String sex;

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getEmail() {
        return email;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getRelation() {
        return relation;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Static nested classes keep no reference to an enclosing ContactBean, so each can be created
     * and serialized on its own.
     */
    public static class ContactVO implements Serializable {
        private CertificateTypeBean certificateType;
        private String linkTel;

        public CertificateTypeBean getCertificateType() {
            return certificateType;
        }

        public String getLinkTel() {
            return linkTel;
        }

        public static class CertificateTypeBean implements Serializable {
            private String name;
            private String oid;

            public String getName() {
                return name;
            }

            public String getOid() {
                return oid;
            }
        }
    }

    public static class AddInfoBean implements Serializable {
        private ContactVO valueObject;

        public ContactVO getValueObject() {
            return valueObject;
        }
    }
}
