/*
 * Regular-expression checks on strings. The three match helpers are identical: each fails null or
 * empty input, then runs a whole-string String.matches.
 */
package com.quavivan.edu.live.teacher.util;

import android.text.TextUtils;

public class StringValidator {

    public static boolean isValidPassword(String pwd) {
        boolean containsCharacter = false;
        boolean containsDigit = false;
        // Character.isLetter counts Chinese characters too, so a digit plus one of them passes the
        // first two checks.
        for (int i = 0; i < pwd.length(); ++i) {
            if (Character.isDigit(pwd.charAt(i)))
                containsDigit = true;
            if (Character.isLetter(pwd.charAt(i)))
                containsCharacter = true;
        }
        // Every character must also come from the allowed class: CJK characters, ASCII letters,
        // digits and the listed punctuation.
        if (!containsDigit || !containsCharacter || !pwd.matches("[\\u4e00-\\u9fa5，——`·《》“”：；【】。！/!~@#$￥%……& *（）()\\-_=+\"|''’‘{}？?、.a-zA-Z0-9\\d]+"))
            return false;
        else
            return true;
    }

    public static boolean matchesPattern(String str, String pattern) {
        return TextUtils.isEmpty(str) ? false : str.matches(pattern);
    }

    public static boolean matchesRegex(String input, String regex) {
        return TextUtils.isEmpty(input) ? false : input.matches(regex);
    }

    public static boolean matchesExpression(String str, String expression) {
        return TextUtils.isEmpty(str) ? false : str.matches(expression);
    }
}
