package cn.dravatro.common.generateCode;

import java.io.File;

public class PathBuilder {
    private static final String SUBMODULE = "third-party-support";
    private static final String DOMAIN = "cn" + File.separator + "dravatro";
    private static final String LOGIC = "thirdPart";

    /**
     * Example: with user.dir as the project root, ("tpcenter", "userBank", "bean") gives
     * <root>/third-party-support/src/main/java/cn/dravatro/thirdPart/tpcenter/userBank/bean/, ending
     * in a separator. Relies on the working directory being the project root.
     */
    public static String getSubModulePath(String moduleName, String featureName, String folderName) {
        // 取项目的根路径
        String projectRoot = System.getProperty("user.dir");
        // 构建基础文件路径
        String filePath = projectRoot + File.separator +
                SUBMODULE + File.separator +
                "src" + File.separator +
                "main" + File.separator +
                "java" + File.separator +
                DOMAIN + File.separator +
                LOGIC;
        filePath += File.separator + moduleName + File.separator + featureName + File.separator + folderName
                + File.separator;
        return filePath;
    }
}
