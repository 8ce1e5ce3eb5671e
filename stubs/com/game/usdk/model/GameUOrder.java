// Stand-in for the 37wan channel SDK (com.game.usdk): a payment order handed to GameUSDK.pay.
package com.game.usdk.model;

public class GameUOrder {
    private String cpOrderId;
    private float realPayMoney;
    private int radio;
    private String gameCoin;
    private String productId;
    private String productName;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private long orderTime;
    private String sign;
    private String childGameId;
    private String ext;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    /** Amount to pay, in yuan. */
    public void setRealPayMoney(float realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public float getRealPayMoney() {
        return realPayMoney;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setChildGameId(String childGameId) {
        this.childGameId = childGameId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "GameUOrder{cpOrderId=" + cpOrderId + ", realPayMoney=" + realPayMoney + ", radio=" + radio
                + ", gameCoin=" + gameCoin + ", productId=" + productId + ", productName=" + productName
                + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", orderTime=" + orderTime + ", sign=" + sign
                + ", childGameId=" + childGameId + ", ext=" + ext + "}";
    }
}
