/*
 * Extends BaseVO with a tel string, built in one step by its sole three-argument constructor.
 */
package com.ellelix.collaboration.bean;

public class MsgPeopleBean extends BaseVO {
    private String tel;

    public MsgPeopleBean(String oid, String name, String tel) {
        setOid(oid);
        setName(name);
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }
}
