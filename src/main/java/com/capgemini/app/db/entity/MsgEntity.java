/*
 * Room entity whose public fields become the columns of the MsgEntity table, spelled exactly as
 * the DAO queries use them.
 */
package com.capgemini.app.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class MsgEntity {

    /**
     * Left at zero on a new object, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String ChatId;
    public String ChatInstanceUrl;
    public String ChatToken;
    public String CreateTime;
    public String Direction_c;
    public String Message_c;
    public String MsgId;
    public String MsgStatus;
    public String MsgUUID;
    public String Name;
    public String Type_c;

}
