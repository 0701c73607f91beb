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
     * Returns null when no row has this MsgId.
     */
    @Query("SELECT * FROM MsgEntity WHERE MsgId = :msgId ")
    MsgEntity queryMsgIsExist(String msgId);

    @Query("SELECT * FROM MsgEntity WHERE MsgUUID = :msgUUID ")
    MsgEntity queryMsguuid(String msgUUID);

    /**
     * CreateTime is a text column, so this is string order and is chronological only if all values
     * share one sortable format.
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
     * Rows whose ChatId is NULL are kept, because in SQL a comparison with NULL is never true.
     * Only rows of the given chat and NULL-chat rows remain.
     */
    @Query("DELETE FROM MsgEntity WHERE ChatId != :chatId ")
    void delAllOtherMsg(String chatId);


    @Query("DELETE FROM MsgEntity")
    void delAllMsg();

    /**
     * This matches every row of the chat session with this ChatId, instance URL and token, not a
     * single message. A null in any of these three matches no row.
     */
    @Query("UPDATE MsgEntity SET   CreateTime = :CreateTime,Direction_c = :Direction_c,Message_c = :Message_c,MsgId = :MsgId,MsgStatus = :MsgStatus WHERE ChatId = :ChatId AND ChatInstanceUrl = :ChatInstanceUrl AND ChatToken = :ChatToken  ")
    void updateMsg(String ChatId, String ChatInstanceUrl, String ChatToken, String CreateTime, String Direction_c, String Message_c, String MsgId, String MsgStatus);

}
