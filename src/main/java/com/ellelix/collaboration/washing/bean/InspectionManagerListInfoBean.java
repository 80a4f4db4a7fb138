/*
 * Groups three BaseVO lists in one result: cleanLevel, toiletClassify and equipments. Each can be
 * null on its own until filled, so check each one before use.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class InspectionManagerListInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {

        private List<BaseVO> cleanLevel;
        private List<BaseVO> toiletClassify;
        private List<BaseVO> equipments;

        public List<BaseVO> getCleanLevel() {
            return cleanLevel;
        }

        public List<BaseVO> getToiletClassify() {
            return toiletClassify;
        }

        public List<BaseVO> getEquipments() {
            return equipments;
        }
    }
}
