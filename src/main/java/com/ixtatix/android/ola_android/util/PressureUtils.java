/*
 * Classifies blood-pressure readings held as decimal strings into bands, counts normal versus
 * abnormal records, and decodes readings from a hex result string. The three get...Pressure
 * methods cut a hex field out of a measurement string and turn it into a decimal string through
 * hexToString. The band checks parse those strings with Integer.valueOf and compare them against
 * the constant limits. getCount applies isNormal to each CorePressureModel in a list.
 */
package com.ixtatix.android.ola_android.util;

import com.ixtatix.android.ola_android.model.CorePressureModel;

import java.util.ArrayList;

public class PressureUtils {
    /**
     * Passed to getCount: true selects the count of normal records, false the count of all the
     * rest.
     */
    public static final boolean KEY_TYPE_GET_NORMAL = true;
    public static final boolean KEY_TYPE_GET_EXCEPTION = false;

    /**
     * Systolic limits. The checks use them as exclusive bounds against neighbouring limits, giving
     * 90–99 low, 100–130 normal and 131–139 slightly high.
     */
    private static final int PRESSURE_HIGH_HIGHGER_MIN = 140;
    private static final int PRESSURE_HIGH_HIGHGER_MAX = 180;
    private static final int PRESSURE_HIGH_LITTE_HIGHGER_MIN = 131;
    private static final int PRESSURE_HIGH_LITTE_HIGHGER_MAX = 139;
    private static final int PRESSURE_HIGH_NORMAL_MIN = 100;
    private static final int PRESSURE_HIGH_NORMAL_MAX = 130;
    private static final int PRESSURE_HIGH_LOWER_MIN = 90;
    private static final int PRESSURE_HIGH_LOWER_MAX = 99;

    /**
     * Diastolic limits, used the same way: 60–64 low, 65–80 normal, 81–89 slightly high.
     */
    private static final int PRESSURE_LOW_HIGHGER_MIN = 90;
    private static final int PRESSURE_LOW_HIGHGER_MAX = 110;
    private static final int PRESSURE_LOW_LITTE_HIGHGER_MIN = 81;
    private static final int PRESSURE_LOW_LITTE_HIGHGER_MAX = 89;
    private static final int PRESSURE_LOW_NORMAL_MIN = 65;
    private static final int PRESSURE_LOW_NORMAL_MAX = 80;
    private static final int PRESSURE_LOW_LOWER_MIN = 60;
    private static final int PRESSURE_LOW_LOWER_MAX = 64;

    private static final int PRESSURE_HEART_NORMAL_MIN = 60;
    private static final int PRESSURE_HEART_NORMAL_MAX = 100;


    /**
     * A record is normal only if systolic, diastolic and heart rate all pass; every other record
     * counts as an exception. An empty list returns 0 for either key. For example, 5 records with
     * 2 normal return 2 for KEY_TYPE_GET_NORMAL and 3 otherwise.
     */
    public static int getCount(boolean keyType , ArrayList<CorePressureModel> datas){
        int normal = 0;
        int exception;
        int total = datas.size();
        for (int i = 0; i < total; i++) {
            if (isNormal(datas.get(i).getHeight() , datas.get(i).getLower() , datas.get(i).getHeart())){
                normal++;
            }
        }
        exception = total - normal;
        if (keyType == KEY_TYPE_GET_NORMAL){
            return normal;
        }else return exception;
    }

    //高压：（收缩压）正常：100-130
    public static boolean pressureHighIsNormal(String high) {
        // Integer.valueOf throws NumberFormatException for null or non-numeric text, and the same
        // holds for every sibling check.
        int value = Integer.valueOf(high);
        // Exclusive bounds of 99 and 131 make the range 100–130 inclusive: 130 passes and 131 does
        // not.
        if (value > PRESSURE_HIGH_LOWER_MAX && value < PRESSURE_HIGH_LITTE_HIGHGER_MIN) {
            return true;
        } else
            return false;
    }

    //高压：（收缩压）低：90-99
    public static boolean pressureHighIsLower(String high) {
        int value = Integer.valueOf(high);
        if (value >= PRESSURE_HIGH_LOWER_MIN && value < PRESSURE_HIGH_NORMAL_MIN) {
            return true;
        } else
            return false;
    }

    //高压：（收缩压）偏高
    public static boolean pressureHighIsLitteHigh(String high) {
        int value = Integer.valueOf(high);
        // Covers 131–139 inclusive; 140 and above match no systolic band in this class.
        if (value > PRESSURE_HIGH_NORMAL_MAX && value < PRESSURE_HIGH_HIGHGER_MIN) {
            return true;
        } else
            return false;
    }

