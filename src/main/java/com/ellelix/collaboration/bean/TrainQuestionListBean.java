package com.ellelix.collaboration.bean;

import java.io.Serializable;

public class TrainQuestionListBean extends MyTag {

    public static class TrainQuestionBean implements Serializable {
    }
}
