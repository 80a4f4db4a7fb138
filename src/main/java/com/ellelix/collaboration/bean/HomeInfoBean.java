/*
 * Gathers several summary sections in one ResultBean: a list of CostListBean rows plus single
 * FinancBean, ProductionScheduleBean, ProfitBean, SaleBean, CARGOVALUEBean and MRIOBean objects.
 * Every amount, rate and node value is a String, so callers parse before arithmetic and must
 * handle null for any section or value never written. No setters exist, so the whole tree is
 * filled from outside the class and read back through getters.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class CARGOVALUEBean implements Serializable {
        private String addValue;
        /**
         * addValuePercentage is stored as given, not computed from addValue and cumulativeValue,
         * so the three can disagree.
         */
        private String addValuePercentage;
        private String cumulativeValue;

        public String getAddValue() {
            return addValue;
        }

        public String getAddValuePercentage() {
            return addValuePercentage;
        }

        public String getCumulativeValue() {
            return cumulativeValue;
        }
    }

    /**
     * Each row pairs comName and comOid with cost, dynamicCost and differenceRate. differenceRate
     * is stored rather than derived from the two costs, and the list does not guard against
     * repeated comOid values.
     */
    public static class CostListBean implements Serializable {
        private String comName;
        private String comOid;
        private String cost;
        private String differenceRate;
        private String dynamicCost;

        public String getComName() {
            return comName;
        }

        public String getComOid() {
            return comOid;
        }

        public String getCost() {
            return cost;
        }

        public String getDifferenceRate() {
            return differenceRate;
        }

        public String getDynamicCost() {
            return dynamicCost;
        }
    }

    public static class FinancBean implements Serializable {
        private String amount;
        /**
         * rate is text, so a value such as "12.5" must be parsed, and this class does not fix
         * whether it is a fraction or a percentage.
         */
        private String rate;

        public String getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }
    }

    public static class MRIOBean implements Serializable {
        private String afterTaxProfit;
        private String availability;
        private String projectInvestment;
        private String retained;
        /**
         * retainedRate sits beside retained but is not computed from it here.
         */
        private String retainedRate;
        private String signMoney;

        public String getAfterTaxProfit() {
            return afterTaxProfit;
        }

        public String getAvailability() {
            return availability;
        }

        public String getProjectInvestment() {
            return projectInvestment;
        }

        public String getRetained() {
            return retained;
        }

        public String getRetainedRate() {
            return retainedRate;
        }

        public String getSignMoney() {
            return signMoney;
        }
    }

    public static class ProductionScheduleBean implements Serializable {
        private String completionRate;
        private String plannedNode;
        /**
         * sctualNode and plannedNode are separate Strings, and completionRate is stored rather
         * than derived from them.
         */
        private String sctualNode;

        public String getCompletionRate() {
            return completionRate;
        }

        public String getPlannedNode() {
            return plannedNode;
        }

        public String getSctualNode() {
            return sctualNode;
        }
    }

    public static class ProfitBean implements Serializable {
        /**
         * Shares the name completionRate with ProductionScheduleBean, but the two are separate
         * fields on separate objects.
         */
        private String completionRate;
        private String realizedProfit;

        public String getCompletionRate() {
            return completionRate;
        }

        public String getRealizedProfit() {
            return realizedProfit;
        }
    }

    public static class ResultBean implements Serializable {
        private List<CostListBean> cost;
        private FinancBean financing;
        private ProductionScheduleBean productionSchedule;
        private ProfitBean profit;
        private SaleBean sale;
        /**
         * Both names are upper case, and getCARGOVALUE and getMRIO keep the same case. Under
         * JavaBeans naming the properties stay CARGOVALUE and MRIO and match the fields.
         */
        private CARGOVALUEBean CARGOVALUE;
        private MRIOBean MRIO;

        public List<CostListBean> getCost() {
            return cost;
        }

        public FinancBean getFinancing() {
            return financing;
        }

        public ProductionScheduleBean getProductionSchedule() {
            return productionSchedule;
        }

        public ProfitBean getProfit() {
            return profit;
        }

        public SaleBean getSale() {
            return sale;
        }

        public CARGOVALUEBean getCARGOVALUE() {
            return CARGOVALUE;
        }

        public MRIOBean getMRIO() {
            return MRIO;
        }
    }

    public static class SaleBean implements Serializable {
        /**
         * amountCompletionRate and paymentRate are stored next to salesAmount and paymentAmount
         * rather than computed from them. For salesAmount "200" and paymentAmount "150", a caller
         * would parse both to get 0.75 itself.
         */
        private String amountCompletionRate;
        private String paymentAmount;
        private String paymentRate;
        private String salesAmount;

        public String getAmountCompletionRate() {
            return amountCompletionRate;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getPaymentRate() {
            return paymentRate;
        }

        public String getSalesAmount() {
            return salesAmount;
        }
    }
}
