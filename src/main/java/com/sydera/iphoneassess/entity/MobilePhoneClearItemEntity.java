package com.sydera.iphoneassess.entity;

/**
 * 手机清理的分组项；MobilePhoneManager的构造参数只接收它，不读取任何成员
 */
public class MobilePhoneClearItemEntity {
}
