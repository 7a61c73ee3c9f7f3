package com.baidu.duer.libcore.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of a package (and its sub-packages) on the class path.
 */
public class ClassUtil {

    /** Concrete classes of the package that implement the interface. */
    public static List<Class> getAllClassByInterface(Class<?> anInterface, String packageName) {
        List<Class> result = new ArrayList<>();
        for (Class<?> c : getClasses(packageName)) {
            if (DexUtils.isImplementInterface(c, anInterface)) {
                result.add(c);
            }
        }
        return result;
    }

    private static List<Class<?>> getClasses(String packageName) {
        List<String> names = new ArrayList<>();
        String path = packageName.replace('.', '/');
        ClassLoader loader = ClassUtil.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    collect(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, names);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(path + "/") && name.endsWith(".class")) {
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException e) {
            ConsoleLogger.printlnException(ClassUtil.class, e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (Throwable ignored) {
                // classes that cannot load are not candidates
            }
        }
        return classes;
    }

    private static void collect(File dir, String packageName, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, packageName + "." + f.getName(), names);
            } else if (f.getName().endsWith(".class")) {
                names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }
}
