package com.lannoto.video;

import com.lannoto.util.LannoToLog;

import java.lang.reflect.Field;

/**
 * 反射设置对象（含父类）中的私有字段
 */
public class BeanUtils {

	public static void setFieldValue(Object target, String fieldName, Object value) {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				field.set(target, value);
				return;
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "setFieldValue " + fieldName + " fail: " + e);
				return;
			}
		}
		LannoToLog.e("adslefee SDK", "setFieldValue: no field " + fieldName);
	}
}
