/*
 * Judges blood-glucose readings, given as decimal strings, against fasting or non-fasting limits,
 * and counts normal versus abnormal records. Each method parses the string with Double.valueOf, so
 * null or non-numeric input throws. The boolean flag picks either the fasting range of 3.89–6.1 or
 * the non-fasting ceiling of 11.1.
 */
package com.ixtatix.android.ola_android.util;

import com.ixtatix.android.ola_android.model.CoreSugarModel;

import java.util.ArrayList;

/**
 * 血糖工具类
 */
public class SugarUtils {

  private static final double RANDOM_SUGAR_MAX = 11.1;//随机血糖
  private static final double HUNGRY_SUGAR_MAX = 6.1;//空腹
  private static final double HUNGRY_SUGAR_MIN = 3.89;//空腹

  public static final boolean IS_HUNGRY = true;//是否空腹状态下
  public static final boolean IS_NOT_HUNGRY = false;//非空腹状态下

  public static final boolean GET_NORMAL = true;
  public static final boolean GET_EXCEPTION = false;

  /**
   * The same fasting flag applies to every record. For example, 4 readings with 1 normal return 1
   * for GET_NORMAL and 3 for GET_EXCEPTION, and an empty list returns 0.
   */
  public static int getCount(ArrayList<CoreSugarModel> datas , boolean hungryJudgment ,boolean getExceptionOrNormal ){
    int normal = 0;
    int exception;
    int total = datas.size();
    for (int i = 0; i < total; i++) {
          if (sugarIsNormal(datas.get(i).getValue() , hungryJudgment)){
            normal++;
          }
    }
    exception = total - normal;
    if (getExceptionOrNormal){
      return normal;
    }else return exception;
  }

  //空腹时在空腹范围内为正常，非空腹时不高于随机血糖上限为正常
  public static boolean sugarIsNormal(String sugarValue , boolean hungryJudgment) {
    boolean normal = false;
    double sugar = Double.valueOf(sugarValue);
    if (hungryJudgment) {
      if (sugar >= HUNGRY_SUGAR_MIN && sugar <= HUNGRY_SUGAR_MAX){
        normal = true;
      }
    } else if (sugar <=RANDOM_SUGAR_MAX){
      normal = true;
    }
    return normal;
  }

  public static boolean sugarLow(String sugarValue , boolean hungryJudgment) {
    double sugar = Double.valueOf(sugarValue);
    if (hungryJudgment){
      if (sugar < HUNGRY_SUGAR_MIN){
        return true;
      }else {
        return false;
      }
    }else return false;
  }

  public static boolean sugarHigh(String sugarValue , boolean hungryJudgment){
    boolean high = false;
    double sugar = Double.valueOf(sugarValue);
    if (hungryJudgment){
      if (sugar > HUNGRY_SUGAR_MAX){
        high = true;
      }
    }else if (sugar > RANDOM_SUGAR_MAX){
      high = true;
    }
    return high;
  }
}
