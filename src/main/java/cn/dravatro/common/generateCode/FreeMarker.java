/*
 * Lazily builds one shared FreeMarker Configuration on the first getConfiguration call and returns
 * that same instance afterwards. Templates load through the class loader from /templates/server
 * and are read as UTF-8.
 */
package cn.dravatro.common.generateCode;

import freemarker.template.Configuration;
import freemarker.template.TemplateExceptionHandler;

public class FreeMarker {
    private static Configuration configuration;

    private FreeMarker() {}

    public static Configuration getConfiguration(){
        if(configuration == null) {
            configuration = new Configuration(Configuration.VERSION_2_3_32);
            configuration.setClassLoaderForTemplateLoading(FreeMarker.class.getClassLoader(), "/templates/server");
            configuration.setDefaultEncoding("UTF-8");
            // 模板出错时直接抛出异常
            configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        }
        return configuration;
    }

}
