/*
 * Reply whose result is a list of named groups, each listing items with a name, a count kept as
 * text, a colour string and a float rate.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class CharacterInfoBean extends MyTag {
    private List<CharacterBean> result;

    public List<CharacterBean> getResult() {
        return result;
    }

    public static class CharacterBean implements Serializable {
        private List<ItemsBean> items;
        private String name;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }
    }

    public static class ItemsBean implements Serializable {
        private String cnt;
        private String color;
        private String name;
        /**
         * A float, so a missing rate reads as 0, while a missing cnt or color reads as null.
         */
        private float rate;

        public String getCnt() {
            return cnt;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public float getRate() {
            return rate;
        }
    }
}
