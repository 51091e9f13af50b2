/*
 * Runs the code generator into a temporary directory against the table that the started back end
 * creates. It checks the six generated sources, compiles them and makes sure a rerun keeps
 * existing files. The other tests cover the connection failure and the GenUtils naming, type and
 * file rules.
 */
package cn.dravatro.common.generateCode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.dravatro.common.generateCode.dbInstance.DBInstance;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The generator on the real tp_user_bank (the started back end creates it), and the rules it rests on.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = "spring.config.import=file:stubs/adapay-stub.properties")
public class GenerateApplicationTest {

    @TempDir
    Path root;

    private List<Path> generate() throws IOException {
        String userDir = System.getProperty("user.dir");
        // Generated files land under user.dir, so it points at the temporary root, and finally
        // restores it even if generation throws.
        System.setProperty("user.dir", root.toString());
        try {
            GenerateApplication.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(Files::isRegularFile).sorted().toList();
        }
    }

    @Test
    void writesTheSixClassesOfTheTableOnceAndTheyCompile() throws Exception {
        List<Path> files = generate();
        Path feature = root.resolve("third-party-support/src/main/java/cn/dravatro/thirdPart/tpcenter/userBank");
        // Exactly these six files and no others are written, under third-party-support in the
        // tpcenter.userBank package path.
        assertEquals(Stream.of("bean/UserBank", "bean/UserBankVO", "controller/UserBankController", "dao/UserBankDao",
                "params/UserBankCondition", "service/UserBankService").map(name -> feature.resolve(name + ".java")).toList(), files);

        String bean = Files.readString(feature.resolve("bean/UserBank.java"));
        // The pattern matches only simple private fields that end in a semicolon, so the list is
        // the bean's column properties in written order, without id.
        assertEquals(List.of("String bankName", "String cardId", "String expiration", "String protocolNo", "String telNo",
                "String tokenNo", "Integer userId"), Pattern.compile("private (\\w+ \\w+);").matcher(bean)
                .results().map(match -> match.group(1)).toList());

        Path out = Files.createDirectory(root.resolve("out"));
        // Compiles all six files with the test classpath into out; 0 from the system compiler
        // means no errors.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, Stream.concat(Stream.of(
                "-cp", System.getProperty("java.class.path"), "-d", out.toString()), files.stream().map(Path::toString)).toArray(String[]::new)));

        // The first sorted file is bean/UserBank.java. It still reads kept after a second run, so
        // the generator does not overwrite an existing file.
        Files.writeString(files.get(0), "kept");
        generate();
        assertEquals("kept", Files.readString(files.get(0)));
    }

    @Test
    void aWrongPasswordGivesNoConnection() {
        // A refused login gives null from getConnection rather than an exception.
        assertNull(new DBInstance(GenConst.DB_TYPE, GenConst.IP_LOCAL, GenConst.PORT, GenConst.DB_NAME, "root", "wrong").getConnection());
    }

    @Test
    void genUtilsTransformNamesAndTypes() {
        // Pairs each call with its expected value. For example, tp_user_bank gives UserBank
        // without tp, user without an underscore stays whole, type names match regardless of case,
        // and json falls back to Object.
        assertEquals(List.of("UserBank", "userBank", "user_bank", "UserBank", "User", "Long", "String", "BigDecimal", "Timestamp", "Object"),
                List.of(GenUtils.upperCaseFirstName("userBank"), GenUtils.lowerCaseFirstName("UserBank"),
                        GenUtils.upperCharToUnderLine("UserBank"), GenUtils.transformTableName("tp_user_bank", true),
                        GenUtils.transformTableName("user", true),
                        GenUtils.transformType("BIGINT"), GenUtils.transformType("varchar"), GenUtils.transformType("decimal"),
                        GenUtils.transformType("datetime"), GenUtils.transformType("json")));
    }

    @Test
    void creteAndGetFileInfoWritesANewFileOnly() throws Exception {
        // The path is built with File.separator, so the expected class path matches it on any
        // platform.
        String path = root + File.separator + "src" + File.separator + "cn" + File.separator + "dravatro" + File.separator + "A.java";

        JavaFilePath info = GenUtils.creteAndGetFileInfo("cn.dravatro", path, "class A {}");

        // The class path runs from the package's first segment, cn, to the file name.
        assertEquals("cn" + File.separator + "dravatro" + File.separator + "A.java", info.getClassPath());
        // The written content gains a trailing newline.
        assertEquals("class A {}\n", Files.readString(Path.of(path)));
        // A second call on the same path throws IOException.
        assertThrows(IOException.class, () -> GenUtils.creteAndGetFileInfo("cn.dravatro", path, "class B {}"));
    }
}
