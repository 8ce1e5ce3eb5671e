/*
 * Holds the data for one log event, whose kind is given by logType using the constants declared
 * here. Each constructor sets logType and one subset of the public fields. Every other field keeps
 * its default (null for strings, false for flag) unless a caller assigns it directly. The
 * overloads differ only in their parameter types and order, so the chosen constructor decides
 * which fields are filled. Instances are handed to a plugin's submitLogData.
 */
package com.example.wmframwork.bean;

public class WMLogTypeData {
    /**
     * The constants are not declared in numeric order, and the values jump from 6 to 10, so match
     * logType against these names rather than against positions.
     */
    public static final  int ENTER_GAME = 2;
    public static final int CREATE_ROLE = 1;
    public static final int LEVEL_UP = 3;
    public static final int EXIT = 4;
    public static final int HEART = 5;
    public static final int ENTER_MAP = 6;
    public static final int INIT_GAME = 10;

    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String balance;
    public String roleCreateTime;
    public String roleEnterTime;
    public String roleLevelUpTime;
    public String vip;
    public String power;
    public String guildId;
    public String guildName;
    public String zoneId;
    public String zoneName;
    public String extraData;

    public int logType;//1：创建角色，2：进入游戏，3：角色升级，4：登录退出，5：心跳，6：进入地图，10：初始化游戏
    public String event;
    public boolean flag;
    public String appVersion;
    public String version;
    public String data;
    public String user;
    public String subType;
    public String uid;
    public String topic;

    /**
     * These four payment fields are filled only by the ten-argument constructor; every other
     * constructor leaves them null.
     */
    public String transactionid,paymenttype,money,amount;

    /**
     * Sets only serverId and logType, for events such as a heartbeat that need no role data.
     */
    public WMLogTypeData(String serverId,int logType) {
        this.serverId = serverId;
        this.logType = logType;
    }

    /**
     * roleLevelUpTime comes before roleEnterTime in the parameters, the reverse of the field
     * order, so callers must pass them in this order.
     */
    public WMLogTypeData(String serverId, String serverName, String roleId, String roleName, String roleLevel, String balance, String roleCreateTime, String roleLevelUpTime, String roleEnterTime, int logType) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.balance = balance;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelUpTime = roleLevelUpTime;
        this.roleEnterTime = roleEnterTime;
        this.logType = logType;
    }


    /**
     * This overload and the four-argument one both take Strings then an int. Here the two strings
     * are appVersion and version, while the four-argument form puts serverId first.
     */
    public WMLogTypeData(String appVersion, String version, int logType) {
        this.appVersion = appVersion;
        this.version = version;
        this.logType = logType;
    }

    public WMLogTypeData(String serverId, String roleLevel, String appVersion, String version, String user, int logType) {
        this.serverId = serverId;
        this.roleLevel = roleLevel;
        this.appVersion = appVersion;
        this.version = version;
        this.user = user;
        this.logType = logType;
    }

    /**
     * logType is the ninth argument and amount is last, unlike every other constructor, where
     * logType comes at the end.
     */
    public WMLogTypeData(String serverId, String roleLevel, String appVersion, String version, String user, String transactionid, String paymenttype, String money, int logType, String amount) {
        this.serverId = serverId;
        this.roleLevel = roleLevel;
        this.appVersion = appVersion;
        this.version = version;
        this.user = user;
        this.transactionid = transactionid;
        this.paymenttype = paymenttype;
        this.money = money;
        this.amount = amount;
        this.logType = logType;
    }

    public WMLogTypeData(String serverId, String appVersion, String version, int logType) {
        this.serverId = serverId;
        this.appVersion = appVersion;
        this.version = version;
        this.logType = logType;
    }

    /**
     * event follows logType here, so a call that omits it picks the five-argument form and leaves
     * event null.
     */
    public WMLogTypeData(String serverId, String appVersion, String version, String user, int logType, String event) {
        this.serverId = serverId;
        this.appVersion = appVersion;
        this.version = version;
        this.user = user;
        this.event = event;
        this.logType = logType;
    }

}
