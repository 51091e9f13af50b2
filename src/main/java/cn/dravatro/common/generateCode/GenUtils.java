/*
 * Helpers for a code generator that turns database table metadata into Java source files. String
 * helpers convert between camel case, underscore names and table names, and map column types to
 * Java type names. Template helpers return StringBuilders holding Javadoc blocks for the generated
 * files and methods, which callers can keep appending to. creteAndGetFileInfo writes finished
 * content to disk and uses packageName2FilePath to cut the class path out of the full file path.
 */
package cn.dravatro.common.generateCode;

import cn.dravatro.core.util.StrUtil;

import com.sun.source.doctree.DocTree;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenUtils {

    /**
     *  首字母大写
     */
    public static String upperCaseFirstName(String str) {
        // Null throws NullPointerException, and an empty string throws
        // ArrayIndexOutOfBoundsException at cs[0]. A string already starting in upper case is
        // returned unchanged, as is one whose first char has no case, such as a digit.
        char[] cs=str.toCharArray();
        if(Character.isUpperCase(cs[0])){
            return str;
        }
        cs[0]=Character.toUpperCase(cs[0]);
        return String.valueOf(cs);
    }

    /**
     * 首字母小写
     */
    public static String lowerCaseFirstName(String str) {
        // Mirrors upperCaseFirstName and fails the same way on null or empty input.
        char[] cs=str.toCharArray();
        if(Character.isLowerCase(cs[0])){
            return str;
        }
        cs[0]=Character.toLowerCase(cs[0]);
        return String.valueOf(cs);
    }

    /**
     * 大写转下划线加小写
     **/
    public static String upperCharToUnderLine(String param) {
        // Only ASCII capitals A-Z match, so other letters are never split.
        Pattern p = Pattern.compile("[A-Z]");
        if (param == null || param.equals("")) {
            return "";
        }
        StringBuilder builder = new StringBuilder(param);
        Matcher mc = p.matcher(param);
        // Each replacement puts two chars in place of one, so i counts how far builder has drifted
        // past the matcher's offsets in the original string. Without it, "userNameId" would be
        // edited at the wrong places instead of becoming "user_name_id".
        int i = 0;
        while (mc.find()) {
            builder.replace(mc.start() + i, mc.end() + i, "_" + mc.group().toLowerCase());
            i++;
        }

        // A leading capital produces a leading underscore ("UserId" becomes "_user_id"), which is
        // removed here. An underscore already present at the start of the input is removed too.
        if ('_' == builder.charAt(0)) {
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }


    /**
     * 转换表名,首字母可大写可小写，去掉第一个下划线及其之前的前缀（如t_）
     **/
    public static String transformTableName(String tableName, boolean upCaseFirst) {
        String name = tableName;
        // Only the first underscore splits, so "t_user_info" keeps "user_info". With no
        // underscore, the whole name is passed on.
        int index = tableName.indexOf('_');
        if (index != -1) {
            name = tableName.substring(index + 1);
        }
        return StrUtil.transformName(name, upCaseFirst);
    }

    /**
     * 获取接口查询单条方法注释
     * @return 详情
     */
    public static StringBuilder getRetrieveMethodInfo() {
        StringBuilder methodInfo = new StringBuilder();
        // Each line starts with a tab so the block sits one level deep inside a generated class
        // body.
        methodInfo.append("\t").append("/**").append("\n");
        methodInfo.append("\t").append(" * 查询").append("\n");
        methodInfo.append("\t").append(" *").append("\n");
        methodInfo.append("\t").append(" * @param id").append(" 主键id \n");
        methodInfo.append("\t").append(" * @return entity").append("\n");
        methodInfo.append("\t").append(" */").append("\n");
        return methodInfo;
    }

    /**
     * 获取接口查询列表方法注释
     * @return 详情
     */
    public static StringBuilder getListMethodInfo(String paramName) {
        StringBuilder methodInfo = new StringBuilder();
        methodInfo.append("\t").append("/**").append("\n");
        methodInfo.append("\t").append(" * 查询列表或单条").append("\n");
        methodInfo.append("\t").append(" *").append("\n");
        methodInfo.append("\t").append(" * @param condition").append(" 查询条件 \n");
        methodInfo.append("\t").append(" * @return 列表结果集").append("\n");
        methodInfo.append("\t").append(" */").append("\n");
        return methodInfo;
    }

    /**
     * 获取接口查询列表以及扩展信息方法注释
     * @return 详情
     */
    public static StringBuilder getListExtMethodInfo(String paramName) {
        StringBuilder methodInfo = new StringBuilder();
        methodInfo.append("\t").append("/**").append("\n");
        methodInfo.append("\t").append(" * 查询列表以及扩展信息").append("\n");
        methodInfo.append("\t").append(" *").append("\n");
        methodInfo.append("\t").append(" * @param condition").append(" 查询条件 \n");
        methodInfo.append("\t").append(" * @return 列表结果集").append("\n");
        methodInfo.append("\t").append(" */").append("\n");
        return methodInfo;
    }

    /**
     * 获取接口删除方法注释
     * @return 详情
     */
    public static StringBuilder getDeleteMethodInfo() {
        StringBuilder methodInfo = new StringBuilder();
        methodInfo.append("\t").append("/**").append("\n");
        methodInfo.append("\t").append(" * 删除").append("\n");
        methodInfo.append("\t").append(" *").append("\n");
        methodInfo.append("\t").append(" * @param id").append(" 主键id \n");
        methodInfo.append("\t").append(" * @return 删除成功").append("\n");
        methodInfo.append("\t").append(" */").append("\n");
        return methodInfo;
    }

    /**
     * 获取接口新增或者修改方法注释
     * @param paramName 参数名
     * @return 详情
     */
    public static StringBuilder getCreateAndUpdateMethodInfo(String desc, String paramName) {
        StringBuilder methodInfo = new StringBuilder();
        methodInfo.append("\t").append("/**").append("\n");
        // desc and paramName are inserted as given; a null shows up as the text "null".
        methodInfo.append("\t").append(" * ").append(desc).append("\n");
        methodInfo.append("\t").append(" *").append("\n");
        methodInfo.append("\t").append(" * @param ").append(paramName).append(" entity \n");
        methodInfo.append("\t").append(" * @return entity").append("\n");
        methodInfo.append("\t").append(" */").append("\n");
        return methodInfo;
    }

    /**
     * 创建java文件并返回文件信息
     * @param packageName 包名
     * @param filePath 文件路径
     * @param fileContent 文件内容模版
     * @return 文件路径和类名
     * @throws IOException 异常
     */
    public static JavaFilePath creteAndGetFileInfo(String packageName, String filePath, String fileContent) throws IOException {
        File file = new File(filePath);
        // An existing file is never overwritten: that case goes to the else branch and throws.
        if(!file.exists()){
            // Missing parent directories are created first, because createNewFile cannot make
            // them.
            if(!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            PrintWriter printWriter = new PrintWriter(file);
            printWriter.println(fileContent);
            printWriter.close();
            // 输出文件的位置
            int beginIndex = filePath.indexOf(packageName2FilePath(packageName));
            String classPath = filePath.substring(beginIndex);
            return JavaFilePath.builder().filePath(filePath).classPath(classPath).build();
        } else {
            throw new IOException("文件已存在，创建失败=>"+filePath);
        }
    }

    /**
     * 获取创建文件的相关信息
     * @return s
     */
    public static StringBuilder getCreateInfo() {
        StringBuilder createInfo = new StringBuilder();
        createInfo.append("/**").append("\n");
        createInfo.append(" * Summary : ").append("\n");
        createInfo.append(" *").append("\n");
        // The string form of the AUTHOR enum constant is appended after the tag.
        createInfo.append(" * @author ").append(DocTree.Kind.AUTHOR).append("\n");
        createInfo.append(" * @create ").append(GenConst.CREATE).append("\n");
        createInfo.append(" */").append("\n");
        return createInfo;
    }

    public static String packageName2FilePath(String packageName){
        // quoteReplacement is needed because on Windows the separator is a backslash, which
        // replaceAll would treat as an escape in the replacement. "cn.dravatro.common" becomes
        // "cn/dravatro/common" on Unix.
        return packageName.replaceAll("\\.", Matcher.quoteReplacement(File.separator));
    }

    /**
     * 简单的一些类型转换
     * @param type 原始类型
     * @return JavaType
     */
    public static String transformType(String type){
        // Any type not matched below, including an empty string, stays "Object". A null type
        // throws NullPointerException at toLowerCase.
        String javaType = "Object";
        // Lower-casing first makes the match ignore case, so "VARCHAR" and "varchar" both map to
        // String.
        switch (type.toLowerCase()) {
            case "int":
            case "tinyint":
            case "smallint":
            case "mediumint":
                javaType = "Integer";
                break;
            case "bigint":
                javaType = "Long";
                break;
            case "varchar":
            case "char":
            case "text":
            case "tinytext":
            case "longtext":
                javaType = "String";
                break;
            case "blob":
                // The boxed array name is returned as the text "Byte[]".
                javaType = "Byte[]";
                break;
            case "bit":
                javaType = "Boolean";
                break;
            case "decimal":
                javaType = "BigDecimal";
                break;
            case "double":
                javaType = "Double";
                break;
            case "float":
                javaType = "Float";
                break;
            case "timestamp":
            case "datetime":
                javaType = "Timestamp";
                break;
            case "date":
                javaType = "Date";
                break;
            default:
                break;
        }
        return javaType;
    }
}
