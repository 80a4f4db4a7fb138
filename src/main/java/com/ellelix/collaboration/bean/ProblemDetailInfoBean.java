/*
 * Holds one problem feedback record under result.valueObject, with its feedback lines, people,
 * organisation, dates and attachments. People fields use StaffBean, while company, department and
 * project use BaseVO. The feedback lines are ProblemFeedbackLineBean objects, each carrying its
 * own replies. Nothing has a setter, so the record is read as parsed and absent values stay null.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class ProblemDetailInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private ProblemFeedBackBean valueObject;

        public ProblemFeedBackBean getValueObject() {
            return valueObject;
        }

        public static class ProblemFeedBackBean implements Serializable {
            private List<AttachmentBean> attachments;
            /**
             * Each element is a ProblemFeedbackLineBean, which extends MyTag, so every line also
             * carries tag, object, json and an extras map alongside its evaluation fields.
             */
            private List<ProblemFeedbackLineBean> problemFeedbackLine;
            private String taskName;
            /**
             * checkPerson and responsePeople are lists while releasePerson is a single StaffBean,
             * so code that handles all three people fields must deal with both shapes.
             */
            private List<StaffBean> checkPerson;
            private List<StaffBean> responsePeople;
            private StaffBean releasePerson;
            private BaseVO company;
            private BaseVO department;
            private BaseVO project;
            private String completionDate;
            private String contentRemark;
            /**
             * pictureAttachment is one string kept beside the attachments list; the two are
             * separate fields and the bean does not relate them.
             */
            private String pictureAttachment;
            private String releaseDate;
            private String taskStatus;

            public List<AttachmentBean> getAttachments() {
                return attachments;
            }

            public List<ProblemFeedbackLineBean> getProblemFeedbackLine() {
                return problemFeedbackLine;
            }

            public String getTaskName() {
                return taskName;
            }

            public List<StaffBean> getCheckPerson() {
                return checkPerson;
            }

            public List<StaffBean> getResponsePeople() {
                return responsePeople;
            }

            public StaffBean getReleasePerson() {
                return releasePerson;
            }

            public BaseVO getCompany() {
                return company;
            }

            public BaseVO getDepartment() {
                return department;
            }

            public BaseVO getProject() {
                return project;
            }

            public String getCompletionDate() {
                return completionDate;
            }

            public String getContentRemark() {
                return contentRemark;
            }

            public String getPictureAttachment() {
                return pictureAttachment;
            }

            public String getReleaseDate() {
                return releaseDate;
            }

            public String getTaskStatus() {
                return taskStatus;
            }
        }
    }
}
