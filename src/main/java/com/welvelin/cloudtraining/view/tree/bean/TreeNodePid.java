package com.welvelin.cloudtraining.view.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 父结点主键注解，扫描到这个标记的注解后，会将被注解的的值与树主键比较，判断父子关系
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {
}
