package com.example.lefee.ireader.utils;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtils {
    private static final String CURRENCY_FEN_REGEX = "-?[0-9]+";

    /** 分 转 元，如 "600" -> "6"，"650" -> "6.5" */
    public static String changeF2Y(String amount) throws Exception {
        if (amount == null || !amount.matches(CURRENCY_FEN_REGEX)) {
            throw new Exception("金额格式有误");
        }
        return new BigDecimal(amount).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }
}
