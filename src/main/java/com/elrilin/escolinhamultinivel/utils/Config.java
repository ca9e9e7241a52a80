/*
 * Holds app-wide settings as static, reassignable strings: the server base address, the photo
 * address and the school name.
 */
package com.elrilin.escolinhamultinivel.utils;

public class Config {

    public static String URL_PHOTO = "http://api.escola.example/";

    public static String URL_BASE = "http://api.escola.example/";
    public static String ESCOLA = "EscolaExemplo";
}
