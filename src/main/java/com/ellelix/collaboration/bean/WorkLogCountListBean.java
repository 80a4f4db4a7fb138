/*
 * Holds a list of count entries. Each entry ties a name and an integer count to a year, month and
 * day given as separate strings, along with a color and two texts. Neither the list nor its
 * entries can be changed through this class.
 */
package com.ellelix.collaboration.bean;

import java.io.Serializable;
import java.util.List;

public class WorkLogCountListBean extends MyTag {

    private List<CountBean> result;

    public List<CountBean> getResult() {
        return result;
    }

    public static class CountBean implements Serializable {

        private String name;
        /**
         * count is a primitive int, so an unset count reads as 0 rather than null; the date parts
         * and the color remain strings.
         */
        private int count;
        private String year;
        private String month;
        private String day;
        private String color;
        private String text;
        private String realText;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public String getRealText() {
            return realText;
        }
    }
}
