/*
 * Describes one company: its code, name and oid strings, project, department, format, menu and
 * sales lists, and a SettingBean. Most fields have a plain getter and setter that store and return
 * the caller's reference unchanged. Only department and setting lack setters, so nothing in this
 * class assigns them, and an instance filled through its setters alone returns null from both.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyBean extends MyTag {
    private List<KeyValueBean> allProject;
    private String code;
    private List<DepartmentBean> department;
    private List<BaseVO> format;
    private String name;
    private String oid;
    private SettingBean setting;
    private List<MenuBean> menus;
    /**
     * Declared as ArrayList rather than List, so setProject accepts only ArrayList instances while
     * setAllProject takes any List. Changing this type changes both the setter and the getter
     * signatures for every caller.
     */
    private ArrayList<KeyValueBean> project;
    private List<SalesBean.SalesVO> sales;

    public List<KeyValueBean> getAllProject() {
        return allProject;
    }

    public void setAllProject(List<KeyValueBean> allProject) {
        this.allProject = allProject;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DepartmentBean> getDepartment() {
        return department;
    }

    public List<BaseVO> getFormat() {
        return format;
    }

    public void setFormat(List<BaseVO> format) {
        this.format = format;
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

    public SettingBean getSetting() {
        return setting;
    }

    public List<MenuBean> getMenus() {
        return menus;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }

    public ArrayList<KeyValueBean> getProject() {
        return project;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show through
     * getProject.
     */
    public void setProject(ArrayList<KeyValueBean> project) {
        this.project = project;
    }

    public List<SalesBean.SalesVO> getSales() {
        return sales;
    }

    public void setSales(List<SalesBean.SalesVO> sales) {
        this.sales = sales;
    }

    /**
     * Holds one key and value pair as strings, with getters only.
     */
    public static class DepartmentBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Both values are strings, so a caller treating startDay as a number must parse it and handle
     * null or non-numeric text.
     */
    public static class SettingBean implements Serializable {
        private String monthType;
        private String startDay;

        public String getMonthType() {
            return monthType;
        }

        public String getStartDay() {
            return startDay;
        }
    }
}
