package com.ixritec.luffypiecepiano.support;

public final class TextFormat {
    /** The title as a person reads it: each word's first letter upper case. */
    public static String formatTitle(String text) {
        StringBuilder title = new StringBuilder(text);
        for (int i = 0; i < title.length(); i++) {
            if (i == 0 || title.charAt(i - 1) == ' ') {
                title.setCharAt(i, Character.toUpperCase(title.charAt(i)));
            }
        }
        return title.toString();
    }

    private TextFormat() {
    }
}
