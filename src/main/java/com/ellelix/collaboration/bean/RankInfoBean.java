/*
 * Holds a ranking list. Each entry has a name, a float money amount and an integer position.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class RankInfoBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String name;
        /**
         * Both numbers are primitives, so an entry never filled reads as money 0 at position 0
         * rather than null.
         */
        private float money;
        private int position;

        public String getName() {
            return name;
        }

        public float getMoney() {
            return money;
        }

        public int getPosition() {
            return position;
        }
    }
}
