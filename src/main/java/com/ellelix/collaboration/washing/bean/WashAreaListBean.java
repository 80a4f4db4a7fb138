/*
 * Models wash areas, each with a name and its list of ToiletListInfoBean.ToiletBean. Here result
 * is the list itself, with no ResultBean wrapper and no page, so callers read getResult()
 * directly.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.io.Serializable;
import java.util.List;

public class WashAreaListBean extends MyTag {

    private List<WashAreaBean> result;

    public List<WashAreaBean> getResult() {
        return result;
    }

    public static class WashAreaBean implements Serializable {

        private String name;
        private List<ToiletListInfoBean.ToiletBean> toilets;

        public String getName() {
            return name;
        }

        public List<ToiletListInfoBean.ToiletBean> getToilets() {
            return toilets;
        }
    }
}
