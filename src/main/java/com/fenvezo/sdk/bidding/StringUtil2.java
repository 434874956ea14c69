/*
 * Static string helpers for blank checks, splitting a string into a set, joining a set back into a
 * string, and cutting a throwable down to the first line of its stack trace. The two split helpers
 * differ only in what they return when nothing comes out of the split.
 */
package com.fenvezo.sdk.bidding;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil2 {
    /**
     * A tab also counts as a break, so the indented "at" lines of a stack trace begin new
     * segments.
     */
    private static final Pattern LINE_BREAK_PATTERN = Pattern.compile("\t|\r|\n");

    public StringUtil2() {
    }

    public static boolean isNotBlank(String s) {
        return s != null && !TextUtils.isEmpty(s.trim());
    }

    @NonNull
    public static Set<String> splitToSet(String str, String separator) {
        // The separator is a regular expression for String.split. Duplicates collapse and trailing
        // empty parts are dropped, so "a,b,a,," gives {a, b}.
        Set set = new HashSet();
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(separator)) {
            String[] parts = str.split(separator);
            if (parts != null && parts.length > 0) {
                set = new HashSet(Arrays.asList(parts));
            }
        }

        return (Set)set;
    }

    @Nullable
    public static Set<String> splitToNullableSet(String str, String separator) {
        Set set = null;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(separator)) {
            String[] parts = str.split(separator);
            // Same rules as splitToSet, but null comes back for empty input, an empty separator,
            // or a string like "," that splits into zero parts.
            if (parts != null && parts.length > 0) {
                set = new HashSet(Arrays.asList(parts));
            }
        }

        return (Set)set;
    }

    @NonNull
    public static String joinWithSeparator(Set<String> set, String separator) {
        String value = "";
        if (set != null && !set.isEmpty()) {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            // The joined order follows the set's iterator, which for a HashSet is unspecified. A
            // null or empty set gives "".
            Iterator iterator = set.iterator();

            while(iterator.hasNext()) {
                String s = (String)iterator.next();
                if (first) {
                    first = false;
                } else {
                    result.append(separator);
                }

                result.append(s);
            }

            value = result.toString();
        }

        return value;
    }

    public static String getThrowableSummary(Throwable throwable) {
        if (throwable == null) {
            return "Null throwable";
        } else {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String throwableStr = stringWriter.toString();

            Matcher lineBreakMatcher = LINE_BREAK_PATTERN.matcher(throwableStr);
            int start = 0;
            int end = 0;

            // Finds the first non-empty line of the stack trace
            while(lineBreakMatcher.find()) {
                end = lineBreakMatcher.start();
                if (end > start + 1) {
                    break;
                }

                start = end;
            }

            // For "java.lang.IllegalStateException: boom\n\tat ..." the first break is at index
            // 37, so the text before it is returned. With no break, or no segment longer than one
            // character, toString() is used instead.
            if (end > start + 1) {
                return throwableStr.substring(start, end);
            }

            return throwable.toString();
        }
    }
}
