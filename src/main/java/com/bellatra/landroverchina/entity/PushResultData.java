/*
 * Holds the fields of one push message: custom content as CustomData, a structured PushResultInfo
 * description, style and builder settings, an open type and a title. The field names keep their
 * underscores, and the accessors use the same spelling. Renaming a field therefore changes the
 * accessor names as well.
 */
package com.bellatra.landroverchina.entity;

public class PushResultData {
    private CustomData custom_content;
    /**
     * The description is a PushResultInfo object rather than text; it carries the message type and
     * the ids that the push refers to.
     */
    private PushResultInfo description;
    private String notification_basic_style;
    /**
     * An int that reads 0 when never set.
     */
    private int notification_builder_id;
    private String open_type;

    public CustomData getCustom_content() {
        return custom_content;
    }

    public PushResultInfo getDescription() {
        return description;
    }

    public String getNotification_basic_style() {
        return notification_basic_style;
    }

    public int getNotification_builder_id() {
        return notification_builder_id;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title is declared below its getter; the order of declarations does not matter in Java.
     */
    private String title;

    public void setCustom_content(CustomData custom_content) {
        this.custom_content = custom_content;
    }

    public void setDescription(PushResultInfo description) {
        this.description = description;
    }

    public void setNotification_basic_style(String notification_basic_style) {
        this.notification_basic_style = notification_basic_style;
    }

    public void setNotification_builder_id(int notification_builder_id) {
        this.notification_builder_id = notification_builder_id;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
