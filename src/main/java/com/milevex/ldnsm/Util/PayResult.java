/*
 * Splits a raw Alipay result string into status, result and memo in the constructor. The getters
 * only return those fields, which are null for any part not found.
 */
package com.milevex.ldnsm.Util;

/**
 * The Alipay result string "resultStatus={9000};result={...};memo={...}" split into its parts.
 * resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * The text between "key={" and the "}" that ends its part.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The key counts only at the very start or right after a ";", so a "key={" inside another
        // part's value is not taken.
        int start = content.startsWith(prefix) ? 0 : content.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = content.indexOf(prefix, start) + prefix.length();
        int end = content.indexOf("};", start);
        if (end < 0) {
            // The last part has no "};" after it, so the final "}" ends it.
            end = content.lastIndexOf("}");
        }
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
