// Stand-in for Yonyou pay's PayParam: the order to pay.
package com.yonyou.pay.bean;

public class PayParam {

    private String channel;
    private long occurtime;
    private String tradeId;
    private String clientType;
    private String sourceType;
    private String key;
    private String groupCode;
    private String goodsUrl;
    private String extraJson;
    private String WX_APPID;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOccurtime(long occurtime) {
        this.occurtime = occurtime;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setWX_APPID(String WX_APPID) {
        this.WX_APPID = WX_APPID;
    }

    public interface TrderidPayCallBack {

        void isSuccess(SdkPayData.IcbcFormBean icbcForm, String data);

        void isFail(String data);
    }
}
