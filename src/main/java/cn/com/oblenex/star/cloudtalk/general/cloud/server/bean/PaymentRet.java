/*
 * Carries one page of payment records on top of BaseRet. Three int paging fields describe the
 * page, and items holds the nested Items records. Each Items record is a flat set of String fields
 * with accessors. Nothing here checks that items has pageSize entries or that pageIndex lies
 * within pageTotal; values are stored exactly as set.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

import java.util.List;

public class PaymentRet extends BaseRet {
    
    /**
     * Like pageIndex and pageSize, this defaults to 0 until set, so a reply that never sets it
     * reads as zero rather than as missing.
     */
    private int pageTotal;
    private int pageIndex;
    private int pageSize;
    /**
     * Null until setItems is called. The list passed in is kept by reference, so later changes the
     * caller makes to it show through getItems.
     */
    private List<Items> items;
    
    public void setItems(List<Items> items) {
        this.items = items;
    }
    public List<Items> getItems() {
        return items;
    }
    
    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
    public int getPageTotal() {
        return pageTotal;
    }
    
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    public int getPageIndex() {
        return pageIndex;
    }
    
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public int getPageSize() {
        return pageSize;
    }
    
    /**
     * Declared static, so it can be created without a PaymentRet instance. Every field is a
     * String, including amounts, counts and dates, so no parsing or range check happens here.
     */
    public static class Items {
        private String paymentId;
        private String communityId;    //	 小区id
        private String houseid;    //	 房间id
        private String houseName;    //	 房间名称
        private String bulidingName;    //	 楼栋名称
        private String unitName;    //	 单元号
        private String paymentMonthly;    //	 缴费月数
        /**
         * Kept as text, so a caller summing totals must parse it and decide how to handle null or
         * non-numeric values.
         */
        private String money;    //	 缴费总额
        private String paymentDetails;    //	 缴费明细
        private String expirationDate;    //	 到期日期,缴费标准有效期
        private String state;    //	 缴费状态
        /**
         * This date, like expirationDate and noticeTime, is a plain string whose format this class
         * never enforces or converts.
         */
        private String paymentData;    //	 缴费日期
        private String noticeTime;

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }
        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }
        public String getPaymentId() {
            return paymentId;
        }
        
        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }
        public String getCommunityId() {
            return communityId;
        }
        
        public void setHouseid(String houseid) {
            this.houseid = houseid;
        }
        public String getHouseid() {
            return houseid;
        }
        
        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }
        public String getHouseName() {
            return houseName;
        }
        
        public void setBulidingName(String bulidingName) {
            this.bulidingName = bulidingName;
        }
        public String getBulidingName() {
            return bulidingName;
        }
        
        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
        public String getUnitName() {
            return unitName;
        }
        
        public void setPaymentMonthly(String paymentMonthly) {
            this.paymentMonthly = paymentMonthly;
        }
        public String getPaymentMonthly() {
            return paymentMonthly;
        }
        
        public void setMoney(String money) {
            this.money = money;
        }
        public String getMoney() {
            return money;
        }
        
        public void setPaymentDetails(String paymentDetails) {
            this.paymentDetails = paymentDetails;
        }
        public String getPaymentDetails() {
            return paymentDetails;
        }
        
        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }
        public String getExpirationDate() {
            return expirationDate;
        }
        
        public void setState(String state) {
            this.state = state;
        }
        public String getState() {
            return state;
        }
        
        public void setPaymentData(String paymentData) {
            this.paymentData = paymentData;
        }
        public String getPaymentData() {
            return paymentData;
        }
    }
}
