/*
 * Holds the option lists for a query form: arranging type, lotto type, payment mode and status,
 * each a list of BaseVO entries.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class QueryParamsBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Each list can be null independently, so code filling one picker must not assume the others
     * are present.
     */
    public static class ResultBean implements Serializable {
        private List<BaseVO> arrangingType;
        private List<BaseVO> lottoType;
        private List<BaseVO> paymentMode;
        private List<BaseVO> status;

        public List<BaseVO> getArrangingType() {
            return arrangingType;
        }

        public List<BaseVO> getLottoType() {
            return lottoType;
        }

        public List<BaseVO> getPaymentMode() {
            return paymentMode;
        }

        public List<BaseVO> getStatus() {
            return status;
        }
    }
}
