/*
 * Declares one GET of the message type list with no argument besides the observer, its reply read
 * as a list of MessageType through MessageTypeEntity.
 */
package com.pririvel.textile.user.service;

import com.pririvel.textile.user.model.message.MessageType;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.entity.BaseDataEntity;

import java.util.ArrayList;

public interface MessageMiners extends MinerFactory {

    @GET(path = "/news/typelist", resultType = MessageTypeEntity.class)
    @NodeJS
    DataMiner getMessageTypes(DataMiner.DataMinerObserver observer);

    class MessageTypeEntity extends BaseDataEntity<ArrayList<MessageType>> {
    }
}
