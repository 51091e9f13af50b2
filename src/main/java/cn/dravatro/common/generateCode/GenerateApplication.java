/*
 * Generates Java source files for one feature from FreeMarker templates. main runs five generators
 * in turn: bean, condition params, dao, service and controller. Each builds the same package
 * prefix from BASE_PKG, MODULE and FEATURE, fills a data map, and renders one template into the
 * directory from PathBuilder, but only when that file does not yet exist. Only the bean step reads
 * the database. It queries column metadata through the dbInstance field and turns each row into a
 * PropertyBean. The later steps pass the templates fully qualified names of the earlier classes,
 * so the names built in each generator have to agree.
 */
package cn.dravatro.common.generateCode;

import cn.dravatro.common.generateCode.bean.PropertyBean;
import cn.dravatro.common.generateCode.dbInstance.DBInstance;
import cn.dravatro.core.base.jpa.sql.SQLBuilder;
import cn.dravatro.core.util.FileUtil;
import cn.dravatro.core.util.StrUtil;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// 自动生成代码
public class GenerateApplication {
    /**
     * Passed as "author" to every template.
     */
    private static final String AUTHOR = "dev";

    /**
     * Left non-final so the static block can replace it. It is used for the queried table name,
     * the bean's tableName and the condition's "pkg" value.
     */
    private static String TABLE_PREFIX = "tp_";

    // 业务对应的功能模块 sys/gen
    private static final String MODULE = "tpcenter";
    // 功能名称 如 User
    private static final String FEATURE = "userBank";
    // 功能名称（中文）
    private static final String FEATURE_COMMENT = "用户银行卡信息";
    // 输出到哪个模块
    private static final String CLASS_PATH = "src/main/java/com/dravatro/thirdPart/";

    // 基础包名
    private static final String BASE_PKG = "cn.dravatro.thirdPart";
    // 业务对应的模块包名
    private static final String BEAN = "bean";
    /**
     * Each segment is appended to the package prefix and also given to PathBuilder as the
     * sub-module, so changing one moves both the package and the directory. The other generators'
     * import names must then change with it.
     */
    private static final String CONTROLLER = "controller";
    private static final String DAO = "dao";
    private static final String PARAMS = "params";
    private static final String SERVICE = "service";

    static {
        // The fallback applies only when the prefix is empty; with "tp_" nothing changes. As a
        // static initializer this runs before main.
        if (StrUtil.isEmpty(TABLE_PREFIX)) {
            TABLE_PREFIX = "sys_";
        }
    }

    /**
     * Each generator gets its own Configuration and writer. An exception inside a generator's try
     * block is printed and the next generator still runs.
     */
    public static void main(String[] args) {
        GenerateApplication generator = new GenerateApplication();
        generator.genBean();
        generator.genParams();
        generator.genDao();
        generator.genService();
        generator.genController();
    }

