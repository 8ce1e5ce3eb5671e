// Stand-in for the 37wan channel SDK (com.game.usdk): role data reported with GameUSDK.reportData.
package com.game.usdk.model;

public class GameUGameData {
    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String partyName;
    private String vipLevel;
    private String roleType;
    private long power;
    private float balance;
    private String roleBronLevel;
    private String roleCTime;
    private String roleLevelMTime;
    private String totleCoin;
    private String consumeCoin;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setRoleBronLevel(String roleBronLevel) {
        this.roleBronLevel = roleBronLevel;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setTotleCoin(String totleCoin) {
        this.totleCoin = totleCoin;
    }

    public void setConsumeCoin(String consumeCoin) {
        this.consumeCoin = consumeCoin;
    }

    @Override
    public String toString() {
        return "GameUGameData{dataType=" + dataType + ", zoneId=" + zoneId + ", zoneName=" + zoneName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", partyName=" + partyName + ", vipLevel=" + vipLevel + ", roleType=" + roleType
                + ", power=" + power + ", balance=" + balance + ", roleBronLevel=" + roleBronLevel
                + ", roleCTime=" + roleCTime + ", roleLevelMTime=" + roleLevelMTime
                + ", totleCoin=" + totleCoin + ", consumeCoin=" + consumeCoin + "}";
    }
}
