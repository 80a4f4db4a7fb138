package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.bean.BaseVO;

import java.util.List;

/**
 * Joins picked staff (BaseVO rows of StaffQueryActivity) into the comma separated names and oids that a form field stores.
 */
public class ListUtils {

    public static String joinNames(List<BaseVO> staff) {
        StringBuilder sb = new StringBuilder();
        for (BaseVO s : staff) {
            sb.append(sb.length() > 0 ? "," : "").append(s.getName());
        }
        return sb.toString();
    }

    public static String joinIds(List<BaseVO> staff) {
        StringBuilder sb = new StringBuilder();
        for (BaseVO s : staff) {
            sb.append(sb.length() > 0 ? "," : "").append(s.getOid());
        }
        return sb.toString();
    }
}
