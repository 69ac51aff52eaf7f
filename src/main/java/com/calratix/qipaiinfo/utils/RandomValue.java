/*
 * Builds random sample values from fixed tables using one shared Random: an 11-digit phone number,
 * and a Chinese name of one surname character followed by one or two given-name characters.
 */
package com.calratix.qipaiinfo.utils;

import java.util.Random;

/**
 * 随机手机号和中文姓名
 */
public class RandomValue {

    private static Random random = new Random();
    private static String[] telFirst = {"130", "131", "132", "133", "135", "136", "137", "138", "139",
            "150", "151", "152", "155", "156", "158", "159", "180", "182", "186", "187", "188", "189"};
    private static String surnames = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗";
    private static String givenChars = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚桂英华玉兰红飞鹏";

    public static String getTel() {
        // %08d zero-pads the 0..99999999 suffix to exactly eight digits, so prefix "138" with 4521
        // gives "13800004521".
        return telFirst[random.nextInt(telFirst.length)] + String.format("%08d", random.nextInt(100000000));
    }

    public static String getChineseName() {
        StringBuilder name = new StringBuilder();
        name.append(surnames.charAt(random.nextInt(surnames.length())));
        // nextInt(2) is 0 or 1, so len is 1 or 2 and the whole name is 2 or 3 characters.
        int len = 1 + random.nextInt(2);
        for (int i = 0; i < len; i++) {
            name.append(givenChars.charAt(random.nextInt(givenChars.length())));
        }
        return name.toString();
    }
}
