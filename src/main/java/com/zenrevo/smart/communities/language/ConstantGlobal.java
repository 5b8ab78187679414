/*
 * Keys used to read the saved locale language and country.
 */
package com.zenrevo.smart.communities.language;

/**
 * 描述：全局变量
 */

public interface ConstantGlobal {

    //语言
    String LOCALE_LANGUAGE = "locale_language";
    String LOCALE_COUNTRY = "locale_country";


}
