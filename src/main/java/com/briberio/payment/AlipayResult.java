package com.briberio.payment;

/**
 * Parses the string that PayTask.pay returns, resultStatus={..};memo={..};result={..}.
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;
    private String result;

    /**
     * A null rawResult throws NullPointerException at the split.
     */
    public AlipayResult(String rawResult) {
        // A field ends at the ";" that starts the next key={, so braces and ";" inside a value stay.
        for (String field : rawResult.split(";(?=\\w+=\\{)")) {
            int open = field.indexOf("={");
            // Fields without "={" or a closing brace are skipped, so a missing key leaves its
            // getter null.
            if (open < 0 || !field.endsWith("}")) {
                continue;
            }
            // For "memo={done}", open is 4 and value is "done": the "={" and the last "}" are cut
            // off.
            String value = field.substring(open + 2, field.length() - 1);
            switch (field.substring(0, open)) {
                case "resultStatus":
                    resultStatus = value;
                    break;
                case "memo":
                    memo = value;
                    break;
                case "result":
                    result = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
