/*
 * Oid-keyed value object with name, colour, count and info; two instances are equal exactly when
 * they share a non-null oid.
 */
package com.ellelix.collaboration.bean;

public class BaseVO extends MyTag {
    private String color;
    private String count;
    private String info;
    private String name;
    private String oid;

    public BaseVO() {
    }

    public BaseVO(String oid, String name) {
        this.oid = oid;
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public String getCount() {
        return count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /** Pickers merge staff lists with contains(), so two VOs with the same oid are equal. */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof BaseVO))
            return false;
        // A null oid equals only the same instance; BaseVO("7","A") equals BaseVO("7","B") and any
        // subclass with oid "7".
        return oid != null && oid.equals(((BaseVO) o).oid);
    }

    @Override
    public int hashCode() {
        // Matches equals; calling setOid on an object held in a HashSet or used as a HashMap key
        // leaves it under the old hash.
        return oid == null ? 0 : oid.hashCode();
    }
}
