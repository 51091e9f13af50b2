/*
 * Holds the fixed settings for code generation: database type, name, host, port, credentials and
 * schema, plus values for output paths. Host, user and password are read from the system
 * properties gen.ip, gen.user and gen.password, with built-in defaults used when these are unset.
 */
package cn.dravatro.common.generateCode;

import cn.dravatro.core.base.jpa.jpaComment.enums.DbTypeEnum;

import java.io.File;
import java.time.LocalDate;

public class GenConst {
    public static final String DB_TYPE = DbTypeEnum.MYSQL.getValue();

    public static final String DB_NAME = "biz-server-02";

    public static final String IP_LOCAL = System.getProperty("gen.ip", "192.168.0.102");

    public static final String PORT = "3306";

    public static final String USER_NAME = System.getProperty("gen.user", "root");

    public static final String PASSWORD = System.getProperty("gen.password", "YOUR_DB_PASSWORD");

    public static final String DB_SCHEMA = "public";

    public static final boolean SINGLE_PROJECT = false;

    /**
     * Resolves against the JVM's working directory, so the output location depends on where the
     * process is started.
     */
    public static final String PROJECT_PATH = new File("").getAbsolutePath();

    public static final String FILE_PATH_PREFIX = "src" + File.separator + "main" + File.separator + "java";

    /**
     * Evaluated once when the class loads, so every file generated in one run carries the same
     * date.
     */
    public static final String CREATE = LocalDate.now().toString();

}
