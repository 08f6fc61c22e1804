/*
 * Holds one product's detail reply under data: images, name, price, HTML description, three int
 * flags, the coupons on offer and comments. Coupon entries extend the coupon type of
 * UsefulListbean with a receive flag, and the comment type here is the one GoodsCommenbean extends
 * for its pages. Accessors store and return values as given, so splitting the image string or
 * rendering the HTML is left to callers.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Goods detail. image is a comma-separated list of URLs, introduce is HTML.
 * by_stages_status 1 = instalments allowed; coupon_status 0 = coupons offered;
 * collection_status 1 = collected.
 */
public class GoodsDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * One string for all images; split it on commas to get each URL, so "a,b" gives two URLs;
         * null if never set, and calling split on null throws.
         */
        private String image;
        private String name;
        private BigDecimal price;
        private String introduce;
        /**
         * The three flags are ints whose 0 and 1 mean different things, so an unset flag reads 0:
         * instalments not allowed, coupons offered and not collected.
         */
        private int by_stages_status;
        private int coupon_status;
        private int collection_status;
        /**
         * Returned as stored and null until set; each element also carries receive_status.
         */
        private List<CouponListBean> couponList;
        private List<CommentListBean> commentList;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public int getBy_stages_status() {
            return by_stages_status;
        }

        public void setBy_stages_status(int by_stages_status) {
            this.by_stages_status = by_stages_status;
        }

        public int getCoupon_status() {
            return coupon_status;
        }

        public void setCoupon_status(int coupon_status) {
            this.coupon_status = coupon_status;
        }

        public int getCollection_status() {
            return collection_status;
        }

        public void setCollection_status(int collection_status) {
            this.collection_status = collection_status;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CouponListBean extends UsefulListbean.DataBean.CouponListBean {
            /**
             * Added on top of the inherited coupon fields; an int, so it reads 0 when never set.
             */
            private int receive_status;

            public int getReceive_status() {
                return receive_status;
            }

            public void setReceive_status(int receive_status) {
                this.receive_status = receive_status;
            }
        }

        /**
         * Shared comment type: GoodsCommenbean's comment type extends this class without changes,
         * so a field added here appears in both replies.
         */
        public static class CommentListBean {
            private String avatar_url;
            private String nickname;
            private String createTime;
            private String content;
            /**
             * Int code for the rating; an unset value reads 0, which is none of the three grades.
             */
            private int grade;
            /**
             * Comma-separated like the goods image field, kept as one string.
             */
            private String image;

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
