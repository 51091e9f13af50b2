/*
 * Runs a stub program in a child JVM, logs everything it prints to a temporary file and waits
 * until it reports being up; close ends it.
 */
package cn.dravatro;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a stand-in of stubs/ the way a user does (java stubs/X.java ...) and reads what it prints.
 */
public class StubProcess implements AutoCloseable {
    private final Path log;
    private final Process process;

    public StubProcess(String... args) throws Exception {
        log = Files.createTempFile("stub", ".log");
        // Uses the java launcher of the running JDK, so stubs/X.java starts in source-file mode
        // with that same JDK.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(args));
        // stderr goes into the same log, so output() also shows stack traces.
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Polls every 100 ms, up to 300 times or 30 s, until the stub exits or prints " on ", as
        // AdapayStub does in "AdapayStub on 8090".
        for (int i = 0; i < 300 && process.isAlive() && !output().contains(" on "); i++) {
            Thread.sleep(100);
        }
    }

    public String output() throws Exception {
        return Files.readString(log);
    }

    @Override
    public void close() throws Exception {
        // waitFor after destroy makes sure the process has ended, freeing its port before the next
        // test starts a stub.
        process.destroy();
        process.waitFor();
    }
}