    private void genBean() {
        // This query runs outside the try block. A RuntimeException from getColumnInfoList
        // therefore leaves genBean and main, and the other four generators do not run.
        List<ColumnInfo> columnInfos = getColumnInfoList();
        Configuration configuration = FreeMarker.getConfiguration();
        Writer out = null;
        try {
            // Example: cn.dravatro.thirdPart + tpcenter + userBank gives
            // cn.dravatro.thirdPart.tpcenter.userBank. Every generator builds this same prefix, and
            // their cross-references rely on it.
            String pkg = BASE_PKG + "." + MODULE + "." + FEATURE;
            // Here the value is a package, while the other generators append the class name to it.
            String beanPkg = pkg + "." + BEAN;

            // 文件名称（类名称）
            String beanName = GenUtils.upperCaseFirstName(FEATURE);
            String fileName = beanName + ".java";
            // 生成代码路径
            String filePath = PathBuilder.getSubModulePath(MODULE, FEATURE, BEAN);

            // 为模版准备数据
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("classPath", beanPkg);
            // This is the same expression getColumnInfoList uses, so the table name given to the
            // template matches the table whose columns were read.
            String tableName = TABLE_PREFIX + GenUtils.upperCharToUnderLine(FEATURE);
            dataMap.put("tableName", tableName);
            dataMap.put("classComment", FEATURE_COMMENT);
            dataMap.put("className", beanName);
            dataMap.put("author", AUTHOR);

            List<PropertyBean> properties = new ArrayList<>();
            for (ColumnInfo columnInfo : columnInfos) {
                // Arguments are positional and must follow the PropertyBean constructor order. The
                // raw database type is kept next to the Java type from transformType, and the
                // field name comes from StrUtil.transformName with false.
                PropertyBean property = new PropertyBean(columnInfo.getName(), columnInfo.getType(),
                        columnInfo.getColumnKey(), columnInfo.getComment(),
                        GenUtils.transformType(columnInfo.getType()),
                        StrUtil.transformName(columnInfo.getName(), false), columnInfo.getNumericPrecision(),
                        columnInfo.getNumericScale(), columnInfo.getSize());
                properties.add(property);
            }
            dataMap.put("properties", properties);

            // 检查文件是否存在
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template template = configuration.getTemplate("bean.ftl");
                String path = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
                template.process(dataMap, out);
                // The first writer is closed here because out is reassigned for the VO file below.
                // The finally block only closes whichever writer out holds last.
                out.close();
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }

            // The VO file reuses the same dataMap and directory, so it gets the same properties
            // and table name.
            fileName = beanName + "VO.java";
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template templateVo = configuration.getTemplate("beanVO.ftl");
                String voPath = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(voPath)));
                templateVo.process(dataMap, out);
                // This writer is left open here; the finally block closes it, which also flushes
                // the BufferedWriter.
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }
        } catch (Exception e) {
            // The failure is only printed and genBean returns normally. A partly written file can
            // remain and will be skipped on the next run.
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void genParams() {
        Configuration configuration = FreeMarker.getConfiguration();
        Writer out = null;
        try {
            String pkg = BASE_PKG + "." + MODULE + "." + FEATURE;
            String paramPkg = pkg + "." + PARAMS;

            String beanName = GenUtils.upperCaseFirstName(FEATURE);
            // This is the bean's fully qualified class name rather than a package, e.g.
            // cn.dravatro.thirdPart.tpcenter.userBank.bean followed by beanName.
            String beanPkg = pkg + "." + BEAN + "." + beanName;
            // The file name must match the conditionPkg class name built in genService.
            String className = beanName + "Condition";
            String fileName = beanName + "Condition.java";
            String filePath = PathBuilder.getSubModulePath(MODULE, FEATURE, PARAMS);

            // 为模版准备数据
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("classPath", paramPkg);
            dataMap.put("beanPkg", beanPkg);
            dataMap.put("className", className);
            dataMap.put("beanName", beanName);
            dataMap.put("lBeanName", GenUtils.lowerCaseFirstName(beanName));
            // With FEATURE "userBank", upperCaseFirstName then lowerCaseFirstName gives "userBank"
            // back. "pkg" then equals the table name used in genBean. For a FEATURE that starts
            // upper-case, the two values would differ.
            String pkgName = GenUtils.lowerCaseFirstName(beanName);
            pkgName = GenUtils.upperCharToUnderLine(pkgName);
            dataMap.put("pkg", TABLE_PREFIX + pkgName);
            dataMap.put("author", AUTHOR);

            // 检查文件是否存在
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template template = configuration.getTemplate("condition.ftl");
                String path = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
                template.process(dataMap, out);
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses no column data; it only needs the bean class name and its own package.
     */
    private void genDao() {
        Configuration configuration = FreeMarker.getConfiguration();
        Writer out = null;
        try {
            String pkg = BASE_PKG + "." + MODULE + "." + FEATURE;
            String daoPkg = pkg + "." + DAO;

            String beanName = GenUtils.upperCaseFirstName(FEATURE);
            String beanPkg = pkg + "." + BEAN + "." + beanName;
            // The class name must match the daoPkg class built in genService.
            String className = beanName + "Dao";
            String fileName = beanName + "Dao.java";
            String filePath = PathBuilder.getSubModulePath(MODULE, FEATURE, DAO);

            // 为模版准备数据
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("classPath", daoPkg);
            dataMap.put("beanPkg", beanPkg);
            dataMap.put("className", className);
            dataMap.put("beanName", beanName);
            dataMap.put("author", AUTHOR);

            // 检查文件是否存在
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template template = configuration.getTemplate("dao.ftl");
                String path = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
                template.process(dataMap, out);
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void genService() {
        Configuration configuration = FreeMarker.getConfiguration();
        Writer out = null;
        try {
            String pkg = BASE_PKG + "." + MODULE + "." + FEATURE;
            String servicePkg = pkg + "." + SERVICE;

            String uBeanName = GenUtils.upperCaseFirstName(FEATURE);
            // Taken straight from FEATURE, so "userBank" stays unchanged. A FEATURE that starts
            // upper-case gives the lower-cased form.
            String lBeanName = GenUtils.lowerCaseFirstName(FEATURE);
            String beanPkg = pkg + "." + BEAN + "." + uBeanName;
            // This must equal genDao's package plus its className, e.g. the dao package followed
            // by "UserBankDao", or the generated service will not compile.
            String daoPkg = pkg + "." + DAO + "." + uBeanName + "Dao";
            String fileName = uBeanName + "Service.java";
            String filePath = PathBuilder.getSubModulePath(MODULE, FEATURE, SERVICE);

            // This mirrors genParams: the params package plus beanName + "Condition".
            String conditionPkg = pkg + "." + PARAMS + "." + uBeanName + "Condition";

            // 为模版准备数据
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("classPath", servicePkg);
            dataMap.put("beanPkg", beanPkg);
            dataMap.put("daoPkg", daoPkg);
            dataMap.put("conditionPkg", conditionPkg);
            dataMap.put("author", AUTHOR);
            dataMap.put("uBeanName", uBeanName);
            dataMap.put("lBeanName", lBeanName);
            dataMap.put("beanComment", FEATURE_COMMENT);

            // 检查文件是否存在
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template template = configuration.getTemplate("service.ftl");
                String path = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
                template.process(dataMap, out);
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void genController() {
        Configuration configuration = FreeMarker.getConfiguration();
        Writer out = null;
        try {
            String pkg = BASE_PKG + "." + MODULE + "." + FEATURE;
            String ctlPkg = pkg + "." + CONTROLLER;

            String uBeanName = GenUtils.upperCaseFirstName(FEATURE);
            String lBeanName = GenUtils.lowerCaseFirstName(FEATURE);
            // This must match the class genService writes: the service package plus uBeanName +
            // "Service".
            String servicePkg = pkg + "." + SERVICE + "." + uBeanName + "Service";
            String fileName = uBeanName + "Controller.java";
            String filePath = PathBuilder.getSubModulePath(MODULE, FEATURE, CONTROLLER);
            // 为模版准备数据
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("classPath", ctlPkg);
            // MODULE is passed raw, unlike the other values, which are class or package names.
            dataMap.put("module", MODULE);
            dataMap.put("servicePkg", servicePkg);
            dataMap.put("author", AUTHOR);
            dataMap.put("uBeanName", uBeanName);
            dataMap.put("lBeanName", lBeanName);
            dataMap.put("beanComment", FEATURE_COMMENT);

            // 检查文件是否存在
            if (!FileUtil.checkFileExist(filePath, fileName)) {
                Template template = configuration.getTemplate("controller.ftl");
                String path = FileUtil.createFile(filePath, fileName);
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
                template.process(dataMap, out);
                System.out.println("-----------------> " + fileName + " 文件创建成功 !");
            } else {
                System.out.println("-----------------> " + fileName + " 文件未创建，文件已存在 !");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one ColumnInfo per row of the metadata query, in the order the database returns
     * them. A connection that is null is rejected before any SQL is built.
     */
    private List<ColumnInfo> getColumnInfoList() {
        Connection connection = dbInstance.getConnection();
        if (connection == null) {
            throw new RuntimeException("数据库连接为空");
        }

        String tableName = TABLE_PREFIX + GenUtils.upperCharToUnderLine(FEATURE);
        // The SQL comes from SQLBuilder for GenConst.DB_TYPE. The two placeholders below are bound
        // as database name first and table name second, so that SQL must use the same parameter
        // order.
        String sql = SQLBuilder.buildMetaDataQuerySql(GenConst.DB_TYPE, GenConst.DB_NAME, GenConst.DB_SCHEMA, tableName);

        PreparedStatement preparedStatement = null;
        List<ColumnInfo> list = new ArrayList<>();
        try {
            preparedStatement = connection.prepareStatement(sql);
            preparedStatement.setString(1, GenConst.DB_NAME);
            preparedStatement.setString(2, tableName);
            ResultSet rs = preparedStatement.executeQuery();
            while (rs.next()) {
                // data_type is lower-cased so transformType always sees lower-case names. JDBC
                // getLong and getInt return 0 for SQL NULL, so a numeric column gets size 0 and a
                // text column gets precision and scale 0. Nullability is true only for the exact
                // string "YES".
                ColumnInfo columnInfo = ColumnInfo.builder()
                        .name(rs.getString("column_name"))
                        .type(rs.getString("data_type").toLowerCase())
                        .comment(rs.getString("column_comment"))
                        .isNullable("YES".equals(rs.getString("is_nullable")))
                        .columnKey(rs.getString("column_key"))
                        .size(rs.getLong("character_maximum_length"))
                        .numericPrecision(rs.getInt("numeric_precision"))
                        .numericScale(rs.getInt("numeric_scale"))
                        .build();
                list.add(columnInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed first, then the failure is raised again as a
            // RuntimeException carrying only the message.
            throw new RuntimeException(e.getMessage());
        } finally {
            try {
                if (Objects.nonNull(preparedStatement)) {
                    // Under JDBC, closing the statement also closes the ResultSet it produced.
                    preparedStatement.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // If the table does not exist, the list is empty and the bean template gets no properties.
        return list;
    }

    /**
     * Built when main creates the generator, with connection settings fixed from GenConst at that
     * point. It is the only source of the connection used by getColumnInfoList.
     */
    DBInstance dbInstance = new DBInstance(GenConst.DB_TYPE, GenConst.IP_LOCAL, GenConst.PORT, GenConst.DB_NAME,
            GenConst.USER_NAME, GenConst.PASSWORD);
}
