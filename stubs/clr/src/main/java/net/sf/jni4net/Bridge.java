/*
 * Stand-in for jni4net's Bridge. The real bridge starts the .NET runtime (Windows only) and binds
 * the native methods of an assembly's Java proxies. Here init() has nothing to start, and
 * LoadAndRegisterAssemblyFrom loads this stand-in's native library, which binds the proxies of
 * the VellaVia assembly (package vellavia) to the Java stand-in of its C# classes (clr.vellavia).
 */
package net.sf.jni4net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public final class Bridge {

    private static boolean loaded;

    private Bridge() {
    }

    public static void init() throws IOException {
    }

    public static synchronized void LoadAndRegisterAssemblyFrom(File assemblyFile) {
        if (loaded) {
            return;
        }
        try (InputStream in = Bridge.class.getResourceAsStream("/libvellavia-clr.so")) {
            Path library = Files.createTempFile("vellavia-clr", ".so");
            library.toFile().deleteOnExit();
            Files.copy(in, library, StandardCopyOption.REPLACE_EXISTING);
            System.load(library.toString());
            loaded = true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
