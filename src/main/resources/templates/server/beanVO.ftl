package ${classPath};

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @description ${classComment}(vo)
 *
 * @author ${author}
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ${className}VO extends ${className} {

}
