/*
 * Room data-access interface for the locally stored chat messages: look-ups by message id, UUID or
 * chat, inserts, updates keyed on MsgUUID, and deletes of one row, of other chats or of
 * everything.
 */
package com.capgemini.app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.capgemini.app.db.entity.MsgEntity;

import java.util.List;

@Dao
public interface MsgDao {

    @Query("SELECT * FROM MsgEntity")
    List<MsgEntity> getAll();

    /**
     * Returns the matching row, or null when no message has this MsgId; if several rows share it,
     * only one comes back.
     */
    @Query("SELECT * FROM MsgEntity WHERE MsgId = :msgId ")
    MsgEntity queryMsgIsExist(String msgId);

    @Query("SELECT * FROM MsgEntity WHERE MsgUUID = :msgUUID ")
    MsgEntity queryMsguuid(String msgUUID);

    /**
     * CreateTime is a text column, so rows sort in string order, e.g. "10" before "9", unless all
     * times share one fixed-width format.
     */
    @Query("SELECT * FROM MsgEntity WHERE ChatId = :chatId  ORDER BY CreateTime ASC")
    List<MsgEntity> queryMsgInChatId(String chatId);

    @Insert
    void insertAll(MsgEntity... msgEntity);

    @Query("UPDATE MsgEntity SET Message_c = :msgContent,CreateTime =:createTime  WHERE MsgUUID = :msgUUID ")
    void updateMsgGreetings(String msgUUID, String msgContent, String createTime);

    @Query("UPDATE MsgEntity SET  MsgStatus= :msgStatus  WHERE MsgUUID = :msgUUID")
    void updateMsgStatus(String msgUUID, String msgStatus);

    @Delete
    void delExpiredMsg(MsgEntity msgEntity);

    /**
     * Keeps only the given chat's messages; rows whose ChatId is NULL also survive, because a
     * comparison with NULL is never true in SQL.
     */
    @Query("DELETE FROM MsgEntity WHERE ChatId != :chatId ")
    void delAllOtherMsg(String chatId);


    @Query("DELETE FROM MsgEntity")
    void delAllMsg();

    /**
     * Updates the one message with this MsgUUID; a null MsgUUID matches no row.
     */
    @Query("UPDATE MsgEntity SET   MsgId = :MsgId,Message_c = :Message_c,Direction_c = :Direction_c,Name = :Name,Type_c = :Type_c,CreateTime = :CreateTime,MsgStatus = :MsgStatus WHERE MsgUUID = :MsgUUID  ")
    void updateMsg(String MsgUUID, String MsgId, String Message_c, String Direction_c, String Name, String Type_c, String CreateTime, String MsgStatus);

}
