/*
 * Carries the reply of NetApi.selectSystemList: a DataBean holding a list whose items reuse the
 * message item type of HandoverMsgbean.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * One page of system messages.
 */
public class SystemListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListBean> messageList) {
            this.messageList = messageList;
        }

        /**
         * Declares no members, so its fields are exactly those of the HandoverMsgbean item, and
         * any change there changes both replies.
         */
        public static class MessageListBean extends HandoverMsgbean.DataBean.MessageListBean {
        }
    }
}
