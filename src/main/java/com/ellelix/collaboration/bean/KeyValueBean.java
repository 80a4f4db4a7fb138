/*
 * Holds a key/value string pair with optional extras: region and sales lists, three flags, a
 * lazily created map of named objects and a comma-separated moduleCon string. Equality and hashing
 * use key alone, and every subclass inherits that rule.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyValueBean extends MyTag {
    private List<BaseVO> intentionRegions;
    private String key;
    private String value;
    private boolean rent;
    private boolean sale;
    private boolean sporadic;
    public Object dataValue;
    private Map<String, Object> addInfo;
    private String moduleCon;
    private List<SalesBean.SalesVO> sales;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public List<BaseVO> getIntentionRegions() {
        return intentionRegions;
    }

    public void setIntentionRegions(List<BaseVO> intentionRegions) {
        this.intentionRegions = intentionRegions;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRent() {
        return rent;
    }

    public void setRent(boolean rent) {
        this.rent = rent;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public boolean isSporadic() {
        return sporadic;
    }

    public void setSporadic(boolean sporadic) {
        this.sporadic = sporadic;
    }

    public List<SalesBean.SalesVO> getSales() {
        return sales;
    }

    public void setSales(List<SalesBean.SalesVO> sales) {
        this.sales = sales;
    }

    public Object getAddInfo(String name) {
        // Returns null alike for a never-created map, an absent name or a stored null.
        return addInfo == null ? null : addInfo.get(name);
    }

    public void setAddInfo(String name, Object value) {
        if (addInfo == null)
            addInfo = new HashMap<>();
        addInfo.put(name, value);
    }

    /** moduleCon lists the module codes the project is open to, comma-separated. */
    public boolean moduleCon(String module) {
        // Example: with moduleCon "A,B,C", moduleCon("B") splits to [A, B, C] and returns true;
        // with "A, B" the second piece is " B", so moduleCon("B") returns false because split does
        // not trim. A null moduleCon gives false for every module.
        return moduleCon != null && Arrays.asList(moduleCon.split(",")).contains(module);
    }

    /** Groups, staff and saved logins are de-duplicated and looked up by key. */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof KeyValueBean))
            return false;
        // Compares key only, ignoring value and extras, so beans of any two subclasses match on
        // equal keys. Two distinct beans with null keys are unequal, though both hash to 0.
        return key != null && key.equals(((KeyValueBean) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    public static List<KeyValueBean> baseToKeyValues(List<BaseVO> list) {
        if (list == null)
            return null;
        List<KeyValueBean> result = new ArrayList<>();
        // Maps oid to key and name to value; a null list gives null, and a null element throws
        // NullPointerException.
        for (BaseVO vo : list)
            result.add(new KeyValueBean(vo.getOid(), vo.getName()));
        return result;
    }
}
