// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/** Loads classes from a jar or folder path given at run time. */
public class MultiClassLoader {
    private final ClassLoader parent;
    private URLClassLoader loader;

    public MultiClassLoader(ClassLoader parent) {
        this.parent = (null == parent) ? MultiClassLoader.class.getClassLoader() : parent;
    }

    public void setClassPath(String path) throws MalformedURLException {
        loader = new URLClassLoader(new URL[] {new File(path).toURI().toURL()}, parent);
    }

    public Class loadClass(String name) throws ClassNotFoundException {
        return loader.loadClass(name);
    }
}