    //低压：（舒张压）正常：65-80
    public static boolean pressureLowIsNormal(String low) {
        int value = Integer.valueOf(low);
        if (value > PRESSURE_LOW_LOWER_MAX && value < PRESSURE_LOW_LITTE_HIGHGER_MIN) {
            return true;
        } else
            return false;
    }

    //低压：（舒张压）低：60-64
    public static boolean pressureLowIsLower(String low){
        int value = Integer.valueOf(low);
        if (value >= PRESSURE_LOW_LOWER_MIN && value < PRESSURE_LOW_NORMAL_MIN){
            return true;
        }else
            return false;
    }

    //低压：（舒张压）高
    public static boolean pressureLowIsLitteHigh(String low) {
        int value = Integer.valueOf(low);
        // Covers 81–89 inclusive; 90 and above fall outside every diastolic band.
        if (value > PRESSURE_LOW_NORMAL_MAX && value < PRESSURE_LOW_HIGHGER_MIN) {
            return true;
        } else
            return false;
    }

    //心率正常 （60--100）次/分 每分正常范围是60—100，低于60为慢跳，高于100为快跳
    public static boolean heartIsNormal(String heart){
        int rate = Integer.valueOf(heart);
        return(rate >= PRESSURE_HEART_NORMAL_MIN && rate <= PRESSURE_HEART_NORMAL_MAX);
    }

    public static boolean isNormal(String high, String low, String heart) {
        return pressureHighIsNormal(high) && pressureLowIsNormal(low) && heartIsNormal(heart);
    }

    /**
     * True when either side is in its low band; 120/62 counts as low because of the diastolic
     * value.
     */
    public static boolean isLow(String high, String low) {
        return pressureHighIsLower(high) || pressureLowIsLower(low);
    }

    /**
     * Only the slightly-high bands count here: 135/75 returns true, while 150/75 returns false.
     */
    public static boolean isHigh(String high, String low) {
        return pressureHighIsLitteHigh(high) || pressureLowIsLitteHigh(low);
    }

    /**
     * 根据字节获取高压值
     *
     * @param resultData 测量结果
     */
    public static String getHighPressure(String resultData , int startIndex , int endIndex) {
        // substring takes startIndex inclusive and endIndex exclusive, so the field "37" at
        // indices 4–6 becomes "55".
        return hexToString(resultData.substring(startIndex, endIndex));
    }

    /**
     * 根据字节获取低压值
     *
     * @param resultData 测量结果
     */
    public static String getLowPressure(String resultData , int startIndex , int endIndex) {
        return hexToString(resultData.substring(startIndex, endIndex));
    }

    /**
     * 根据字节获取心率值
     *
     * @param resultData 测量结果
     */
    public static String getHeartPressure(String resultData , int startIndex , int endIndex) {
        return hexToString(resultData.substring(startIndex, endIndex));
    }



    /*
    截取到的是0x37(55)格式，
    * 和血糖公式一致，为方便理解，前面乘以16，在算数转换为十进制整型。
    */
    private static String hexToString (String src){
        // Reads src two characters at a time as a high and a low hex digit. If src has odd length,
        // charAt at the incremented index throws StringIndexOutOfBoundsException.
        int int_ch = 0;//存储最终结果
        int i = 0;
        for(i=0;i<src.length();i++) {
            //将1个字符转成整型
            int int_ch1;
            char hex_char1 = src.charAt(i);////两位16进制数中的第一位(高位*16)
            if(hex_char1 >= '0' && hex_char1 <='9')
                int_ch1 = (hex_char1-48)*16;   //// 0 的Ascll - 48
            else if(hex_char1 >= 'A' && hex_char1 <='F')
                int_ch1 = (hex_char1-55)*16; //// A 的Ascll - 65
            else
                int_ch1 = (hex_char1-87)*16; //// a 的Ascll - 97

            int int_ch2;
            ++i;
            char hex_char2 = src.charAt(i);
            if (hex_char2 >= '0' && hex_char2 <= '9') {
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            } else if (hex_char2 >= 'A' && hex_char2 <= 'F') {
                int_ch2 = (hex_char2 - 55); //// A 的Ascll - 65
            } else {
                int_ch2 = (hex_char2 - 87); //// a 的Ascll - 97
            }
            // Each pass replaces int_ch rather than adding to it, so only the last pair is
            // returned: "0137" gives 55, and "" gives "0".
            int_ch = int_ch1+int_ch2;
        }
        return String.valueOf(int_ch);
    }
}
