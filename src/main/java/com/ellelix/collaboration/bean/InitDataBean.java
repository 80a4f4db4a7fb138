/*
 * Describes one form field on the client. It holds the server's property metadata: the code, the
 * data type with its enumeration literals, and the relation to another class. It also holds a
 * query scheme, extra display and input settings, and the Android objects tied to the field. Two
 * reads compute their result. getMproperty writes the field's label and the add-info nullity
 * setting into the stored property object each time it is called. getUiType falls back to a type
 * converted from the numeric component code. AddInfoBean can push a value string into a bound
 * TextView, and it keeps unknown keys in a map that it creates when first needed.
 */
package com.ellelix.collaboration.bean;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitDataBean extends MyTag {

    private MpropertyBean mproperty;
    private MQueryParams mqueryScheme;
    private String lineOid;
    private String label;
    /**
     * An untyped reference to whatever owns this line; the bean only stores and returns it.
     */
    private Object lineParent;
    private Object value;
    /**
     * A numeric component type. Its setter also overwrites uiType with the converted value, so the
     * two stay in step.
     */
    private short muicomponentTypeCon;
    private boolean readOnly;
    /**
     * An explicit UI type. When it is null or empty, getUiType derives a type from
     * muicomponentTypeCon instead.
     */
    private String uiType;
    private AddInfoBean addInfo;
    private String propertyPath;
    private Object fragment;
    /**
     * Kept so code working with this field can reach the list adapter. Nothing in this bean calls
     * the adapter.
     */
    private RecyclerView.Adapter adapter;

    public Object getFragment() {
        return fragment;
    }

    public void setFragment(Object fragment) {
        this.fragment = fragment;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * Returns the explicit type if one is set; otherwise it converts the numeric code on every
     * call. setMuicomponentTypeCon also writes uiType, so whichever setter runs last wins. For
     * example, setUiType("x") followed by setMuicomponentTypeCon(3) leaves the converted value of
     * 3, not "x".
     */
    public String getUiType() {
        return TextUtils.isEmpty(uiType) ? UiTypeHelper.toUiType(muicomponentTypeCon) : uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getPropertyPath() {
        return propertyPath;
    }

    public void setPropertyPath(String propertyPath) {
        this.propertyPath = propertyPath;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public short getMuicomponentTypeCon() {
        return muicomponentTypeCon;
    }

    /**
     * A value given earlier to setUiType is replaced here.
     */
    public void setMuicomponentTypeCon(short muicomponentTypeCon) {
        this.uiType = UiTypeHelper.toUiType(muicomponentTypeCon);
        this.muicomponentTypeCon = muicomponentTypeCon;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Changes the stored property object in place and returns that same object, so every holder of
     * it sees the changes. The nullity flag is only ever lowered. It goes from true to false when
     * addInfo exists and its nullity string is exactly "false". The comparison is case-sensitive,
     * so "False" leaves the flag true. Once lowered, a later change to addInfo cannot raise it
     * again.
     */
    public MpropertyBean getMproperty() {
        if (mproperty == null)
            return mproperty;
        if (mproperty.isNullity()) {
            if (getAddInfo() != null && "false".equals(getAddInfo().getNullity())) {
                mproperty.setNullity(false);
            }
        }
        // Runs on every call, so a non-empty label keeps overwriting any name set directly on the
        // property. A null or empty label leaves the name as it was.
        if (!TextUtils.isEmpty(getLabel()) && mproperty != null) {
            mproperty.setName(getLabel());
        }
        return mproperty;
    }

    public void setMproperty(MpropertyBean mproperty) {
        this.mproperty = mproperty;
    }

    public MQueryParams getMqueryScheme() {
        return mqueryScheme;
    }

    public void setMqueryScheme(MQueryParams mqueryScheme) {
        this.mqueryScheme = mqueryScheme;
    }

    public String getLineOid() {
        return lineOid;
    }

    public void setLineOid(String lineOid) {
        this.lineOid = lineOid;
    }

    public Object getLineParent() {
        return lineParent;
    }

    public void setLineParent(Object lineParent) {
        this.lineParent = lineParent;
    }

    /**
     * Metadata of the property behind a field: its code, display name, data type and, for
     * references, its relation to another class. Its nullity flag can be lowered by the outer
     * bean's getMproperty.
     */
    public static class MpropertyBean extends MyTag {

        private String code;
        private MdataTypeBean mdataType;
        private MRelationBean mrelation;
        private String name;
        private boolean nullity;

        public String getCode() {
            return code;
        }

        public MdataTypeBean getMdataType() {
            return mdataType;
        }

        public MRelationBean getMrelation() {
            return mrelation;
        }

        public String getName() {
            return name;
        }

        public boolean isNullity() {
            return nullity;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMdataType(MdataTypeBean mdataType) {
            this.mdataType = mdataType;
        }

        public void setMrelation(MRelationBean mrelation) {
            this.mrelation = mrelation;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNullity(boolean nullity) {
            this.nullity = nullity;
        }
    }

    /**
     * Links a property to another class. It nests an MpropertyBean of its own, so relations can
     * chain through several property levels. The two int fields are codes stored exactly as
     * received.
     */
    public static class MRelationBean extends MyTag {

        private int massociationKindCon;
        private MclassBean mclass;
        private int mmultiplicityTypeCon;
        private MpropertyBean mproperty;

        public int getMassociationKindCon() {
            return massociationKindCon;
        }

        public MclassBean getMclass() {
            return mclass;
        }

        public int getMmultiplicityTypeCon() {
            return mmultiplicityTypeCon;
        }

        public MpropertyBean getMproperty() {
            return mproperty;
        }

        public void setMassociationKindCon(int massociationKindCon) {
            this.massociationKindCon = massociationKindCon;
        }

        public void setMclass(MclassBean mclass) {
            this.mclass = mclass;
        }

        public void setMmultiplicityTypeCon(int mmultiplicityTypeCon) {
            this.mmultiplicityTypeCon = mmultiplicityTypeCon;
        }

        public void setMproperty(MpropertyBean mproperty) {
            this.mproperty = mproperty;
        }

        /**
         * A code and name pair that identifies the related class.
         */
        public static class MclassBean extends MyTag {

            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }

    /**
     * A data type code plus an optional enumeration description, which holds the id and name of
     * each literal.
     */
    public static class MdataTypeBean extends MyTag {

        private String code;
        private MenumerationTypeBean menumerationType;

        public String getCode() {
            return code;
        }

        public MenumerationTypeBean getMenumerationType() {
            return menumerationType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMenumerationType(MenumerationTypeBean menumerationType) {
            this.menumerationType = menumerationType;
        }
    }

    /**
     * Wraps the literal list. The getter returns the stored list itself, so changes made by
     * callers show up in this bean.
     */
    public static class MenumerationTypeBean extends MyTag {


        private List<MenumerationLiteralListBean> menumerationLiteralList;

        public List<MenumerationLiteralListBean> getMenumerationLiteralList() {
            return menumerationLiteralList;
        }

        public void setMenumerationLiteralList(List<MenumerationLiteralListBean> menumerationLiteralList) {
            this.menumerationLiteralList = menumerationLiteralList;
        }

        public static class MenumerationLiteralListBean extends MyTag {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A code and name pair that identifies a query scheme.
     */
    public static class MQueryParams extends MyTag {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    /**
     * Extra display and input settings of a field. Besides its fixed fields, it accepts arbitrary
     * extra keys through get and put. It may also hold the input view, so that a new value string
     * can be shown straight away.
     */
    public static class AddInfoBean extends MyTag {
        private String tab;
        private String type;
        private String color;
        /**
         * Kept as text. Only the exact string "false" has an effect, which
         * InitDataBean.getMproperty applies.
         */
        private String nullity;
        /**
         * A raw, untyped map. The getter hands back the same map that was stored.
         */
        private Map filterCond;
        private boolean hidden;
        private String schemeCode;
        private String value;
        private String valueString;
        private ClassBean bean;
        /**
         * The view bound to this field. setValueString writes to it only when it is a TextView.
         */
        private Object inputView;

        /**
         * Holds keys that have no dedicated field. It stays null until the first put.
         */
        private Map otherInfo;

        /**
         * Overrides the parent's lookup so keys are read from otherInfo. Before any put, every key
         * returns null.
         */
        @Override
        public Object get(String key) {
            return otherInfo == null ? null : otherInfo.get(key);
        }

        /**
         * Creates the map on first use. A repeated key replaces the earlier value, as HashMap
         * does.
         */
        @Override
        public void put(String key, Object value) {
            if (otherInfo == null)
                otherInfo = new HashMap();
            otherInfo.put(key, value);
        }

        public Object getInputView() {
            return inputView;
        }

        public void setInputView(Object inputView) {
            this.inputView = inputView;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Declared below its accessors; it is 0 until set.
         */
        private int index;

        public String getValueString() {
            return valueString;
        }

        /**
         * Copies the new text into the bound TextView unless that view has focus, so text the user
         * is typing is not replaced. The field itself is updated either way. With no view, or a
         * view of another type, only the field changes. Because it can touch a view, it should run
         * on the Android UI thread.
         */
        public void setValueString(String valueString) {
            if (getInputView() != null && getInputView() instanceof TextView) {
                TextView _v = (TextView) getInputView();
                if (!_v.hasFocus())
                    _v.setText(valueString);
            }
            this.valueString = valueString;
        }

        /**
         * Falls back to a fixed default tab name when tab is null or empty, so callers that group
         * fields by tab never get an empty value.
         */
        public String getTab() {
            return TextUtils.isEmpty(tab) ? "基本信息" : tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getNullity() {
            return nullity;
        }

        public void setNullity(String nullity) {
            this.nullity = nullity;
        }

        public Map getFilterCond() {
            return filterCond;
        }

        public void setFilterCond(Map filterCond) {
            this.filterCond = filterCond;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public String getSchemeCode() {
            return schemeCode;
        }

        public void setSchemeCode(String schemeCode) {
            this.schemeCode = schemeCode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public ClassBean getBean() {
            return bean;
        }

        public void setBean(ClassBean bean) {
            this.bean = bean;
        }
    }

    /**
     * Identifies an object by class code, class name and oid. It also carries an operation status
     * string and a review flag.
     */
    public static class ClassBean extends MyTag {

        private String classCode;
        private String className;
        private String oid;
        private String oprStatus;
        private boolean review;

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getOprStatus() {
            return oprStatus;
        }

        public void setOprStatus(String oprStatus) {
            this.oprStatus = oprStatus;
        }

        public boolean isReview() {
            return review;
        }

        public void setReview(boolean review) {
            this.review = review;
        }
    }
}
