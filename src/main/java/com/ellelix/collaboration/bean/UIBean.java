/*
 * Describes UI configuration as four lists: character tabs, customer, room and tools. Every item
 * holds index, mc and type as strings.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

public class UIBean extends MyTag {

    private List<CharacterTab> characterTabs;
    private List<UiItemBean> customer;
    private List<UiItemBean> room;
    private List<UiItemBean> tools;

    public List<CharacterTab> getCharacterTabs() {
        return characterTabs;
    }

    public void setCharacterTabs(List<CharacterTab> characterTabs) {
        this.characterTabs = characterTabs;
    }

    public List<UiItemBean> getCustomer() {
        return customer;
    }

    public void setCustomer(List<UiItemBean> customer) {
        this.customer = customer;
    }

    public List<UiItemBean> getRoom() {
        return room;
    }

    public void setRoom(List<UiItemBean> room) {
        this.room = room;
    }

    public List<UiItemBean> getTools() {
        return tools;
    }

    public void setTools(List<UiItemBean> tools) {
        this.tools = tools;
    }

    /**
     * Adds nothing to UiItemBean, so tab entries carry the same three fields under a separate
     * type.
     */
    public static class CharacterTab extends UiItemBean {
    }

    public static class UiItemBean extends MyTag {

        /**
         * A string, so sorting by it as text would put "10" before "2"; parse it before ordering
         * numerically.
         */
        private String index;
        private String mc;
        private String type;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
