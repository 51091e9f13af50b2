/*
 * Opens a JDBC connection for reading table structure by building the URL from the stored settings
 * and passing user and password to DriverManager.
 */
package cn.dravatro.common.generateCode.dbInstance;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import lombok.AllArgsConstructor;

/**
 * 代码生成读取表结构所用的数据库连接信息
 */
@AllArgsConstructor
public class DBInstance {
    private String dbType;
    private String ip;
    private String port;
    private String dbName;
    private String user;
    private String password;

    /**
     * 连接失败时返回 null
     */
    public Connection getConnection() {
        try {
            return DriverManager.getConnection("jdbc:" + dbType + "://" + ip + ":" + port + "/" + dbName, user, password);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
