package com.ellelix.collaboration.bean;

/**
 * Maps a form field's numeric component type (InitDataBean.muicomponentTypeCon) to the uiType
 * names the form adapters branch on. -1 and unknown codes give "", which the adapters show as
 * read-only text. The screens themselves set 2 on a classification picker, 3 on end dates,
 * 7 on an editable number and 9 on reason/measure texts (PlanFeedbackMntActivity, RepairActivity).
 */
public class UiTypeHelper {

    public static String toUiType(int type) {
        switch (type) {
            case 1:
            case 7:
                return "Text";
            case 2:
                return "RadioButton";
            case 3:
                return "Date";
            case 4:
                return "DateTime";
            case 5:
                return "CheckBox";
            case 6:
                return "CheckBoxList";
            case 8:
                return "Map";
            case 9:
                return "TextMult";
            case 10:
                return "ImageSign";
            case 11:
                return "Image";
            case 12:
                return "ImageMult";
            case 13:
                return "ImageMultTxt";
            case 14:
                return "File";
            default:
                return "";
        }
    }
}
