package com.zenvetia.fhcloudpark.widget.imgcrop;

/**
 * 裁剪边框比例枚举
 */
public enum  CropBorderOption {
    //1:1比例
    ONE2ONE,
    //3:2比例
    THREE2TWO,
    //2:3比例
    TWO2THREE
}
