/*
 * Lombok data holder that pairs a file system path with a class path, with a builder, accessors,
 * equals, hashCode and toString.
 */
package cn.dravatro.common.generateCode;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Builder
@ToString
@EqualsAndHashCode
public class JavaFilePath {
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 类路径
     */
    private String classPath;
}
