/*
 * Carries one page of goods comments under data together with a limitTime string, and reuses the
 * comment type from GoodsDetailbean, so a comment here has exactly the fields of a comment in the
 * goods detail reply.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * One page of goods comments. grade: 1 good, 2 middle, 3 bad; image is comma-separated.
 */
public class GoodsCommenbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String limitTime;
        private List<CommentListBean> commentList;

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * Adds nothing to its parent, so the same getters apply; being a distinct class, a List of
         * it is not a List of the parent type without a wildcard or cast.
         */
        public static class CommentListBean extends GoodsDetailbean.DataBean.CommentListBean {
        }
    }
}
