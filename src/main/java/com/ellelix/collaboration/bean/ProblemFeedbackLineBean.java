/*
 * Holds one evaluation line of a problem feedback: id, content, date, evaluating person, a files
 * string and its replies. Because it extends MyTag, each line also has tag, object, json and
 * extras, and none of its fields has a setter.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class ProblemFeedbackLineBean extends MyTag {
    private String oid;
    private String evaluationContent;
    private String evaluationDate;
    private BaseVO evaluationPerson;
    private String files;
    private List<FeedBackReplyBean> problemFeedbackLineReply;

    public String getOid() {
        return oid;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public BaseVO getEvaluationPerson() {
        return evaluationPerson;
    }

    public String getFiles() {
        return files;
    }

    public List<FeedBackReplyBean> getProblemFeedbackLineReply() {
        return problemFeedbackLineReply;
    }
}
