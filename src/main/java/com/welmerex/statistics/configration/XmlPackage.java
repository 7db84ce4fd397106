package com.welmerex.statistics.configration;

/**
 * the package of this file
 **/
public class XmlPackage {
    /**
     * the resource path of this package
     **/
    public static final String THIS_PATH =
            "/" + XmlPackage.class.getName().replace(".", "/").replaceAll("/\\w+$", "/");
}
