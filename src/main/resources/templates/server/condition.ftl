package ${classPath};

import ${beanPkg};

import lombok.Data;

/**
 * @author ${author}
 */
@Data
public class ${className} extends ${beanName} {

    private final String pkg = "${pkg}";
}
