/*
 * Holds the adviceQuyNum and adviceQuyPwd pair that TaxPayerScreenBS sends as its request payload;
 * it has no parsing of its own.
 */
package com.example.rent.model.taxpayer;

public class TaxPayerName {
    private String adviceQuyNum;
    private String adviceQuyPwd;

    public String getAdviceQuyNum() {
        return adviceQuyNum;
    }

    public void setAdviceQuyNum(String adviceQuyNum) {
        this.adviceQuyNum = adviceQuyNum;
    }

    public String getAdviceQuyPwd() {
        return adviceQuyPwd;
    }

    public void setAdviceQuyPwd(String adviceQuyPwd) {
        this.adviceQuyPwd = adviceQuyPwd;
    }
}
