/*
 * Models inspection items grouped under a classify: result wraps dataList, each
 * InspectionClassifyBean has an oid, a name and its InspectionContentBean contents, and each
 * content carries a score, a check flag and a link to a classify. Both entry types define equality
 * by oid alone, so list lookups such as contains() or remove() match any bean with the same oid.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class WithdrawingInspectionListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<InspectionClassifyBean> dataList;

        public List<InspectionClassifyBean> getDataList() {
            return dataList;
        }
    }

    public static class InspectionClassifyBean implements Serializable {

        private String oid;
        private String name;
        private List<InspectionContentBean> contents;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InspectionContentBean> getContents() {
            return contents;
        }

        public void setContents(List<InspectionContentBean> contents) {
            this.contents = contents;
        }

        /** The form merges the chooser's picks with contains(), so beans of one record (oid) are equal. */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof InspectionClassifyBean))
                return false;
            // A null oid matches nothing but the same instance, and instanceof lets a subclass
            // instance with the same oid compare equal too.
            return oid != null && oid.equals(((InspectionClassifyBean) o).oid);
        }

        @Override
        public int hashCode() {
            // Built from oid only, in step with equals; calling setOid while the bean is in a
            // HashSet or is a HashMap key leaves it filed under its old hash, so take it out
            // first.
            return oid == null ? 0 : oid.hashCode();
        }
    }

    public static class InspectionContentBean implements Serializable {

        private String oid;
        private String name;
        private String score;
        private String inspectionClassify;
        /**
         * check starts false and only setCheck changes it; equals ignores it, so a ticked and an
         * unticked bean with one oid are equal.
         */
        private boolean check;
        /**
         * A classify and its contents can point at each other, but equals and hashCode read only
         * oid, so comparing or hashing never walks that cycle.
         */
        private InspectionClassifyBean classify;

        public String getOid() {
            return oid;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getInspectionClassify() {
            return inspectionClassify;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public InspectionClassifyBean getClassify() {
            return classify;
        }

        public void setClassify(InspectionClassifyBean classify) {
            this.classify = classify;
        }

        /** The form merges the chooser's picks with contains(), so beans of one record (oid) are equal. */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof InspectionContentBean))
                return false;
            return oid != null && oid.equals(((InspectionContentBean) o).oid);
        }

        @Override
        public int hashCode() {
            return oid == null ? 0 : oid.hashCode();
        }
    }
}
