/*
 * Holds the data returned at login. This covers the user, UI and company details, a set of feature
 * switches, display options such as the watermark text and colour, and nested permission settings.
 * Almost every switch is kept as a string or an int rather than a boolean, so each caller decides
 * which text or number means enabled. Every accessor is a plain get or set with no checks or
 * defaults. Any field left unfilled stays null, or 0 for the numbers.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginBean extends MyTag {

    /**
     * Has a getter but no setter, so code using this class cannot change it through its methods.
     * It reads 0 unless filled by other means.
     */
    private int version;

    /**
     * UI-related settings. They are null until setUi is called, so callers must check before
     * reading them.
     */
    private UIBean ui;
    private String planListMyself;
    private String groupClick;
    /**
     * Declared as ArrayList rather than List. The getter returns this list itself, so edits made
     * by callers change the bean.
     */
    private ArrayList<CompanyBean> company;
    /**
     * Named addInfo but typed SettingBean, which carries the permission and customer check
     * switches.
     */
    private SettingBean addInfo;
    private OtherSettingBean otherSettings;
    private String monthPlanExecuteQuery;
    private String userPicture;
    private String reportDefaultView;
    /**
     * A list of BaseVO items, returned as stored. When it was never set, callers get null, not an
     * empty list.
     */
    private List<BaseVO> levelColors;
    private String pushTag;
    /**
     * Kept as text and never parsed here, like the other string flags in this class.
     */
    private String smsEnable;
    private String waterMark;
    private String waterMark_color;

    private String newAppAudit;
    private UserBean user;

    /**
     * Stored as a string like the other switches. No default is applied when the value is missing.
     */
    private String mapShow;

    private String flash;

    public int getVersion() {
        return version;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getNewAppAudit() {
        return newAppAudit;
    }

    public void setNewAppAudit(String newAppAudit) {
        this.newAppAudit = newAppAudit;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public String getWaterMark_color() {
        return waterMark_color;
    }

    public void setWaterMark_color(String waterMark_color) {
        this.waterMark_color = waterMark_color;
    }

    public String getReportDefaultView() {
        return reportDefaultView;
    }

    public void setReportDefaultView(String reportDefaultView) {
        this.reportDefaultView = reportDefaultView;
    }

    public String getPushTag() {
        return pushTag;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public String getSmsEnable() {
        return smsEnable;
    }

    public void setSmsEnable(String smsEnable) {
        this.smsEnable = smsEnable;
    }

    public List<BaseVO> getLevelColors() {
        return levelColors;
    }

    public void setLevelColors(List<BaseVO> levelColors) {
        this.levelColors = levelColors;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getMonthPlanExecuteQuery() {
        return monthPlanExecuteQuery;
    }

    public void setMonthPlanExecuteQuery(String monthPlanExecuteQuery) {
        this.monthPlanExecuteQuery = monthPlanExecuteQuery;
    }

    public OtherSettingBean getOtherSettings() {
        return otherSettings;
    }

    public void setOtherSettings(OtherSettingBean otherSettings) {
        this.otherSettings = otherSettings;
    }

    public String getFlash() {
        return flash;
    }

    public void setFlash(String flash) {
        this.flash = flash;
    }

    public String getMapShow() {
        return mapShow;
    }

    public void setMapShow(String mapShow) {
        this.mapShow = mapShow;
    }

    public SettingBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(SettingBean addInfo) {
        this.addInfo = addInfo;
    }

    public String getGroupClick() {
        return groupClick;
    }

    public void setGroupClick(String groupClick) {
        this.groupClick = groupClick;
    }

    public UIBean getUi() {
        return ui;
    }

    public void setUi(UIBean ui) {
        this.ui = ui;
    }

    public String getPlanListMyself() {
        return planListMyself;
    }

    public void setPlanListMyself(String planListMyself) {
        this.planListMyself = planListMyself;
    }

    public ArrayList<CompanyBean> getCompany() {
        return company;
    }

    public void setCompany(ArrayList<CompanyBean> company) {
        this.company = company;
    }

    /**
     * Permission switches held as strings, plus customer check settings and a questionnaire
     * setting held as ints. None of them is interpreted in this class. The int fields read 0 when
     * absent, so callers cannot tell a missing value from an explicit 0.
     */
    public static class SettingBean extends MyTag {

        private String canCreateOutAppManage;
        private String canModifySaleOpporunity;
        private String canCreateEmployeeSignInAbnormalManage;
        private String canEditKeepup;
        private String canCreateHolidayAppManage;
        /**
         * Three numeric check settings for customer name, certificate and telephone. Any meaning
         * of particular values lies with the callers.
         */
        private int customerNameCheck;
        private int customerCertificateCheck;
        private int customerTelCheck;
        private int appQuestionNaire;//问卷调查

        public int getAppQuestionNaire() {
            return appQuestionNaire;
        }

        public void setAppQuestionNaire(int appQuestionNaire) {
            this.appQuestionNaire = appQuestionNaire;
        }

        public int getCustomerTelCheck() {
            return customerTelCheck;
        }

        public void setCustomerTelCheck(int customerTelCheck) {
            this.customerTelCheck = customerTelCheck;
        }

        public int getCustomerCertificateCheck() {
            return customerCertificateCheck;
        }

        public void setCustomerCertificateCheck(int customerCertificateCheck) {
            this.customerCertificateCheck = customerCertificateCheck;
        }

        public int getCustomerNameCheck() {
            return customerNameCheck;
        }

        public void setCustomerNameCheck(int customerNameCheck) {
            this.customerNameCheck = customerNameCheck;
        }

        public String getCanCreateHolidayAppManage() {
            return canCreateHolidayAppManage;
        }

        public void setCanCreateHolidayAppManage(String canCreateHolidayAppManage) {
            this.canCreateHolidayAppManage = canCreateHolidayAppManage;
        }

        public String getCanCreateOutAppManage() {
            return canCreateOutAppManage;
        }

        public void setCanCreateOutAppManage(String canCreateOutAppManage) {
            this.canCreateOutAppManage = canCreateOutAppManage;
        }

        public String getCanModifySaleOpporunity() {
            return canModifySaleOpporunity;
        }

        public void setCanModifySaleOpporunity(String canModifySaleOpporunity) {
            this.canModifySaleOpporunity = canModifySaleOpporunity;
        }

        public String getCanCreateEmployeeSignInAbnormalManage() {
            return canCreateEmployeeSignInAbnormalManage;
        }

        public void setCanCreateEmployeeSignInAbnormalManage(String canCreateEmployeeSignInAbnormalManage) {
            this.canCreateEmployeeSignInAbnormalManage = canCreateEmployeeSignInAbnormalManage;
        }

        public String getCanEditKeepup() {
            return canEditKeepup;
        }

        public void setCanEditKeepup(String canEditKeepup) {
            this.canEditKeepup = canEditKeepup;
        }
    }
}
