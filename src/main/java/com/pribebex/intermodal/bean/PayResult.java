package com.pribebex.intermodal.bean;

/**
 * Parses a pay result of the form resultStatus={9000};memo={...};result={...}.
 */
public class PayResult {
    private String resultStatus;

    /**
     * Splits on ';' and keeps the text between "resultStatus={" and the closing '}'. Example:
     * "resultStatus={9000};memo={}" yields "9000". A null input, or one with no such item, leaves
     * resultStatus null. A later matching item overwrites an earlier one.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
